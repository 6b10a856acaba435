/*
 * Chooses, preloads and shows banner ads through advertiser plugins, and records their lifecycle
 * as analytics events. A plugin is found by mapping an advertiser type to a plugin name, and any
 * lookup that throws, returns null or has the wrong type is skipped. Each activity holds at most
 * one banner container and one close button in the two maps. Both maps are keyed by whichever
 * activity is current when a method runs. The instance is passed to plugins as their
 * IBannerCallback, and those callbacks show the close button, count shows and start the stay timer
 * that reportStayDuration ends.
 */
package com.jalnoren.plugin.admanager.config;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.admanager.events.AdEvents;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IOpenScreen3;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.AnalysisStrUitl;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Banner 广告展示与统计
 */
public class BannerManager implements IBannerCallback {

    /**
     * An entry exists while a banner is attached to that activity, and its presence stops
     * showBanner from adding a second one.
     */
    private Map<Activity, LinearLayout> bannerLayouts = new HashMap<>();
    /**
     * Filled only when the pay plugin is present and payment is on. An entry is removed when its
     * button is hidden, so a later showBanner builds a fresh button.
     */
    private Map<Activity, TextView> closeButtons = new HashMap<>();

    /**
     * Wall-clock seconds, set in onLeaveApp. Zero or below means no timer is running.
     */
    private long showStartTime = -1L;

    private String currentBannerName = null;
    /**
     * Kept only in memory and never read back from preferences, so the stored count starts again
     * from 1 in each new process.
     */
    private int showCount = 0;

    private BannerManager() {

    }

    /**
     * Returns the first item, in list order, whose plugin is an IBanner and accepts it through
     * checkBanner. Returns null for a null list. An empty list, or one with no match, logs its
     * size and also returns null.
     */
    public AdConfigItemBean findBannerAd(List<AdConfigItemBean> adConfigList) {
        if (adConfigList == null) {
            LogUtil.ad("ad list null", 1);
            return null;
        }

        for (AdConfigItemBean item : adConfigList) {
            if (item == null) {
                continue;
            }
            String adName = AdvertiserMapper.getPluginName(item.getAdvertiserType());
            IBanner banner = null;
            try {
                // The cast sits inside the try, so a plugin of another type is skipped like a
                // missing one.
                banner = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(adName);
            } catch (Exception e) {
            }
            if (banner == null) {
                continue;
            }
            if (banner.checkBanner(item)) {
                return item;
            }
        }
        LogUtil.ad("banner 无对应广告:" + adConfigList.size(), 1);
        return null;
    }

    /**
     * Same search as findBannerAd, but the plugin must be an IOpenScreen3 and it decides through
     * its own checkBanner.
     */
    public AdConfigItemBean findOpenScreenAd(List<AdConfigItemBean> adConfigList) {
        if (adConfigList == null) {
            LogUtil.ad("ad list null", 1);
            return null;
        }

        for (AdConfigItemBean item : adConfigList) {
            if (item == null) {
                continue;
            }
            String adName = AdvertiserMapper.getPluginName(item.getAdvertiserType());
            IOpenScreen3 openScreen = null;
            try {
                openScreen = (IOpenScreen3) PluginUtil.INSTANCE.getPluginWithoutCheck(adName);
            } catch (Exception e) {
            }
            if (openScreen == null) {
                continue;
            }
            if (openScreen.checkBanner(item)) {
                return item;
            }
        }
        LogUtil.ad("开屏 无对应广告:" + adConfigList.size(), 1);
        return null;
    }

    public static BannerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final BannerManager INSTANCE = new BannerManager();
    }

    /**
     * Measured in whole seconds. For example, onLeaveApp at 1000 and a call at 1075 pass 75 to
     * getDuration4Analytics. A duration of zero sends nothing, but the timer is still reset, so a
     * second call sends nothing either.
     */
    public void reportStayDuration() {
        if (showStartTime <= 0) {
            return;
        }
        long duration = (System.currentTimeMillis() / 1000L) - showStartTime;
        if (duration > 0) {
            String tag = AnalysisStrUitl.getDuration4Analytics(duration);
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(currentBannerName)) {
                UmengAnalytics.get().sendEventWithMap("F322432A3C275B6CAC776F1409947B36", currentBannerName, tag, true);
            }
        }
        showStartTime = -1;
        currentBannerName = null;
    }

    /**
     * Runs on the UI thread. Removing the map entry lets a later showBanner for this activity
     * build a new container, and the close button is dropped from its map as well.
     */
    public void removeBanner() {
        App.get().getCurAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity act = App.get().getCurAct();
                LinearLayout banner = bannerLayouts.remove(act);
                hideCloseButton();
                if (banner != null) {
                    banner.setVisibility(View.GONE);
                    banner.removeAllViews();
                    banner.destroyDrawingCache();
                }
            }
        });
    }

    /**
     * Checks are done on the calling thread: null data, no plugin, or an unsupported format each
     * log and stop. Only the plugin's own preload is posted through UIUtil.postTaskSafely, with
     * this instance as its callback.
     */
    public void preloadBanner(final AdConfigItemBean bean) {
        if (bean == null) {
            LogUtil.ad("banner preload error:data error", 1);
            return;
        }
        LogUtil.ad("banner start preload:" + bean.getAdvertiserType() + " " + bean.getAdFormat(), 1);
        String adName = AdvertiserMapper.getPluginName(bean.getAdvertiserType());
        IBanner tempBanner = null;
        try {
            tempBanner = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(adName);
        } catch (Exception e) {
        }
        if (tempBanner == null) {
            LogUtil.ad("banner preload error:" + adName + " null", 1);
            return;
        }
        if (!tempBanner.checkBanner(bean)) {
            LogUtil.ad("banner preload error: has not adformat = " + bean.getAdFormat(), 1);
            return;
        }
        final IBanner banner = tempBanner;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                banner.preloadBanner(bean, BannerManager.this);
            }
        });
    }

    /**
     * Builds a container holding the plugin's view and, when allowed, a close button, then adds it
     * over the current activity's content. If the activity already has a banner, the method
     * returns quietly and sends no event.
     */
    public void showBanner(final AdConfigItemBean bean) {
        if (bean == null) {
            LogUtil.ad("banner show error:data error", 1);
            AdEvents.sendEventFirst("展示异常(数据异常)");
            return;
        }
        LogUtil.ad("banner show:" + bean.getAdvertiserType() + " " + bean.getAdFormat(), 1);
        Activity act = App.get().getCurAct();
        LinearLayout banner = bannerLayouts.get(act);
        if (banner != null) {
            return;
        }
        String adName = AdvertiserMapper.getPluginName(bean.getAdvertiserType());
        IBanner bannerPlugin = null;
        try {
            bannerPlugin = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(adName);
        } catch (Exception e) {
        }
        if (bannerPlugin == null) {
            LogUtil.ad("banner show error:" + adName + "=" + bean.getAdvertiserType(), 1);
            AdEvents.sendEventFirst("展示异常(" + adName + "=" + bean.getAdvertiserType() + ")");
            return;
        }
        TextView closeButton = null;
        // The close button is only created when a pay plugin exists and payment is switched on. It
        // starts hidden and becomes visible only through the create or exposure callbacks.
        if (!PayPao.hasPayPlugin()) {
            LogUtil.ad("no show close button:no pay plugin", 1);
        } else if (!PayUtil.INSTANCE.isPayOpen()) {
            LogUtil.ad("no show close button: switch off", 1);
        } else {
            closeButton = createCloseButton();
        }
        View adView = bannerPlugin.createBannerView(bean, this);
        if (adView == null) {
            LogUtil.ad("banner can't create:" + adName, 1);
            AdEvents.sendEventFirst("创建失败(" + adName + "=" + bean.getAdvertiserType() + ")");
            return;
        }
        banner = new LinearLayout(act);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        banner.setLayoutParams(params);
        // The ad view is fixed at 320 by 50 dp. The container wraps its content, so it widens by
        // the close button's width and margin.
        banner.addView(adView, new LinearLayout.LayoutParams(UIUtil.dip2Px(320), UIUtil.dip2Px(50)));
        if (closeButton != null) {
            banner.addView(closeButton);
        }
        banner.bringToFront();
        // The container is stored in the map only after it has been added, so an earlier return
        // leaves the activity free for another attempt.
        act.addContentView(banner, ADUtil.getADLayoutParams(getBannerGravity()));
        bannerLayouts.put(act, banner);

        AdEvents.sendEventFirst("展示调用成功");
    }

    /**
     * A phone in portrait gets top left. Landscape, or any tablet, gets top center.
     */
    private int getBannerGravity() {
        if (UIUtil.isPortraitScene() && !UIUtil.isTablet()) {
            return ADUtil.TOP_LEFT;
        }
        return ADUtil.TOP_CENTER;
    }

    /**
     * Reuses the button already cached for the current activity. Otherwise it builds one 50 dp
     * tall. It is square with a 4 dp left margin, or on a vertical phone narrower with no margin.
     * For example, if dip2Px(50) is 150 px, the width is 150 * 50 / 60 = 125 px.
     */
    private TextView createCloseButton() {
        Activity act = App.get().getCurAct();
        TextView closeButton = closeButtons.get(act);
        if (closeButton == null) {
            closeButton = new TextView(act);
            closeButton.setVisibility(View.GONE);
            int height = UIUtil.dip2Px(50);
            UIUtil.drawBackgroundWithId(closeButton, R.mipmap.ic_close_ad);
            int width = height;
            int left = UIUtil.dip2Px(4);
            if (App.get().isScreenVertical && !UIUtil.isTablet()) {
                width = UIUtil.dip2Px(50) * 50 / 60;
                UIUtil.drawBackgroundWithId(closeButton, R.mipmap.ic_close_ad_v);
                left = 0;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(left, 0, 0, 0);
            closeButton.setLayoutParams(params);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VerifyPao.showVerify(7, 8410, "付费去广告");
                }
            });
            closeButtons.put(act, closeButton);
        }
        return closeButton;
    }

    @Override
    public void onRequest(String name) {
        UmengAnalytics.get().sendEvent("D7FE6AF07740AD3C39DAC493D2860B8B", name, true);
    }

    @Override
    public void onLeaveApp(String name) {
        LogUtil.ad("banner onLeaveApp:" + name, 2);
        UmengAnalytics.get().sendEvent("2F69297A5EB448D6098785C5E3B21EEE", name, true);
        // Starts the stay timer. A second call before reportStayDuration overwrites both the start
        // time and the name.
        showStartTime = System.currentTimeMillis() / 1000L;
        currentBannerName = name;
    }

    @Override
    public void onCreate(String name) {
        LogUtil.ad("banner onCreate:" + name, 2);
        UmengAnalytics.get().sendEvent("B40747BD4C6A494184D36EA01965ECBC", name, true);
        // Both onCreate and onExposure count a show, so a plugin that reports both for one banner
        // raises the count by two.
        saveShowRecord(name);
        showCloseButton();
    }

    @Override
    public void onExposure(String name) {
        LogUtil.ad("banner onExposure:" + name, 2);
        UmengAnalytics.get().sendEvent("3926B044BE827306583B48073651E7A4", name, true);
        showCloseButton();
        saveShowRecord(name);
    }

    @Override
    public void onExposureDG() {
        LogUtil.ad("banner onExposureDG", 2);
        showCloseButton();
    }

    @Override
    public void onErrorDG(String dg) {
        LogUtil.ad("banner onError: dg = " + dg, 2);
    }

    /**
     * Stores the count as text together with the latest name. For example, the third show stores
     * "3".
     */
    private void saveShowRecord(String name) {
        showCount++;
        SpUtil.putString("SDK_BANNER_SHOW_TIME", showCount + "");
        SpUtil.putString("SDK_BANNER_SHOW_NAME", name);
    }

    @Override
    public void onDismiss(String name) {
        LogUtil.ad("banner onDismiss:" + name, 2);
        // Only the button is hidden and removed. The banner container stays in bannerLayouts until
        // removeBanner runs.
        hideCloseButton();
    }

    @Override
    public void onClick(String name) {
        LogUtil.ad("banner onClick:" + name, 2);
        UmengAnalytics.get().sendEvent("473265EA7578AE86D5C4102D9DFB5473", name, true);
    }

    @Override
    public void onError(String name, String code) {
        LogUtil.ad("banner onError:" + name + " = " + code, 2);
        UmengAnalytics.get().sendEventWithMap("5AF0FDAD6B662F83584E89791B391B4C", name, code, true);
    }

    /**
     * The exposure event is sent only when the current activity has a cached button.
     */
    private void showCloseButton() {
        Activity act = App.get().getCurAct();
        TextView closeButton = closeButtons.get(act);
        if (closeButton != null) {
            UmengAnalytics.get().sendEvent("637A2D2C65347CC1C042479171C272AB", "关闭广告按钮曝光");
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideCloseButton() {
        Activity act = App.get().getCurAct();
        TextView closeButton = closeButtons.remove(act);
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

}
