/*
 * Declares the Retrofit endpoints. Each method takes its full URL through @Url, so no path is
 * fixed here, and returns a Call that the caller must execute or enqueue. Form-encoded methods
 * send their arguments as the named fields. postADList and getMiaozhenAnalytics return raw String
 * bodies, which Retrofit only produces with a converter that handles String.
 */
package com.jalnoren.dl;

import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.OpenTypeBean;
import com.jalnoren.bean.PubKeyBean;
import com.jalnoren.bean.RequestShareKeyBean;
import com.jalnoren.bean.RequestSwitchBean;
import com.jalnoren.bean.ResourceUrlBean;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.bean.TokenBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface BaseService {
    /**
     * POST with no fields and no body, so the URL alone carries the request.
     */
    @POST
    Call<ResourceUrlBean> getResourceUrl(@Url String url);

    @FormUrlEncoded
    @POST
    Call<TokenBean> postToken(@Url String url, @Field("dsn") String dsn, @Field("aeskey") String aeskey, @Field("pubkey") String pubkey);

    @POST
    Call<PubKeyBean> getPubKey(@Url String url);

    /**
     * GET with no parameters, so any query must already be in the URL.
     */
    @GET
    Call<ThirdPartyADBean> requestThirtyPartyAd(@Url String url);

    @FormUrlEncoded
    @POST
    Call<String> postADList(@Url String url, @Field("data") String data, @Field("token") String token, @Field("aeskey") String aeskey);

    @GET
    Call<String> getMiaozhenAnalytics(@Url String url);

    @FormUrlEncoded
    @POST
    Call<RequestShareKeyBean> postShareKey(@Url String url, @Field("platform") String platform, @Field("app_key")
            String appKey, @Field("channel") String channelType);

    /*更新参数数据接口*/
    @FormUrlEncoded
    @POST
    Call<RequestSwitchBean> postGetSwitchWithV4(@Url String url, @Field("platform") String platform,
                                                @Field("app_key") String appKey,
                                                @Field("lang") String lang,
                                                @Field("version") String version);

    /**
     * Callers must pass arguments in this order: platform, app_key, version, channel, lang,
     * manufacturer.
     */
    @FormUrlEncoded
    @POST
    Call<AdConfigBean> postSDKKey(@Url String url, @Field("platform") String platform, @Field("app_key") String appkey,
                                  @Field("version") String version, @Field("channel") String channel, @Field("lang") String lang,@Field("manufacturer") String manufacturer);



    /**
     * The order differs from postSDKKey (channel comes before app_key), and appvercode is sent
     * under the field name versioncode.
     */
    @FormUrlEncoded
    @POST
    Call<OpenTypeBean> postOpenType(@Url String url, @Field("platform") String platform, @Field("channel") String channel,
                                    @Field("app_key") String appkey, @Field("lang") String lang,@Field("manufacturer") String manufacturer,
                                    @Field("versioncode") String appvercode);
}
