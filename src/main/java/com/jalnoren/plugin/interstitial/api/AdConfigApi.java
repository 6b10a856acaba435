package com.jalnoren.plugin.interstitial.api;

import com.jalnoren.bean.AdConfigBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 写好retrofit的接口
 */
public interface AdConfigApi {
    /**
     * 获取广告配置，接口声明
     *
     * @param url      请求地址
     * @param appKey   对应AppKey
     * @param country 国家码
     * @param version  广告版本号
     * @param platform 平台
     */
    @FormUrlEncoded
    @POST
    Call<AdConfigBean> fetchAdConfig(@Url String url, @Field("app_key") String appKey, @Field("country") String country, @Field("version") String version, @Field("platform") String platform);
}
