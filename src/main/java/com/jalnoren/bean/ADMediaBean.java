/*
 * Data holder for one self-ad. Every field is a String, including times and show counts, so
 * readers parse them themselves; every field is null until set. vertiserId, exposureUrl and
 * clickUrl have setters but no getters here, and adPos has a getter but no setter.
 */
package com.jalnoren.bean;

/**
 * One self-ad as the self-ad plugins hand it out (getADData gives it as JSON).
 * adType "default" marks a built-in default ad; times are seconds.
 */
public class ADMediaBean {
    /**
     * Compared against "default" to tell a built-in default ad from others.
     */
    private String adType;
    private String mediaAge;
    private String vertiserId;
    private String appKey;
    private String appName;
    private String appLink;
    private String openType;
    private String adID;
    private String mediaType;
    /**
     * Time in seconds, held as text.
     */
    private String updateTime;
    private String exposureUrl;
    private String clickUrl;
    private String ident;
    /**
     * Show count, held as text.
     */
    private String showNum;
    /**
     * Path of the ad image on local storage.
     */
    private String localImagePath;
    private String tag;
    /**
     * Readable here but has no setter in this class.
     */
    private String adPos;
    private String adInfo;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getMediaAge() {
        return mediaAge;
    }

    public void setMediaAge(String mediaAge) {
        this.mediaAge = mediaAge;
    }

    public void setVertiserId(String vertiserId) {
        this.vertiserId = vertiserId;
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

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setExposureUrl(String exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAdPos() {
        return adPos;
    }

    public String getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }
}
