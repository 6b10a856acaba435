/*
 * Two outcomes without arguments; neither carries an error cause or the unpacked path.
 */
package com.jalnoren.listeners;

/**
 * Result of unpacking a downloaded zip.
 */
public interface UpzipListener {
    void success();

    void fail();
}
