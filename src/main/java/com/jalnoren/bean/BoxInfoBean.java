/*
 * Write-only holder: it has setters and no getters, so its values are read by serializing it.
 * Lists are stored as given, not copied.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 宝盒的信息 a web page asks for (BaseJsOperation.getInfo), as JSON.
 */
public class BoxInfoBean {
    /**
     * Lists of app entries; what their strings hold depends on the caller.
     */
    private List<String> apps;
    private List<String> uninstall;
    private String appkey;
    private String deviceId;
    private String channelId;
    private String packName;

    public void setApps(List<String> apps) {
        this.apps = apps;
    }

    public void setUninstall(List<String> uninstall) {
        this.uninstall = uninstall;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }
}
