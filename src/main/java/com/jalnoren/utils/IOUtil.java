/*
 * Closes any Closeable while printing and swallowing errors, so it can be used in finally blocks
 * that must not throw.
 */
package com.jalnoren.utils;

import java.io.Closeable;

public class IOUtil {

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
