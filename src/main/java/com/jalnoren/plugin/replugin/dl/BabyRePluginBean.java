/*
 * One plugin entry of the server list: package name, version code and download rule. The values
 * come only from deserialization.
 */
package com.jalnoren.plugin.replugin.dl;

/**
 * Desc: 服务器上的一个插件
 */
public class BabyRePluginBean {
    private String packageName;
    private int versionCode;
    // 1: 仅Wi-Fi下载, 2: 联网就下载
    private int pluginState;

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getPluginState() {
        return pluginState;
    }
}
