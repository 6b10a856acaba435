/*
 * Builds the Retrofit service for the video list once and hands out that same instance. Each
 * request passes its full address through @Url.
 */
package com.jalnoren.plugin.videool.dl;

import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.ApiManager;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Online video list requests. The answers come back on the main thread, as the presenter shows
 * them at once.
 */
public class VideoApiManager {

    public interface VideoListApi {
        @GET
        Call<VideoListBean> fetchVideoList(@Url String url);
    }

    private static VideoListApi api;

    /**
     * synchronized, so two first calls cannot both see null and build two services.
     */
    public static synchronized VideoListApi get() {
        if (api == null) {
            // Derived from the shared ApiManager builder, changing only where callbacks run.
            api = ApiManager.get().newBuilder().callbackExecutor(new Executor() {
                @Override
                public void execute(Runnable command) {
                    // Every callback is posted through UIUtil.postTaskSafely, which the class
                    // comment relies on to reach the main thread.
                    UIUtil.postTaskSafely(command);
                }
            }).build().create(VideoListApi.class);
        }
        return api;
    }
}
