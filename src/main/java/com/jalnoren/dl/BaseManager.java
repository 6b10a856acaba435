/*
 * Lazily creates two BaseService proxies, one from ApiManager.get() and one from
 * ApiManager.getStringInstance(). Each is built once under the class lock and reused by every
 * later call.
 */
package com.jalnoren.dl;

import com.jalnoren.utils.downloadutils.ApiManager;

public class BaseManager {
    private static BaseService instance;
    private static BaseService stringInstance;

    /**
     * The outer null test skips the lock once the proxy is set; the inner test stops two threads
     * that both saw null from each building one.
     */
    public static BaseService get() {
        if (instance == null) {
            synchronized (BaseManager.class) {
                if (instance == null) {
                    instance = ApiManager.get().create(BaseService.class);
                }
            }
        }
        return instance;
    }

    public static BaseService getStringInstance() {
        if (stringInstance == null) {
            synchronized (BaseManager.class) {
                if (stringInstance == null) {
                    stringInstance = ApiManager.getStringInstance().create(BaseService.class);
                }
            }
        }
        return stringInstance;
    }
}
