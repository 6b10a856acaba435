/*
 * Holds the app key, package name, version name and channel as plain mutable strings.
 * AppInfoProvider fills a new instance on each call, and SessionManager copies its values into the
 * upload request JSON.
 */
package com.jalnoren.aiolos;

class AppInfo2 {

    private String appKey;//应用的AppKey
    private String packageName;//应用的包名
    private String versionName;//应用的版本名称
    private String channel;//应用的渠道号

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
