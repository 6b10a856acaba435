/*
 * Self-ad data calls keyed mostly by media type or ad type. The getters return data as strings,
 * the writers record show times and counts, and the rest open or add web views or process local
 * lists.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.JsonInfoBean;

import java.util.List;

/**
 * Self-promotion ad data, served by PluginGoogleAd (international) and PluginJalnorenAd (domestic).
 */
public interface IJalnorenAd {
    String getADData(String mediaType);

    void writeShowTime(String activeTime, String activeMode, String adId);

    void openAdWebView(String url, String adType, String bbsaid, String middlePageAppId);

    void writeLocalApkShowNum(String displayApkVersion, String displayApkPkName, String bbsaid);

    void addAdWebView(String webPageData);

    String getDefaultData(String level);

    String getShowTime(String key);

    void writeAdShowNum(String adId, String parentId, String childId, String languageId);

    void handleLocalData(String mediaType);

    /**
     * Takes already-built JsonInfoBean items for a media type, whereas handleLocalData takes only
     * the type.
     */
    void onHandleData(List<JsonInfoBean> mediaJsonList, String mediaType);

    String getLocalApkData(String adType);

    void handleLocalApkBlackListData(String mediaType);
}
