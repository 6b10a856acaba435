/*
 * Completion callback with no result or error; AdManager uses it after loading the ad list.
 */
package com.jalnoren.plugin.admanager.callback;

/**
 * Describe: 简单回调
 */

public interface SimpleCallback {
    void onDone();
}
