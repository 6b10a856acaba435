package com.jalnoren.listeners;

/**
 * The game's update-info callback, handed through PlatformSystem and AppUpdatePao to the update plugin.
 */
public interface AppUpdateListener {
}
