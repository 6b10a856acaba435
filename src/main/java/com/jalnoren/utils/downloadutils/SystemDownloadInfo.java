/*
 * Describes one system download: URL, package name used as key, display name, optional ad type and
 * optional listener. isValid requires the URL, name and key to be non-empty. equals compares only
 * the key, so two infos for the same package with different URLs are equal. SystemDownloadUtil
 * relies on this when checking whether a package is already tracked.
 */
package com.jalnoren.utils.downloadutils;

import android.text.TextUtils;

/**
 * Desc:系统下载信息
 */
public class SystemDownloadInfo {
    private String url;//下载地址
    /**
     * Also forms the downloaded file name, key + ".apk".
     */
    private String key;//下载app的包名
    private String name;//下载的app名称
    private String adtype;//广告类型
    private SystemDownloadListener downloadListener;

    public SystemDownloadInfo(String url, String key, String name) {
        this.url = url;
        this.key = key;
        this.name = name;
    }

    public SystemDownloadInfo(String url, String key, String name, String adtype) {
        this.url = url;
        this.key = key;
        this.name = name;
        this.adtype = adtype;
    }

    public SystemDownloadInfo(String url, String key, String name, SystemDownloadListener downloadListener) {
        this.url = url;
        this.key = key;
        this.name = name;
        this.downloadListener = downloadListener;
    }

    public SystemDownloadInfo(String url, String key, String name, String adtype, SystemDownloadListener downloadListener) {
        this.url = url;
        this.key = key;
        this.name = name;
        this.adtype = adtype;
        this.downloadListener = downloadListener;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String val) {
        url = val;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String val) {
        key = val;
    }

    public String getName() {
        return name;
    }

    public void setName(String val) {
        name = val;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String val) {
        adtype = val;
    }

    public SystemDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(SystemDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Fails if any of the three is null or "". The ad type and listener are optional.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || TextUtils.isEmpty(key))
            return false;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SystemDownloadInfo) {
            SystemDownloadInfo info = (SystemDownloadInfo) obj;
            // TextUtils.equals treats two null keys as equal.
            return TextUtils.equals(key, info.getKey());
        }
        return false;
    }
}
