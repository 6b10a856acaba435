package com.jalnoren.plugin.admanager.callback;

/**
 * AdManager treats both methods alike and ignores the message.
 */
public interface ReadyCallback {
    void onReady();

    void onFail(String msg);
}
