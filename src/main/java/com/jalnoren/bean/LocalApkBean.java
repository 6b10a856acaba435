/*
 * Mutable carrier filled field by field through setters; until a setter runs, the strings are null
 * and lastModified is 0.
 */
package com.jalnoren.bean;

/**
 * An app of ours that is downloaded but not installed: its apk, icon and the apk's time (seconds).
 */
public class LocalApkBean {
    /**
     * PluginJalnorenAd joins this with a slot type, as type + "_" + appKey, to key its shown-once
     * list, so it should be unique among the local apps.
     */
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

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getLocalApkPath() {
        return localApkPath;
    }

    public void setLocalApkPath(String localApkPath) {
        this.localApkPath = localApkPath;
    }
}
