/*
 * Plugin entry point that forwards host lifecycle and IAdManager calls to the AdManager singleton,
 * except banner removal, which goes to BannerManager. Each method only logs and delegates.
 */
package com.jalnoren.plugin.admanager;

import android.app.Activity;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.admanager.config.BannerManager;
import com.jalnoren.plugin.admanager.manager.AdManager;
import com.jalnoren.plugins.interfaces.IAdManager;
import com.jalnoren.utils.LogUtil;

public class PluginAdManager extends BasePlugin implements IAdManager {

    // 家长中心广告的 id
    private static final String parentCenterAdId = "101";

    @Override
    public void onCreate() {
        // 初始化入口
        LogUtil.t("PluginAdManager onCreate");
        AdManager.getInstance().init();
        AdManager.getInstance().logPluginStatus();
    }

    @Override
    public void onResume(Activity activity) {
        // Every resume of a host activity triggers a stay-duration report.
        AdManager.getInstance().reportStayDurations();
    }

    @Override
    public boolean addBanner(int posType) {
        LogUtil.ad("PluginAdManager addBanner", 3);
        return AdManager.getInstance().showBanner();
    }

    @Override
    public void removeBanner() {
        LogUtil.ad("PluginAdManager removeBanner", 3);
        BannerManager.getInstance().removeBanner();
    }

    @Override
    public void showOpenScreen() {
        AdManager.getInstance().showOpenScreen();
    }

    @Override
    public boolean isOpenScreenReady() {
        return AdManager.getInstance().isOpenScreenReady();
    }

    @Override
    public void requestAdList(String tag) {
        AdManager.getInstance().requestAdList(tag);
    }

    @Override
    public void requestParentCenterAd() {
        // The parent center uses the same list request as requestAdList, with the fixed id "101".
        AdManager.getInstance().requestAdList(parentCenterAdId);
    }
}
