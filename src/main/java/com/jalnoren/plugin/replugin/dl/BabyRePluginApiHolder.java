/*
 * Lazily creates and caches two implementations of BabyRePluginApi, each built once under a lock
 * on the class, with a check both before and inside the lock. getApiService uses ApiManager.get().
 * getStringApiService uses ApiManager.getStringInstance(), and the manager uses it for
 * fetchPluginDownloadUrl because that call returns Call<String>.
 */
package com.jalnoren.plugin.replugin.dl;

import com.jalnoren.utils.downloadutils.ApiManager;

/**
 * Desc: 封装BabyRePluginApi 获取实例，方便调用
 */
public class BabyRePluginApiHolder {

    private static BabyRePluginApi apiService;
    private static BabyRePluginApi stringApiService;

    public static BabyRePluginApi getApiService() {
        if (apiService == null) {
            synchronized (BabyRePluginApiHolder.class) {
                if (apiService == null) {
                    apiService = ApiManager.get().create(BabyRePluginApi.class);
                }
            }
        }
        return apiService;
    }

    public static BabyRePluginApi getStringApiService() {
        if (stringApiService == null) {
            synchronized (BabyRePluginApiHolder.class) {
                if (stringApiService == null) {
                    stringApiService = ApiManager.getStringInstance().create(BabyRePluginApi.class);
                }
            }
        }
        return stringApiService;
    }
}
