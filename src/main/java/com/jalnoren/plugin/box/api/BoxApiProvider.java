/*
 * Lazily creates a single BoxApi through ApiManager on the first call, using double-checked
 * locking, and returns that same instance on every later call.
 */
package com.jalnoren.plugin.box.api;

import com.jalnoren.utils.downloadutils.ApiManager;

/**
 * 描述：百宝箱请求IconLib
 */
public class BoxApiProvider {
    private static BoxApi boxApi;

    public static BoxApi getBoxApi() {
        if (boxApi == null) {
            synchronized (BoxApiProvider.class) {
                if (boxApi == null) {
                    boxApi = ApiManager.get().create(BoxApi.class);
                }
            }
        }
        return boxApi;
    }
}
