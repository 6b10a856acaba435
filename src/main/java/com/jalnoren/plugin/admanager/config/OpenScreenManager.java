/*
 * Preloads and shows open-screen ads through advertiser plugins, and records the plugin callbacks
 * as analytics events. It uses the same event ids as BannerManager, and its log lines still read
 * "banner". One instance is handed to plugins as their IOpenScreenCallback. onLeaveApp starts a
 * timer, counted in seconds, that reportStayDuration ends and reports.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IOpenScreenCallback;
import com.jalnoren.plugins.interfaces.IOpenScreen3;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.AnalysisStrUitl;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.UIUtil;

/**
 * 开屏广告统计
 */
public class OpenScreenManager implements IOpenScreenCallback {

    /**
     * Wall-clock seconds, set in onLeaveApp. Zero or below means no timer is running.
     */
    private long showStartTime = -1L;

    private String currentAdName = null;

    private OpenScreenManager() {

    }

    /**
     * Same arithmetic as the banner version. For example, a start at 2000 and a call at 2030 pass
     * 30 to getDuration4Analytics. Unlike that version, the map event here is sent without the
     * trailing flag. The fields are reset whenever a timer was running.
     */
    public void reportStayDuration() {
        if (showStartTime <= 0) {
            return;
        }
        long duration = (System.currentTimeMillis() / 1000L) - showStartTime;
        if (duration > 0) {
            String tag = AnalysisStrUitl.getDuration4Analytics(duration);
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(currentAdName)) {
                UmengAnalytics.get().sendEventWithMap("F322432A3C275B6CAC776F1409947B36", currentAdName, tag);
            }
        }
        showStartTime = -1;
        currentAdName = null;
    }

    @Override
    public void onRequest(String name) {
        LogUtil.ad("banner onRequest:" + name, 2);
        UmengAnalytics.get().sendEvent("D7FE6AF07740AD3C39DAC493D2860B8B", name, true);
    }

    @Override
    public void onCreate(String name) {
        LogUtil.ad("banner onCreate:" + name, 2);
        UmengAnalytics.get().sendEvent("B40747BD4C6A494184D36EA01965ECBC", name, true);
    }

    @Override
    public void onClick(String name) {
        LogUtil.ad("banner onClick:" + name, 2);
        UmengAnalytics.get().sendEvent("473265EA7578AE86D5C4102D9DFB5473", name, true);
    }

    @Override
    public void onError(String name, String code) {
        LogUtil.ad("banner onError:" + name, 2);
        UmengAnalytics.get().sendEventWithMap("5AF0FDAD6B662F83584E89791B391B4C", name, code, true);
    }

    @Override
    public void onLeaveApp(String name) {
        // A second call before reportStayDuration replaces the start time and name of the first.
        UmengAnalytics.get().sendEvent("2F69297A5EB448D6098785C5E3B21EEE", name);
        showStartTime = System.currentTimeMillis() / 1000L;
        currentAdName = name;
    }

    public static OpenScreenManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder{
        private static final OpenScreenManager INSTANCE = new OpenScreenManager();
    }


    /**
     * A null bean returns without logging. Unlike preloadBanner, no format check is made before
     * the plugin's preload, which is posted through UIUtil.postTaskSafely.
     */
    public void preloadOpenScreen(final AdConfigItemBean bean) {
        if (bean == null) {
            return;
        }
        LogUtil.ad("open screen preload:" + bean.getAdvertiserType() + " " + bean.getAdFormat(), 1);
        String adName = AdvertiserMapper.getPluginName(bean.getAdvertiserType());
        IOpenScreen3 tempScreen = null;
        try {
            // Inside the try, a plugin of another type is treated like a missing one.
            tempScreen = (IOpenScreen3) PluginUtil.INSTANCE.getPluginWithoutCheck(adName);
        } catch (Exception e) {
        }
        if (tempScreen == null) {
            LogUtil.ad("openscreen preload error:" + adName + " null", 1);
            return;
        }
        final IOpenScreen3 openScreen = tempScreen;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                openScreen.preloadOpenScreen(bean, OpenScreenManager.this);
            }
        });

    }


    /**
     * Uses getPlugin outside any try, so an exception from the lookup or the cast reaches the
     * caller. A null plugin reads as not ready.
     */
    public boolean isOpenScreenReady(String advertiserType) {
        String pluginName = AdvertiserMapper.getPluginName(advertiserType);
        IOpenScreen3 openScreen = (IOpenScreen3) PluginUtil.INSTANCE.getPlugin(pluginName);
        return openScreen != null && openScreen.isOpenScreenReady();
    }

    public void showOpenScreen(String advertiserType) {
        String pluginName = AdvertiserMapper.getPluginName(advertiserType);
        IOpenScreen3 openScreen = (IOpenScreen3) PluginUtil.INSTANCE.getPlugin(pluginName);
        // Does nothing when no plugin is returned for the advertiser type.
        if (openScreen != null) {
            openScreen.showOpenScreen();
        }
    }
}
