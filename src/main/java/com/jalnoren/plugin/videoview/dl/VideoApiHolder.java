/*
 * Lazily creates one shared VideoApi from ApiManager with double-checked locking; the volatile
 * field makes the built instance visible to all threads.
 */
package com.jalnoren.plugin.videoview.dl;

import com.jalnoren.utils.downloadutils.ApiManager;

public class VideoApiHolder {
    private static volatile VideoApi videoApi;

    public static VideoApi getVideoApi() {
        if (videoApi == null) {
            synchronized (VideoApiHolder.class) {
                if (videoApi == null) {
                    videoApi = ApiManager.get().create(VideoApi.class);
                }
            }
        }
        return videoApi;
    }
}
