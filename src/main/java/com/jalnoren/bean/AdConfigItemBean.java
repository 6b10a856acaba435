/*
 * One advertiser entry of the ad config. Type and format are fixed by the constructor, ids are
 * optional, and only the advertiser name can be changed afterwards.
 */
package com.jalnoren.bean;

/***
 * 广告配置项: one advertiser with its ad format and ids.
 */
public class AdConfigItemBean {

    private String advertiserType;
    private String adFormat;
    private String adAppId;
    private String adUnitId;
    private String advertiserName;

    /**
     * The app id and unit id stay null with this constructor.
     */
    public AdConfigItemBean(String advertiserType, String adFormat) {
        this.advertiserType = advertiserType;
        this.adFormat = adFormat;
    }

    public AdConfigItemBean(String advertiserType, String adFormat, String adAppId, String adUnitId) {
        // Delegates so that type and format are set in one place.
        this(advertiserType, adFormat);
        this.adAppId = adAppId;
        this.adUnitId = adUnitId;
    }

    public String getAdvertiserType() {
        return advertiserType;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }
}
