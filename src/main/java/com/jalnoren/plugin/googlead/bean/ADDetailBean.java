/*
 * Holds one ad as read from the self-ad JSON, plus four local fields that say where its downloaded
 * files live. Every server field has only a getter, so those values come from deserialisation.
 * localImagePath, folderPath, relativePath and fileName have setters and are filled in afterwards.
 * MediaAd checks the local image path before it shows an ad, and VerifyAd unzips that file into
 * folderPath.
 */
package com.jalnoren.plugin.googlead.bean;

import com.jalnoren.bean.QBankBean;

import java.util.List;

/**
 * One ad of the self-ad JSON (ADJsonBean lists); the last four fields are filled locally with
 * where its image is kept. tag (1 new, 2 hot) is a mark on the ad; qbank is the question bank of
 * an ad of the verify slot, whose image is a zip of the bank's pictures.
 */
public class ADDetailBean {

    /**
     * All server values are strings, including counts such as showNum and times such as startTime
     * and endTime, so any comparison needs parsing first.
     */
    private String adType;
    private String mediaAge;
    private String vertiserId;
    private String appKey;
    private String appName;
    private String openUrl;
    private String openType;
    private String id;
    private String mediaType;
    private String updateTime;
    private String exposureUrl;
    private String clickUrl;
    private String ident;
    private String showNum;
    private String image;
    private String verticalImage;
    private String logoZip;
    private String logoName;
    private String startTime;
    private String endTime;
    /**
     * MediaAd.convertList copies this onto the media bean it returns.
     */
    private String tag;
    /**
     * VerifyAd.getAdJson passes this into LocalADBean together with id, folderPath, exposureUrl
     * and clickUrl.
     */
    private List<QBankBean> qbank;
    /**
     * Stays null until it is set locally; MediaAd.firstReady skips the ad unless
     * BBFileUtil.checkFile accepts this path.
     */
    private String localImagePath;
    /**
     * VerifyAd unpacks the downloaded zip into this folder and also passes it into LocalADBean.
     */
    private String folderPath;
    private String relativePath;
    private String fileName;

    public String getAdType() {
        return adType;
    }

    public String getMediaAge() {
        return mediaAge;
    }

    public String getVertiserId() {
        return vertiserId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getOpenType() {
        return openType;
    }

    public String getId() {
        return id;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getIdent() {
        return ident;
    }

    public String getShowNum() {
        return showNum;
    }

    public String getImage() {
        return image;
    }

    public String getVerticalImage() {
        return verticalImage;
    }

    public String getLogoZip() {
        return logoZip;
    }

    public String getLogoName() {
        return logoName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTag() {
        return tag;
    }

    public List<QBankBean> getQbank() {
        return qbank;
    }
}
