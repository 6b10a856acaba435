/*
 * Retrofit GET that loads a VideoBean from a caller-supplied full URL.
 */
package com.jalnoren.plugin.videoview.dl;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface VideoApi {

    @GET
    Call<VideoBean> getVideo(@Url String url);

}
