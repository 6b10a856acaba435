/*
 * A plain mutable holder of one promoted app on the nine-logo screen, filled field by field
 * through its setters. Its field names match ADDetailBean's, except that the ad id is held as
 * adId. openUrl, adId, mediaAge and tag have setters but no getters.
 */
package com.jalnoren.plugin.ninelogo.model;

/**
 * One promoted app of the nine-logo screen (ad position "19").
 */
public class NineLogoBean {
    private String appName;
    private String appKey;
    private String localImagePath;
    private String openUrl;
    /**
     * Kept as a string, as in ADDetailBean, so it must be parsed before it is used as a number.
     */
    private String showNum;
    private String updateTime;
    private String adId;
    private String mediaAge;
    private String adType;
    private String ident;
    private String tag;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    /**
     * Like showNum, the update time is a string, and comparing two times needs parsing first.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setMediaAge(String mediaAge) {
        this.mediaAge = mediaAge;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
