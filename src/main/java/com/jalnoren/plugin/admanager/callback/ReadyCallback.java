package com.jalnoren.plugin.admanager.callback;

/**
 * AdManager treats both methods alike and ignores the id.
 */
public interface ReadyCallback {
    void onReady();

    void onReadyWithId(String id);
}
