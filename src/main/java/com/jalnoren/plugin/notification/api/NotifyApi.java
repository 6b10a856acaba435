/*
 * Retrofit call for the push list: a form-encoded POST to a URL given per call. It sends the
 * platform, channel, language and age fields and parses the reply into a NotifyBean.
 */
package com.jalnoren.plugin.notification.api;

import com.jalnoren.plugin.notification.bean.NotifyBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 推送列表接口
 */
public interface NotifyApi {
    @FormUrlEncoded
    @POST
    Call<NotifyBean> getNotifyList(@Url String url, @Field("platform") String platform, @Field("channel") String channel,
                                   @Field("lang") String lang, @Field("age") String age);
}
