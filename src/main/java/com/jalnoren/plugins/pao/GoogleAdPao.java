/*
 * Serves the same IJalnorenAd calls as part of BBAdSystemPao, but through the plugin registered as
 * "GoogleAd". Getters return "" and void calls do nothing when that plugin is absent, and there is
 * no ad-list request in this class.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.JsonInfoBean;
import com.jalnoren.plugins.interfaces.IJalnorenAd;

import java.util.List;

/**
 * Self-promotion ad data of the international build.
 */
public class GoogleAdPao extends BasePao {

    private static final String NAME = "GoogleAd";

    /**
     * Same contract as BBAdSystemPao.getADData, so a build registering only "JalnorenAd" gets ""
     * here.
     */
    public static String getADData(String mediaType) {
        IJalnorenAd plugin = (IJalnorenAd) getPlugin(NAME);
        if (plugin == null) return "";
        return plugin.getADData(mediaType);
    }

    public static void writeShowTime(String activeTime, String activeMode, String adId) {
        IJalnorenAd plugin = (IJalnorenAd) getPlugin(NAME);
        if (plugin == null) return;
        plugin.writeShowTime(activeTime, activeMode, adId);
    }

    public static void handleLocalData(String mediaType) {
        IJalnorenAd plugin = (IJalnorenAd) getPlugin(NAME);
        if (plugin == null) return;
        plugin.handleLocalData(mediaType);
    }

    public static void onHandleData(List<JsonInfoBean> mediaJsonList, String mediaType) {
        IJalnorenAd plugin = (IJalnorenAd) getPlugin(NAME);
        if (plugin == null) return;
        plugin.onHandleData(mediaJsonList, mediaType);
    }

    /**
     * level is passed through unchanged; returns "" without the plugin.
     */
    public static String getDefaultData(String level) {
        IJalnorenAd plugin = (IJalnorenAd) getPlugin(NAME);
        if (plugin == null) return "";
        return plugin.getDefaultData(level);
    }
}
