/*
 * Forwards local video playback calls to the IVideoView plugin found under NAME. Each call looks
 * the plugin up again and does nothing when it is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IVideoView;

/**
 * 描述：视频播放
 */
public class VideoViewPao extends BasePao {

    private static final String NAME = "VideoView";

    public static void playBoxMovie(String path, int index) {
        IVideoView pao = (IVideoView) getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.playBoxMovie(path, index);
    }

    public static void playLocalVideo(String path) {
        IVideoView pao = (IVideoView) getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.playLocalVideo(path);
    }

    /**
     * The boxed Boolean comes straight from a null comparison, so it is never null and can be
     * unboxed without a NullPointerException.
     */
    public static Boolean exists() {
        IVideoView pao = (IVideoView) getPlugin(NAME);
        return pao != null;
    }
}
