/*
 * Retrofit interface with two form-encoded POSTs to caller-supplied URLs. One returns the plugin
 * list parsed into BabyRePluginResponseBean, the other the raw string body holding the download
 * URL JSON.
 */
package com.jalnoren.plugin.replugin.dl;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Desc: RePlugin插件获取
 */

public interface BabyRePluginApi {

    @FormUrlEncoded
    @POST
    Call<BabyRePluginResponseBean> fetchPluginList(@Url String url, @Field("app_key") String app_key, @Field("version") String version, @Field("channel") String channel);

    /**
     * Sent with the same three app fields as the list call, plus the package name and the version
     * to fetch.
     */
    @FormUrlEncoded
    @POST
    Call<String> fetchPluginDownloadUrl(@Url String url, @Field("app_key") String app_key, @Field("version") String version, @Field("channel") String channel, @Field("plugin_package_name") String plugin_package_name, @Field("plugin_code") int plugin_code);

}
