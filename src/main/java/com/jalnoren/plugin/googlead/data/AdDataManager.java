/*
 * Singleton that routes ad-slot work to three lazily created handlers, StartUpAd, WelcomeReAd and
 * WallAd, chosen by C.BBAdType. Server JSON (handleAdData), local cache loads (handleLocalData)
 * and reads (getAdData) reach a handler only when its ADUtil switch is open. Show counts
 * (writeShowTime) bypass those switches. Handlers persist once created, so their state is shared
 * across all of these calls. The type "0" means all types for the two handle methods. buildKey
 * derives keys from fields fixed at construction plus sdkVersion.
 */
package com.jalnoren.plugin.googlead.data;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.JsonInfoBean;
import com.jalnoren.plugin.googlead.PluginGoogleAd;
import com.jalnoren.plugin.googlead.adsource.StartUpAd;
import com.jalnoren.plugin.googlead.adsource.WallAd;
import com.jalnoren.plugin.googlead.adsource.WelcomeReAd;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.UIUtil;

import java.util.List;

/**
 * 描述:广告的总体JSON数据管理类
 */
public class AdDataManager {

    private String       logTag          = "BBGADSystem";
    /**
     * Set once in the constructor and used only by buildKey.
     */
    private int          inTimeNum;
    private int          showLimit;
    private WelcomeReAd  welcomeReHandler;
    private StartUpAd    startUpHandler;
    private WallAd       wallHandler;
    /**
     * A public, mutable suffix of every buildKey result, so changing it changes all later keys.
     */
    public  String sdkVersion = "0";

    private AdDataManager() {
        initConfig();
    }

    /**
     * 储存配置的类
     *
     */
    public class SelfAdConfig {
        public static final String SELF_AD_KEY = "G_selfad";
    }

    /**
     * 获得 AdDataManager 实例
     *
     * @return AdDataManager 的实例对象
     */
    public static synchronized AdDataManager getInstance() {
        // The holder class initializes on first access, and JVM class initialization builds the
        // instance exactly once.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 内部类初始化对象
     */
    private static class SingletonHolder {
        private static final AdDataManager INSTANCE = new AdDataManager();
    }

    private void initConfig() {
        inTimeNum = PluginGoogleAd.IN_TIME_NUM;
        showLimit = computeShowLimit();
    }

    /**
     * The language value is used as is, except that 1 maps to 100: 1 gives 100, 3 gives 3.
     */
    private int computeShowLimit() {
        int languageInt = UIUtil.getLanguageInt();
        int limit = languageInt;
        if (languageInt == 1) {
            limit = 100;
        }
        return limit;
    }
    ///////////////////////////////
    /////  获取
    ///////////////////////////////

    /**
     * 获取 wall 广告
     */
    private String getWallData() {
        // Returns "" when the wall switch is closed and does not create a handler in that case.
        String result = "";
        if (ADUtil.isMediaWallAdOpen()) {
            ensureWallHandler();
            result = wallHandler.getMediaJson();
        }
        return result;
    }

    /**
     * 获取启动广告
     */
    private String getStartUpData() {
        String result = "";
        if (ADUtil.isMediaStartUpOpen()) {
            ensureStartUpHandler();
            result = startUpHandler.getMediaJson();
        }
        return result;
    }

    /**
     * 获取 welcomeRe 广告
     */
    private String getWelcomeReData() {
        String result = "";
        if (ADUtil.isMediaWelcomReOpen()) {
            ensureWelcomeReHandler();
            result = welcomeReHandler.getMediaJson();
        }
        return result;
    }


    ///////////////////////
    /////  加载本地
    ///////////////////////


    /**
     * 加载本地的启动广告
     */
    private void loadStartUpLocal() {
        if (ADUtil.isMediaStartUpOpen()) {
            ensureStartUpHandler();
            startUpHandler.loadLocalJson();
        }
    }

    /**
     * 加载本地的 welcomeRe 广告
     */
    private void loadWelcomeReLocal() {
        if (ADUtil.isMediaWelcomReOpen()) {
            ensureWelcomeReHandler();
            welcomeReHandler.loadLocalJson();
        }
    }

    /**
     * 加载本地的 wall 广告
     */
    private void loadWallLocal() {
        if (ADUtil.isMediaWallAdOpen()) {
            ensureWallHandler();
            wallHandler.loadLocalJson();
        }
    }

    /**
     * 确保wallHandler不为空
     */
    private void ensureWallHandler() {
        if (wallHandler == null) {
            wallHandler = new WallAd();
        }
    }

    //确保startUpHandler不为空
    private void ensureStartUpHandler() {
        if (startUpHandler == null) {
            startUpHandler = new StartUpAd();
        }
    }

    /**
     * 确保 welcomeReHandler 不为空
     */
    private void ensureWelcomeReHandler() {
        if (welcomeReHandler == null) {
            welcomeReHandler = new WelcomeReAd();
        }
    }

    public void handleAdData(List<JsonInfoBean> mediaJsonList, String mediaType) {
        // For a specific type, only the first bean with that type is dispatched and later
        // duplicates are ignored. For "0", each bean goes to the handler for its own type, and
        // dispatchAd ignores unknown types. The list must be non-null.
        if (!TextUtils.equals("0", mediaType)) {
            for (JsonInfoBean jsonInfo : mediaJsonList) {
                if (TextUtils.equals(mediaType, jsonInfo.getAdType())) {
                    dispatchAd(jsonInfo, mediaType);
                    break;
                }
            }
        } else {
            for (JsonInfoBean jsonInfo : mediaJsonList) {
                dispatchAd(jsonInfo, jsonInfo.getAdType());
            }
        }
    }

    private void dispatchAd(JsonInfoBean jsonInfo, String mediaType) {
        // A String switch throws NullPointerException on a null type, which includes a bean whose
        // getAdType returns null in the "0" branch.
        switch (mediaType) {
            case C.BBAdType.STARTUP:
                if (ADUtil.isMediaStartUpOpen()) {
                    ensureStartUpHandler();
                    startUpHandler.handleJsonInfo(jsonInfo);
                }
                break;
            case C.BBAdType.WELCOME_RE:
                if (ADUtil.isMediaWelcomReOpen()) {
                    ensureWelcomeReHandler();
                    welcomeReHandler.handleJsonInfo(jsonInfo);
                }
                break;
            case C.BBAdType.WALL_AD:
                if (ADUtil.isMediaWallAdOpen()) {
                    ensureWallHandler();
                    wallHandler.handleJsonInfo(jsonInfo);
                }
                break;
        }
    }

    public String getAdData(String mediaType) {
        String result = "";
        // Unknown types fall through and return "". A null type throws.
        switch (mediaType) {
            case C.BBAdType.STARTUP:
                result = getStartUpData();
                break;
            case C.BBAdType.WELCOME_RE:
                result = getWelcomeReData();
                break;
            case C.BBAdType.WALL_AD:
                result = getWallData();
                break;
        }
        return result;
    }

    public void handleLocalData(String mediaType) {
        if (!TextUtils.equals("0", mediaType)) {
            handleLocalType(mediaType);
        } else {
            // With "0", the local caches load in the fixed order startup, welcomeRe, wall.
            handleLocalType(C.BBAdType.STARTUP);
            handleLocalType(C.BBAdType.WELCOME_RE);
            handleLocalType(C.BBAdType.WALL_AD);
        }
    }

    private void handleLocalType(String mediaType) {
        switch (mediaType) {
            case C.BBAdType.STARTUP:
                loadStartUpLocal();
                break;
            case C.BBAdType.WELCOME_RE:
                loadWelcomeReLocal();
                break;
            case C.BBAdType.WALL_AD:
                loadWallLocal();
                break;
        }
    }

    public void writeShowTime(String activeTime, String activeMode, String adId) {

        // Splits on "_" and needs at least NOT_START_NUM + 1 = 2 parts, with the type at index 1.
        // "a_b" yields type "b", while "abc" has one part and is ignored. A null activeTime
        // throws.
        String[] splitResult = activeTime.split("_");
        if (splitResult.length < PluginGoogleAd.NOT_START_NUM + 1) {
            return;
        }
        String type = splitResult[PluginGoogleAd.NOT_START_NUM];
        // Unlike the other entry points, this creates and counts on a handler without checking its
        // ADUtil switch. Unknown types are ignored.
        if (TextUtils.equals(C.BBAdType.STARTUP, type)) {
            ensureStartUpHandler();
            startUpHandler.onShowCount(activeTime, activeMode, adId);
        } else if (TextUtils.equals(C.BBAdType.WALL_AD, type)) {
            ensureWallHandler();
            wallHandler.onShowCount(activeTime, activeMode, adId);
        } else if (TextUtils.equals(C.BBAdType.WELCOME_RE, type)) {
            ensureWelcomeReHandler();
            welcomeReHandler.onShowCount(activeTime, activeMode, adId);
        }

    }

    public String buildKey(String key) {
        // With inTimeNum 2, channel "c", showLimit 100, key "k" and sdkVersion "0", this gives
        // "2_c_100_k_0".
        return inTimeNum + "_" + App.get().channel + "_" + showLimit + "_" + key + "_" + sdkVersion;
    }

}
