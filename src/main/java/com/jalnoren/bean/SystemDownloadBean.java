/*
 * Plain holder for one downloadable app entry: key, name, ad type and id, identifier, link, update
 * time, local image path, show count, ad info and media type. Every value is a String with a
 * getter and setter that only read or write it.
 */
package com.jalnoren.bean;

/***
 * 下载apk信息
 */
public class SystemDownloadBean {

    private String appKey;
    private String appName;

    private String adType;
    private String ident;
    private String appLink;
    private String updateTime;
    /**
     * Only a path string; this class never checks that the file exists.
     */
    private String localImagePath;
    private String adId;
    // 弹出几次
    private String showNum;
    private String adInfo;
    private String mediaType;

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    /**
     * Returns the count as text, so a caller doing arithmetic must parse it and handle null or
     * non-numeric values.
     */
    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }


    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }


    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
