/*
 * A default self-promotion ad. Only the two image names can be changed after creation; the other
 * fields have getters only. Times and show counts are held as strings, and every field is null
 * until filled.
 */
package com.jalnoren.bean;

/**
 * A default self-promotion ad shipped with the app (DefaultSelfAdManager); its images are asset
 * names under C.Path.DEFAULT_SELFAD_RESOURCES_PATH.
 */
public class DefaultDataBean {

    private String appKey;
    private String appName;
    private String openUrl;
    private String updateTime;
    private String ident;
    private String showNum;
    /**
     * Asset names, not paths; setters allow them to be changed after loading.
     */
    private String image;
    private String verticalImage;

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getUpdateTime() {
        return updateTime;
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

    public void setImage(String image) {
        this.image = image;
    }

    public String getVerticalImage() {
        return verticalImage;
    }

    public void setVerticalImage(String verticalImage) {
        this.verticalImage = verticalImage;
    }
}
