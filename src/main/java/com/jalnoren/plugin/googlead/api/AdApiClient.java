/*
 * Lazily creates two Retrofit proxies of AdApi, one from ApiManager.getStringInstance and one from
 * ApiManager.get, each under double-checked locking on the class. AdApi declares a single
 * form-encoded POST to a caller-supplied URL carrying data, token and aeskey fields, with a String
 * body result.
 */
package com.jalnoren.plugin.googlead.api;

import com.jalnoren.utils.downloadutils.ApiManager;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 描述:广告系统的接口类
 */
public class AdApiClient {

    public static AdApi      api;
    private static AdApi stringApi;

    public static AdApi getStringApi() {
        if (stringApi == null) {
            synchronized (AdApiClient.class) {
                if (stringApi == null) {
                    stringApi = ApiManager.getStringInstance().create(AdApi.class);
                }
            }
        }
        return stringApi;
    }

    public static AdApi getApi() {
        if (api == null) {
            synchronized (AdApiClient.class) {
                if (api == null) {
                    api = ApiManager.get().create(AdApi.class);
                }
            }
        }
        return api;
    }

    public interface AdApi {

        @FormUrlEncoded
        @POST
        Call<String> postAdData(@Url String url, @Field("data") String data, @Field("token") String token, @Field("aeskey") String aesKey);
    }
}
