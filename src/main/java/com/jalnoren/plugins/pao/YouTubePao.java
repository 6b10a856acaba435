/*
 * Forwards playback and channel calls to the IYouTube plugin found under NAME. Each method does a
 * fresh lookup and skips the call when it gives null.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IYouTube;

/**
 * 描述：YouTube
 */
public class YouTubePao extends BasePao {

    private static final String NAME = "YouTube";

    public static void playYouTuBeList(String id) {
        IYouTube pao = (IYouTube) getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.playYouTuBeList(id);
    }

    /**
     * Returns false when the plugin is absent, the same result as the plugin reporting that
     * nothing is installed.
     */
    public static boolean isYouTubeInstalled() {
        IYouTube pao = (IYouTube) getPlugin(NAME);
        if (pao == null) {
            return false;
        }

        return pao.isYouTubeInstalled();
    }

    public static void jumpYouTubeChannel() {
        IYouTube pao = (IYouTube) getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.jumpYouTubeChannel();
    }
}
