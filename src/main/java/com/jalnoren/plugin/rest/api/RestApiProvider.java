/*
 * Lazily creates one shared RestApi through ApiManager, with double-checked locking so that
 * concurrent first callers get the same instance.
 */
package com.jalnoren.plugin.rest.api;

import com.jalnoren.utils.downloadutils.ApiManager;

/**
 * 描述：获取 RestApi
 */
public class RestApiProvider {
    private static RestApi restApi;

    /**
     * 获取 RestApi
     */
    public static RestApi getRestApi() {
        if (restApi == null) {
            synchronized (RestApiProvider.class) {
                if (restApi == null) {
                    restApi = ApiManager.get().create(RestApi.class);
                }
            }
        }
        return restApi;
    }
}
