/*
 * Mutable carrier filled through setters; it holds no logic, and each field stays null, or false
 * for shareFromJs, until it is set.
 */
package com.jalnoren.bean;

/**
 * What a web page shares (BaseJsOperation.openShareBoard), handed to the share board as JSON.
 */
public class ShareDataBean {
    /**
     * Has a setter but no getter, as does shareTagList, so outside reflection-based serialisation,
     * such as the JSON for the share board, nothing can read either value.
     */
    private boolean shareFromJs;
    private String url;
    private String title;
    private String webViewTitle;
    private String description;
    private String imageUrl;
    /**
     * Held as one String, not a list; whatever joining format the caller uses passes through
     * unchanged.
     */
    private String shareTagList;

    public void setShareFromJs(boolean shareFromJs) {
        this.shareFromJs = shareFromJs;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebViewTitle() {
        return webViewTitle;
    }

    public void setWebViewTitle(String webViewTitle) {
        this.webViewTitle = webViewTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareTagList(String shareTagList) {
        this.shareTagList = shareTagList;
    }
}
