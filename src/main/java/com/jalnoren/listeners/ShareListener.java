package com.jalnoren.listeners;

/**
 * The game's share callback, handed through PlatformSystem and UmengSharePao to the share plugin.
 */
public interface ShareListener {
}
