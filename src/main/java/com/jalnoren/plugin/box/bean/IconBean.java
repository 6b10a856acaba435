/*
 * A read-only holder with no setters, so its values come only from deserialised JSON; appKey is
 * the package the logo belongs to.
 */
package com.jalnoren.plugin.box.bean;

/**
 * 图标库的一项: the app's icon file (logo, under the resource address) and its update time.
 */
public class IconBean {
    private String appKey;
    private String updatetime;
    private String logo;

    public String getAppKey() {
        return appKey;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getLogo() {
        return logo;
    }
}
