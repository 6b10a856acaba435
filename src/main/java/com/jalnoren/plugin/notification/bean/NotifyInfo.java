/*
 * One push entry as the server sends it. It has only getters, so its values come from
 * deserialization and any field the server omits stays null.
 */
package com.jalnoren.plugin.notification.bean;

/**
 * 一条推送: the app it is for, what a tap does (type, NotifyManager.NotifyType) and its text.
 */
public class NotifyInfo {
    private String appKey;
    /**
     * Compared against NotifyManager.NotifyType values to choose what a tap does.
     */
    private String type;
    /**
     * The address opened for a push that is not an app push.
     */
    private String link;
    private String appName;
    private String title;
    private String intro;
    /** The app's key in the OPPO store, for that channel. */
    private String oppoAppKey;

    public String getAppKey() {
        return appKey;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }
}
