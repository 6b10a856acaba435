/*
 * Plays an online list either from one video's details or from a whole category selected by label.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The online video list plugin, as VideoOlPao calls it.
 */
public interface IVideoOl {
    void playVideoList(String url, String videoId, String title, String desc, String type);

    void playSpecifiedCategoryVideoList(String url, String label);
}
