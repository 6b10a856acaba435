/*
 * Lazily builds one shared AdConfigApi through ApiManager.get().create, using double-checked
 * locking on a volatile field so that concurrent first callers create it only once.
 */
package com.jalnoren.plugin.interstitial.api;

import com.jalnoren.utils.downloadutils.ApiManager;

/**
 * Retrofit接口调用的Holder类
 * 使用单例模式
 */
public class AdConfigApiHolder {

    private static volatile AdConfigApi apiInstance;

    /**
     * 提供AdConfigApi的单例
     */
    public static AdConfigApi getAdConfigApi() {
        if (apiInstance ==null) {
            synchronized(AdConfigApiHolder.class) {
                if (apiInstance ==null) {
                    apiInstance = ApiManager.get().create(AdConfigApi.class);
                }
            }
        }
        return apiInstance;
    }
}
