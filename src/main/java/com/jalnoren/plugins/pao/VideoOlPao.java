/*
 * Forwards online video playback calls to the IVideoOl plugin found under NAME. Each method does a
 * fresh lookup and returns silently when it gives null.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IVideoOl;

/**
 * 描述：线上视频播放
 */
public class VideoOlPao extends BasePao {

    /**
     * Lookup key shared by both methods, so changing it moves both to another plugin.
     */
    private static final String NAME = "VideoOl";

    public static void playVideoList(String url, String videoId, String title, String desc, String type) {
        IVideoOl pao = (IVideoOl) getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.playVideoList(url, videoId, title, desc, type);
    }

    public static void playSpecifiedCategoryVideoList(String url, String label) {
        IVideoOl pao = (IVideoOl) getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.playSpecifiedCategoryVideoList(url, label);
    }
}
