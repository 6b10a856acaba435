/*
 * Exposes the interstitial controller as a plugin. onCreate checks the fallback advertiser plugins
 * and then starts the ad request, showNative shows an ad only while the network is active, and
 * initAll loads the remaining entries.
 */
package com.jalnoren.plugin.interstitial;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IInterstitialTest;
import com.jalnoren.plugins.interfaces.INative;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;

/**
 * @description 插屏广告插件
 */
public class PluginInterstitial extends BasePlugin implements IInterstitialTest, INative {

    @Override
    public void onCreate() {
        InterstitialAdController.checkPlugins();
        InterstitialAdController.getInstance().requestAd();
    }

    @Override
    public boolean showNative() {
        if (NetUtil.isNetActive()) {
            LogUtil.t("Interstitial showNative");
            InterstitialAdController.getInstance().showAd();
            return true;
        } else {
            // Without a network it returns false and leaves the controller untouched.
            return false;
        }
    }

    @Override
    public void initAll() {
        InterstitialAdController.getInstance().loadNextAd();
    }

}
