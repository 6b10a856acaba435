/*
 * Plays a list by id, checks whether the YouTube app is installed, and opens the channel.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The YouTube plugin, as YouTubePao calls it.
 */
public interface IYouTube {
    void playYouTuBeList(String id);

    boolean isYouTubeInstalled();

    void jumpYouTubeChannel();
}
