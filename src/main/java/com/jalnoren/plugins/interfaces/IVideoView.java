/*
 * Two playback entries: one indexes into a box movie at a path, the other plays a local file.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The video plugin, as VideoViewPao calls it.
 */
public interface IVideoView {
    void playBoxMovie(String path, int index);

    void playLocalVideo(String videoPath);
}
