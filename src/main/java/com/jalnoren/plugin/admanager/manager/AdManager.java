/*
 * Coordinates ad startup and the display of banner and open-screen ads. init starts two
 * asynchronous requests: the token data from TokenRequester and the remote config from
 * AdPreloader. Each success sets its flag and calls requestAdList, which loads the ad list only
 * once both flags are set and a token id exists, so whichever request finishes second starts the
 * load. Domestic apps also rebuild the open-screen item from values saved by an earlier config
 * response, fetch the ad config to pick the banner and store the next open-screen item, and choose
 * between an own ad and a third-party banner at show time.
 */
package com.jalnoren.plugin.admanager.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.plugin.admanager.callback.AdConfigListener;
import com.jalnoren.plugin.admanager.callback.ReadyCallback;
import com.jalnoren.plugin.admanager.callback.SimpleCallback;
import com.jalnoren.plugin.admanager.callback.TokenCallback;
import com.jalnoren.plugin.admanager.config.AdConfigStore;
import com.jalnoren.plugin.admanager.config.AdListLoader;
import com.jalnoren.plugin.admanager.config.AdPreloader;
import com.jalnoren.plugin.admanager.config.AdvertiserMapper;
import com.jalnoren.plugin.admanager.config.BannerManager;
import com.jalnoren.plugin.admanager.config.OpenScreenManager;
import com.jalnoren.plugin.admanager.config.TokenRequester;
import com.jalnoren.plugin.admanager.events.AdEvents;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * Describe: 广告管理
 */

public class AdManager {
    /**
     * Set when the remote config request ends, whether it succeeded or failed; nothing here clears
     * it.
     */
    private boolean configLoaded = false;
    /**
     * Set on the first token success and stays true even if a later token request fails.
     */
    private boolean tokenReady = false;
    /**
     * Set to the default item in loadStartupConfig, then replaced by the banner picked from the
     * config; used both for preloading and for third-party display.
     */
    private AdConfigItemBean bannerBean;
    /**
     * Built from values saved by an earlier config response; it stays null until domestic init
     * runs.
     */
    private AdConfigItemBean startupBean;
    private String encryptedKey;
    private String encryptedParams;
    private String tokenId;

    private static final class AdManagerHolder {
        private static final AdManager INSTANCE = new AdManager();
    }

    private AdManager() {
    }

    public static AdManager getInstance() {
        return AdManagerHolder.INSTANCE;
    }

    public void reportStayDurations() {
        BannerManager.getInstance().reportStayDuration();
        OpenScreenManager.getInstance().reportStayDuration();
    }

    /**
     * Runs only on test equipment; it lists each advertiser plugin that is loaded and logs each
     * one whose check fails.
     */
    public void logPluginStatus() {
        if (App.get().testEquipmentLevel > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("广告插件:");
            for (String plugin : AdvertiserMapper.getPluginNames()) {
                BasePlugin mPlugin = (BasePlugin) PluginUtil.INSTANCE.getPlugin(plugin);
                if (mPlugin != null) {
                    sb.append(plugin);
                    sb.append(",");
                    if (!mPlugin.check()) {
                        LogUtil.ad(plugin + " check error", 1);
                    }
                }
            }
            LogUtil.ad(sb.toString(), 1);
        }
    }

    /**
     * 初始化所有广告/请求广告key
     */
    public void init() {
        LogUtil.ad("adManager init", 3);
        if (ApkUtil.isInternationalApp()) {
            initOverseas();
        } else {
            initDomestic();
        }
    }

    /**
     * Skips the stats, startup and banner config; the international token is reported during
     * requestEncryptedKey, so the list load waits only on the config request.
     */
    private void initOverseas() {
        requestRemoteConfig();
        requestEncryptedKey();
    }

    private void initDomestic() {
        reportBannerShow();

        // Must run before parseAdConfig, which preloads the default bannerBean set here when there
        // is no network or the config request fails.
        loadStartupConfig();
        requestEncryptedKey();
        requestRemoteConfig();

        parseAdConfig();
    }

    private void reportBannerShow() {
        reportBannerShowStats();
    }

    private void reportBannerShowStats() {
        // Both values are needed; they are sent as one analytics event and then removed, so each
        // saved record is reported once.
        String bannerTime = SpUtil.getString("SDK_BANNER_SHOW_TIME", "");
        String bannerName = SpUtil.getString("SDK_BANNER_SHOW_NAME", "");

        if (TextUtils.isEmpty(bannerName) || TextUtils.isEmpty(bannerTime)) {
            return;
        }

        UmengAnalytics.get().sendEventWithMap("D2E0FBED3468F252108892236016D836", bannerName, bannerTime, true);
        SpUtil.removeKeys("SDK_BANNER_SHOW_TIME", "SDK_BANNER_SHOW_NAME");
    }

    /**
     * 加载开屏广告配置数据
     */
    private void loadStartupConfig() {
        bannerBean = AdConfigStore.getDefaultItem();
        // Missing keys give type 0 and empty ids; onStartupParsed writes these keys, so this uses
        // the choice from an earlier config response.
        String at = SpUtil.getString("SU_AT", "0");
        String af = SpUtil.getString("SU_AF", "");
        String ai = SpUtil.getString("SU_AI", "");
        String ui = SpUtil.getString("SU_UI", "");
        startupBean = new AdConfigItemBean(at, af, ai, ui);
        OpenScreenManager.getInstance().preloadOpenScreen(startupBean);
    }

    /**
     * 请求加密数据
     */
    private void requestEncryptedKey() {
        // Without a network nothing is requested and tokenReady keeps its current value.
        if (!NetUtil.isNetActive())
            return;
        TokenRequester.getInstance().requestEncryptedData(new TokenCallback() {
            @Override
            public void onSuccess(String tokenId, String encryptedKey, String encryptedParams) {
                AdManager.this.tokenId = tokenId;
                AdManager.this.encryptedKey = encryptedKey;
                AdManager.this.encryptedParams = encryptedParams;
                // Token success and config success both call requestAdList; the list loads only on
                // the call that finds both flags set.
                tokenReady = true;
                requestAdList("0");
                // Runs on every token success, including the ones requested again after an ad list
                // load.
                AppAdManager.get().startUp();
            }

            @Override
            public void onFail(String msg) {
                LogUtil.t("requestEnDate fail:" + msg);
            }
        });
    }

    public void requestAdList(String configId) {
        LogUtil.t("requestAdList:" + tokenReady + "=" + configLoaded);
        // tokenId is null until the first token success, so calls made before then return here.
        if (TextUtils.isEmpty(tokenId)) {
            return;
        }
        if (tokenReady && configLoaded) {
            LogUtil.t("requestAdList: 22222");
            // When the loader reports done, the token data is requested again, and that success
            // calls back into this method with configId 0.
            AdListLoader.getInstance().requestAdList(configId, encryptedParams, tokenId, encryptedKey, new SimpleCallback() {
                @Override
                public void onDone() {
                    requestEncryptedKey();
                }
            });

        }
    }

    private void requestRemoteConfig() {
        if (!NetUtil.isNetActive())
            return;
        AdPreloader.getInstance().preload(new ReadyCallback() {
            @Override
            public void onReady() {
                configLoaded = true;
                requestAdList("0");
            }

            @Override
            public void onFail(String msg) {
                // The message is ignored, and "0" is requested as after a response.
                configLoaded = true;
                requestAdList("0");
            }
        });
    }

    /**
     * 获取/解析广告配置集合
     */
    private void parseAdConfig() {
        LogUtil.t("requestAdConfig 111");
        if (ApkUtil.isInternationalApp())
            return;
        LogUtil.t("requestAdConfig 222");
        if (!NetUtil.isNetActive()) {
            LogUtil.ad("parseBannerFail:no net", 2);
            BannerManager.getInstance().preloadBanner(bannerBean);
            AdEvents.sendEventSecond("无网络");
            return;
        }

        AdConfigStore.getInstance().requestConfig(new AdConfigListener() {
            @Override
            public void onStartupParsed(List<AdConfigItemBean> result) {
                LogUtil.ad("parseStartUpSuccess", 2);
                // If the config has no open-screen ad, the saved values are removed, so the next
                // init builds the startup item from defaults.
                AdConfigItemBean startupItem = BannerManager.getInstance().findOpenScreenAd(result);
                if (startupItem == null) {
                    SpUtil.remove("SU_AT");
                    SpUtil.remove("SU_AF");
                    SpUtil.remove("SU_AI");
                    SpUtil.remove("SU_UI");
                } else {
                    SpUtil.putString("SU_AT", startupItem.getAdvertiserType());
                    SpUtil.putString("SU_AF", startupItem.getAdFormat());
                    SpUtil.putString("SU_AI", startupItem.getAdAppId());
                    SpUtil.putString("SU_UI", startupItem.getAdUnitId());
                }
            }

            @Override
            public void onBannerParsed(List<AdConfigItemBean> result) {
                LogUtil.ad("parseBannerSuccess", 2);
                // The analytics event carries the list size, or a no-data label when the list is
                // null.
                bannerBean = BannerManager.getInstance().findBannerAd(result);
                BannerManager.getInstance().preloadBanner(bannerBean);
                AdEvents.sendEventSecond(result == null ? "数据为空" : String.valueOf(result.size()));
            }

            @Override
            public void onError(String msg) {
                LogUtil.ad("parseBannerFail:" + msg, 2);
                // On error, the current bannerBean is preloaded: the default item or an earlier
                // pick.
                BannerManager.getInstance().preloadBanner(bannerBean);
                AdEvents.sendEventSecond("请求失败");
            }
        });

    }

    /**
     * 显示Banner广告
     */
    public boolean showBanner() {
        // Always returns true, whether a banner was shown, skipped or refused.
        if (ApkUtil.isInternationalApp()) {
            LogUtil.ad("International App do not display banner", 1);
        } else if (ApkUtil.isDomesticChannelInternationalApp()) {
            LogUtil.ad("non-chinese do not display banner", 1);
        } else {
            showDomesticBanner();
        }
        return true;
    }

    private void showDomesticBanner() {
        if (PayPao.isPaid()) {
            LogUtil.ad("show banner error:has been paid", 1);
            AdEvents.sendEventFirst("已付费");
            return;
        }
        if (!NetUtil.isNetActive()) {
            LogUtil.ad("show banner error:no network", 1);
            AdEvents.sendEventFirst("无网络");
            return;
        }

        // The banner ad data decides the source: an own ad when ADUtil.isAd accepts its type,
        // otherwise a third-party banner; empty or malformed JSON also falls back to third-party.
        String adMediaJson = BBAdSystemPao.getADData(C.BBAdType.BANNER);
        if (!TextUtils.isEmpty(adMediaJson)) {
            try {
                ADMediaBean adMediaBean = new Gson().fromJson(adMediaJson, ADMediaBean.class);
                LogUtil.t("showDomesticBanner:" + adMediaJson);
                if (ADUtil.isAd(adMediaBean.getAdType())) {//展示自家广告
                    showAdBanner();
                } else {
                    showThirdBanner();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                showThirdBanner();
            }
        } else {
            showThirdBanner();
        }
    }

    /**
     * 显示自家广告
     */
    private void showAdBanner() {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Own ads use this fixed item, not bannerBean.
                BannerManager.getInstance().showBanner(new AdConfigItemBean("99", "7"));
            }
        });
    }

    /**
     * 显示第三方广告
     */
    private void showThirdBanner() {
        if (!ADUtil.isRightNet4ThirdAd()) {
            LogUtil.ad("banner show error:net no match", 1);
            AdEvents.sendEventFirst("网络不匹配");
            return;
        }

        // A true NO_BANNER_STATE metadata flag bypasses the banner switch; when it is false, the
        // switch from ADUtil must be on.
        if (!App.get().METADATA.getBoolean("NO_BANNER_STATE") && !ADUtil.isThirdBannerOpen()) {
            LogUtil.ad("banner show error:banner switch off", 1);
            AdEvents.sendEventFirst("开关关闭");
            return;
        }

        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // bannerBean is read when the task runs, not when it is posted.
                BannerManager.getInstance().showBanner(bannerBean);
            }
        });
    }

    /**
     * 开屏广告是否加载好
     */
    public boolean isOpenScreenReady() {
        // Returns false before domestic init and in international apps, where startupBean is never
        // set.
        return startupBean != null && OpenScreenManager.getInstance().isOpenScreenReady(startupBean.getAdvertiserType());
    }

    /**
     * 展示开屏广告
     */
    public void showOpenScreen() {
        // It does nothing when startupBean is null, that is, before domestic init or in overseas
        // apps.
        if (startupBean != null) {
            OpenScreenManager.getInstance().showOpenScreen(startupBean.getAdvertiserType());
        }
    }
}
