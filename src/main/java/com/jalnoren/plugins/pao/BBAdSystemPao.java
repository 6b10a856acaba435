/*
 * Static facade over two plugins, each looked up again on every call. Getters return "" and void
 * calls do nothing when their plugin is absent, so an empty string means either no data or no
 * plugin. Nothing is cached here; all state lives in the plugins.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.JsonInfoBean;
import com.jalnoren.plugins.interfaces.IAdManager;
import com.jalnoren.plugins.interfaces.IJalnorenAd;

import java.util.List;

/**
 * Self-promotion ad data of the domestic build ("JalnorenAd"); ad-list requests go to the ad
 * manager ("AdManager"), which feeds the answer back through onHandleData.
 */
public class BBAdSystemPao extends BasePao {

    /**
     * Registry names; both are read from PluginManager's map on every call, never stored.
     */
    private static final String NAME = "JalnorenAd";
    private static final String AD_MANAGER = "AdManager";

    public static String getADData(String mediaType) {
        IJalnorenAd plugin = (IJalnorenAd) getPlugin(NAME);
        // Empty rather than null, so callers can compare or parse the result without a null check.
        if (plugin == null) return "";
        return plugin.getADData(mediaType);
    }

    public static String getLocalApkData(String adType) {
        IJalnorenAd plugin = (IJalnorenAd) getPlugin(NAME);
        if (plugin == null) return "";
        return plugin.getLocalApkData(adType);
    }

    public static void handleLocalData(String mediaType) {
        IJalnorenAd plugin = (IJalnorenAd) getPlugin(NAME);
        if (plugin == null) return;
        plugin.handleLocalData(mediaType);
    }

    /**
     * Delivers the list only to the plugin registered as "JalnorenAd"; GoogleAdPao.onHandleData
     * delivers it to "GoogleAd" instead.
     */
    public static void onHandleData(List<JsonInfoBean> mediaJsonList, String mediaType) {
        IJalnorenAd plugin = (IJalnorenAd) getPlugin(NAME);
        if (plugin == null) return;
        plugin.onHandleData(mediaJsonList, mediaType);
    }

    public static void writeShowTime(String activeTime, String activeMode, String adId) {
        IJalnorenAd plugin = (IJalnorenAd) getPlugin(NAME);
        if (plugin == null) return;
        plugin.writeShowTime(activeTime, activeMode, adId);
    }

    public static void writeLocalApkShowNum(String displayApkVersion, String displayApkPkName, String bbsaid) {
        IJalnorenAd plugin = (IJalnorenAd) getPlugin(NAME);
        if (plugin == null) return;
        plugin.writeLocalApkShowNum(displayApkVersion, displayApkPkName, bbsaid);
    }

    public static void handleLocalApkBlackListData(String mediaType) {
        IJalnorenAd plugin = (IJalnorenAd) getPlugin(NAME);
        if (plugin == null) return;
        plugin.handleLocalApkBlackListData(mediaType);
    }

    public static void addAdWebView(String webPageData) {
        IJalnorenAd plugin = (IJalnorenAd) getPlugin(NAME);
        if (plugin == null) return;
        plugin.addAdWebView(webPageData);
    }

    /**
     * The stored show time for key, or "" without the plugin; no default time is substituted.
     */
    public static String getShowTime(String key) {
        IJalnorenAd plugin = (IJalnorenAd) getPlugin(NAME);
        if (plugin == null) return "";
        return plugin.getShowTime(key);
    }

    public static String getDefaultData(String level) {
        IJalnorenAd plugin = (IJalnorenAd) getPlugin(NAME);
        if (plugin == null) return "";
        return plugin.getDefaultData(level);
    }

    /**
     * Unlike the methods above, this one goes to "AdManager". Without that plugin no request is
     * made, so no list comes back.
     */
    public static void requestAdList(String tag) {
        IAdManager plugin = (IAdManager) getPlugin(AD_MANAGER);
        if (plugin == null) return;
        plugin.requestAdList(tag);
    }

    public static void requestParentCenterAd() {
        IAdManager plugin = (IAdManager) getPlugin(AD_MANAGER);
        if (plugin == null) return;
        plugin.requestParentCenterAd();
    }
}
