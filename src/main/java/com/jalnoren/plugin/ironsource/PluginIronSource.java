/*
 * Adapts the IronSource SDK to the app's interstitial interface. init checks the ad type, picks an
 * app key from the argument or the manifest, initialises the SDK on the main activity and starts a
 * load. A single listener reports only the first load result after each init to the callback,
 * forwards show and click events, and reloads after every close. show and isLoaded go straight to
 * the SDK, so readiness can change without the callback hearing of it.
 */
package com.jalnoren.plugin.ironsource;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * 类描述：ironsource插屏实现
 */
public class PluginIronSource extends BasePlugin implements IInterstitial {

    private static final String PLATFORM_NAME = "IronSource";
    /**
     * Set on every init, including rejected ones, so listener events always go to the callback
     * from the latest init.
     */
    private IInterstitialCallback adCallback;
    /**
     * Reset by init; the first ready or failed event sets it, so results of later reloads after a
     * close are never reported as load success or failure.
     */
    private boolean callbackNotified = false;

    /**
     * Ready only when the manifest holds a non-empty key; any exception while reading it counts as
     * not ready.
     */
    @Override
    public boolean check() {
        try {
            return !TextUtils.isEmpty(getAppKey());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void init(IInterstitialCallback interstitialCallback, String adType, String appKey, String unitId) {
        this.adCallback = interstitialCallback;
        // Only ad type "2" is served. Anything else is reported and failed at once, without
        // touching the SDK.
        if (!TextUtils.equals(C.AdFormat.INTERSTITIAL, adType)) {
            interstitialCallback.sendUmAdKey(PLATFORM_NAME, "无对应广告类型:" + adType);
            interstitialCallback.loadFailure(PLATFORM_NAME);
            return;
        }

        // Reset only after the type check passes, so a rejected init leaves the guard as it was.
        callbackNotified = false;
        // An empty argument falls back to the manifest key, and the reported label records which
        // of the two sources was used.
        if (TextUtils.isEmpty(appKey)) {
            appKey = getAppKey();
            interstitialCallback.sendUmAdKey(PLATFORM_NAME, "key为空");
        } else {
            interstitialCallback.sendUmAdKey(PLATFORM_NAME, "正常");
        }
        LogUtil.inter(PLATFORM_NAME + " init:" + appKey + "==" + unitId);

        initSdk(appKey);
        loadAd();
    }

    /**
     * 初始化sdk
     */
    private void initSdk(String appKey) {
        IronSource.init(App.get().mainActivity, appKey, IronSource.AD_UNIT.INTERSTITIAL);
    }

    /**
     * 从Manifest中获取 ironsource的appkey
     */
    private String getAppKey() {
        return ManifestUtil.getValueWithSubString("A13");
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // Registered before loadInterstitial so the result of that load is not missed; each init
        // replaces the previous listener with a new one.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                LogUtil.inter(PLATFORM_NAME + " onInterstitialAdReady");
                if (callbackNotified) {
                    return;
                }
                callbackNotified = true;
                if (adCallback != null) {
                    adCallback.loadSuccess(PLATFORM_NAME);
                }
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                LogUtil.inter(PLATFORM_NAME + " onInterstitialAdLoadFailed");
                if (callbackNotified) {
                    return;
                }
                callbackNotified = true;
                if (adCallback != null) {
                    adCallback.loadFailure(PLATFORM_NAME);
                }
            }

            @Override
            public void onInterstitialAdOpened() {
                LogUtil.inter(PLATFORM_NAME + " onInterstitialAdOpened");
            }

            @Override
            public void onInterstitialAdClosed() {
                LogUtil.inter(PLATFORM_NAME + " onInterstitialAdClosed");
                // Reloads after each close so isLoaded can become true again for the next show;
                // the ready event from this reload is swallowed by callbackNotified.
                IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                LogUtil.inter(PLATFORM_NAME + " onInterstitialAdShowSucceeded");
                if (adCallback != null) {
                    adCallback.sendUmShowCb(PLATFORM_NAME);
                }
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                LogUtil.inter(PLATFORM_NAME + " onInterstitialAdShowFailed");
            }

            @Override
            public void onInterstitialAdClicked() {
                LogUtil.inter(PLATFORM_NAME + " onInterstitialAdClicked");
                if (adCallback != null) {
                    adCallback.sendUmClickCb(PLATFORM_NAME);
                }
            }
        });

        IronSource.loadInterstitial();
    }

    @Override
    public void show(String unitId) {
        // showInterstitial is handed to UIUtil.postTaskSafely rather than being called on the
        // current thread.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                IronSource.showInterstitial();
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Reads SDK state directly, so it also reflects reloads whose results the callback never
        // receives.
        return IronSource.isInterstitialReady();
    }
}
