package com.jalnoren.bean;

/**
 * A downloaded apk that is not installed yet (the box's "uninstall" list).
 */
public class LocalApkBean {

    private String appKey;
    private long lastModified;
    private String iconPath;
    private String localApkPath;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setLocalApkPath(String localApkPath) {
        this.localApkPath = localApkPath;
    }
}
