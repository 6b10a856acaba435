package com.jalnoren.listeners;

/**
 * The game's update-info callback, handed through PlatformSystem and AppUpdatePao to the update plugin.
 */
public interface AppUpdateListener {
    /**
     * @param info the update info as the server gave it, "" when it could not be had
     */
    void onUpdateInfo(String info);
}
