/*
 * Static plugin settings. Both server endpoints are rebuilt on the manager base URL at every call.
 * The jar folder comes from C.Path.JAR_PATH, and preinstalledVersions maps built-in plugin names
 * to their versions.
 */
package com.jalnoren.plugin.replugin;

import com.jalnoren.app.C;
import com.jalnoren.utils.UrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 插件配置: server addresses, download folder and the versions of plugins shipped in the app
 */
public class RePluginSettings {

    /*内置插件版本 (plugin name → version); the app ships none*/
    public static final Map<String, Integer> preinstalledVersions = new HashMap<>();

    /*插件列表*/
    public static String getPluginListUrl() {
        return UrlUtil.getURL4JalnorenManager() + "api.php/v1/get_plugin_list";
    }

    /*插件下载地址*/
    public static String getPluginDetailUrl() {
        return UrlUtil.getURL4JalnorenManager() + "api.php/v1/get_plugin_detail";
    }

    /*插件Jar存放路径, ending in a separator*/
    public static String getPluginDir() {
        // The trailing separator lets callers append a file name directly, as jarOf in
        // PluginRePlugin does.
        return C.Path.JAR_PATH + "/";
    }
}
