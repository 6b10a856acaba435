package com.jalnoren.plugin.googlead;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.JsonInfoBean;
import com.jalnoren.plugin.googlead.data.AdDataManager;
import com.jalnoren.plugins.interfaces.IJalnorenAd;

import java.util.List;

/**
 * 描述:基础广告插件
 */
public class PluginGoogleAd extends BasePlugin implements IJalnorenAd {

    /**
     * A slot's loader selects up to IN_TIME_NUM ads in their time (IN_TIME_NUM_WELCOME_RE for the
     * welcome slot, 999 for the wall) and NOT_START_NUM not yet started. IN_TIME_NUM is also the
     * first part of every key from AdDataManager.buildKey, and NOT_START_NUM the index of the media
     * type in an activeTime split on "_".
     */
    public static final int    IN_TIME_NUM_WELCOME_RE = 5;
    public static final int    IN_TIME_NUM            = 2;
    public static final int    NOT_START_NUM          = 1;
    public static final String JSON_FOLDER_PRI        = "/v922bbdata/";
    public static final String SELFAD                 = "selfad";
    public static final String SELFAD_FOLDER_PRI      = "/v922bbzmt/";

    @Override
    public String getADData(String mediaType) {
        return AdDataManager.getInstance().getAdData(mediaType);
    }

    @Override
    public void writeShowTime(String activeTime, String activeMode, String adId) {
        AdDataManager.getInstance().writeShowTime(activeTime, activeMode, adId);
    }

    /**
     * The methods with empty bodies do nothing in this plugin. Callers must accept null from
     * getShowTime and getLocalApkData, and "" from getDefaultData.
     */
    @Override
    public void openAdWebView(String url, String adType, String bbsaid, String middlePageAppId) {
    }

    @Override
    public void writeLocalApkShowNum(String displayApkVersion, String displayApkPkName, String bbsaid) {
    }

    @Override
    public void addAdWebView(String webPageData) {
    }

    @Override
    public String getDefaultData(String level) {
        return "";
    }

    @Override
    public String getShowTime(String key) {
        return null;
    }

    @Override
    public void writeAdShowNum(String adId, String parentId, String childId, String languageId) {
    }

    @Override
    public void handleLocalData(String mediaType) {
        AdDataManager.getInstance().handleLocalData(mediaType);
    }

    @Override
    public void onHandleData(List<JsonInfoBean> mediaJsonList, String mediaType) {
        AdDataManager.getInstance().handleAdData(mediaJsonList, mediaType);
    }

    @Override
    public String getLocalApkData(String adType) {
        return null;
    }

    @Override
    public void handleLocalApkBlackListData(String mediaType) {
    }

}
