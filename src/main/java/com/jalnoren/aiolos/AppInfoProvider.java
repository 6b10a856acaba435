/*
 * Singleton that keeps the app key and channel given to init and joins them with the package and
 * version names in Config into a new AppInfo2 on each createAppInfo call. Before init runs, the
 * key and channel in that result are null.
 */
package com.jalnoren.aiolos;

import android.content.Context;

class AppInfoProvider {

    private String appKey;
    private String channel;
    private Context context;

    private AppInfoProvider() {
    }

    public static synchronized AppInfoProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context, String appKey, String channel) {
        this.context = context;
        this.appKey = appKey;
        this.channel = channel;
    }

    public AppInfo2 createAppInfo() {
        AppInfo2 appInfo = new AppInfo2();
        appInfo.setAppKey(appKey);
        appInfo.setPackageName(Config.packageName);
        appInfo.setVersionName(Config.versionName);
        appInfo.setChannel(channel);
        return appInfo;
    }

    private static class InstanceHolder {
        private static final AppInfoProvider INSTANCE = new AppInfoProvider();
    }
}
