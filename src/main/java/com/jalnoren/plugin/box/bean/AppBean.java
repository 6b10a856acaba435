/*
 * A plain holder with a package key and a time string; only the key can be read back, while the
 * time is only set.
 */
package com.jalnoren.plugin.box.bean;

/**
 * 喜欢列表的一项: an app of ours that was started here, and when.
 */
public class AppBean {
    private String appKey;
    private String time;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
