/*
 * Holds a set of application ids, secrets and one template id as plain strings, filled by Gson
 * from a JSON object whose keys are the @SerializedName strings on each field. Each getter and
 * setter only reads or writes its own field. Nothing here checks, trims or converts a value, so a
 * key missing from the JSON leaves its field null and callers must handle that.
 */
package com.jalnoren.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Java names do not always match the JSON keys: gdtBannerSecret is read from gdt_app_secret,
 * gdtNativeSecret from gdt_native_app_secret, and baiduAppId from baidu_union_app_id. Renaming a
 * field leaves parsing unchanged, but editing an annotation string changes which key is read.
 */
public class ShareKeyInfoBean {
    //广点通
    @SerializedName("gdt_app_id")
    private String gdtAppId;
    //  gdt_banner图标
    @SerializedName("gdt_app_secret")
    private String gdtBannerSecret;
    // gdt_原生广告
    @SerializedName("gdt_native_app_secret")
    private String gdtNativeSecret;
    // gdt 开屏
    @SerializedName("gdt_boot_app_id")
    private String gdtBootAppId;


    /**
     * Read from gdt_banner_app_id, a different key from gdt_app_id, so the two ids can differ.
     */
    @SerializedName("gdt_banner_app_id")
    private String gdtBannerAppId;


    //oppo_id
    @SerializedName("oppo_native_app_id")
    private String oppoNativeAppId;

    /**
     * Read from oppo_app_id; the native and banner ids next to it each come from their own key.
     */
    @SerializedName("oppo_app_id")
    private String oppoAppId;

    //oppo banner
    @SerializedName("oppo_banner_app_id")
    private String oppoBannerAppId;

    //微信分享
    @SerializedName("wx_app_id")
    private String wxAppId;
    /**
     * Read from wx_app_secret and paired with wxAppId; like every field here it is held as an
     * ordinary string.
     */
    @SerializedName("wx_app_secret")
    private String wxAppSecret;
    // 微信公众号模版消息
    @SerializedName("wx_template_id")
    private String wxTemplateId;

    //新浪微博分享
    @SerializedName("sina_app_id")
    private String sinaAppId;
    /**
     * Read from sina_app_secret and paired with sinaAppId above.
     */
    @SerializedName("sina_app_secret")
    private String sinaAppSecret;

    /**
     * Read from baidu_union_app_id; the ad id below comes from the separate key
     * baidu_union_ad_app_id.
     */
    @SerializedName("baidu_union_app_id")
    private String baiduAppId;
    // 百度联运 广告key
    @SerializedName("baidu_union_ad_app_id")
    private String baiduAdAppId;

    /**
     * The accessors below are in a different order from the fields, but each pair touches only the
     * field it names.
     */
    public String getGdtBootAppId() {
        return gdtBootAppId;
    }

    public void setGdtBootAppId(String gdtBootAppId) {
        this.gdtBootAppId = gdtBootAppId;
    }

    public String getGdtBannerAppId() {
        return gdtBannerAppId;
    }

    public void setGdtBannerAppId(String gdtBannerAppId) {
        this.gdtBannerAppId = gdtBannerAppId;
    }

    public String getOppoNativeAppId() {
        return oppoNativeAppId;
    }

    public void setOppoNativeAppId(String oppoNativeAppId) {
        this.oppoNativeAppId = oppoNativeAppId;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public void setOppoAppId(String oppoAppId) {
        this.oppoAppId = oppoAppId;
    }

    public String getOppoBannerAppId() {
        return oppoBannerAppId;
    }

    public void setOppoBannerAppId(String oppoBannerAppId) {
        this.oppoBannerAppId = oppoBannerAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getGdtBannerSecret() {
        return gdtBannerSecret;
    }

    public void setGdtBannerSecret(String gdtBannerSecret) {
        this.gdtBannerSecret = gdtBannerSecret;
    }

    public String getGdtNativeSecret() {
        return gdtNativeSecret;
    }

    public void setGdtNativeSecret(String gdtNativeSecret) {
        this.gdtNativeSecret = gdtNativeSecret;
    }


    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getWxAppSecret() {
        return wxAppSecret;
    }

    public void setWxAppSecret(String wxAppSecret) {
        this.wxAppSecret = wxAppSecret;
    }

    public String getSinaAppId() {
        return sinaAppId;
    }

    public void setSinaAppId(String sinaAppId) {
        this.sinaAppId = sinaAppId;
    }

    public String getSinaAppSecret() {
        return sinaAppSecret;
    }

    public void setSinaAppSecret(String sinaAppSecret) {
        this.sinaAppSecret = sinaAppSecret;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public void setBaiduAppId(String baiduAppId) {
        this.baiduAppId = baiduAppId;
    }

    public String getBaiduAdAppId() {
        return baiduAdAppId;
    }

    public void setBaiduAdAppId(String baiduAdAppId) {
        this.baiduAdAppId = baiduAdAppId;
    }

    public String getWxTemplateId() {
        return wxTemplateId;
    }

    public void setWxTemplateId(String wxTemplateId) {
        this.wxTemplateId = wxTemplateId;
    }
}
