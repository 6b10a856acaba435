/*
 * Lazily builds one shared NotifyApi through ApiManager, with a volatile field and double-checked
 * locking so concurrent first calls create it once.
 */
package com.jalnoren.plugin.notification.api;

import com.jalnoren.utils.downloadutils.ApiManager;

public class NotifyApiHolder {

    private static volatile NotifyApi api;

    public static NotifyApi getApi() {
        // 双重检测
        if (api == null) {
            synchronized (NotifyApiHolder.class) {
                if (api == null) {
                    api = ApiManager.get().create(NotifyApi.class);
                }
            }
        }
        return api;
    }

}
