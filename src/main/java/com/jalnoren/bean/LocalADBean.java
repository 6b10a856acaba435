/*
 * Carries one ad for the verification slot as a read-only value: the constructor stores all five
 * parts and there is no setter, so every getter returns exactly what was passed in, nulls
 * included.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 验证码位的本地广告：图片所在目录、广告题库与上报地址
 */
public class LocalADBean {
    private String adId;
    private String folderPath;
    private String exposureUrl;
    private String clickUrl;
    /**
     * The getter returns this same list, so a change made through it alters this ad's questions.
     */
    private List<QBankBean> qbank;

    public LocalADBean(String adId, String folderPath, String exposureUrl, String clickUrl, List<QBankBean> qbank) {
        this.adId = adId;
        this.folderPath = folderPath;
        this.exposureUrl = exposureUrl;
        this.clickUrl = clickUrl;
        this.qbank = qbank;
    }

    public String getAdId() {
        return adId;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public List<QBankBean> getQbank() {
        return qbank;
    }
}
