/*
 * Serves interstitial ads through the Google Mobile Ads SDK as an IInterstitial plugin. init
 * stores the callback, rejects any format other than interstitial, and fills in empty ids from
 * manifest values. It then posts SDK initialization followed by the first ad load. The AdListener
 * reports the first load result to the callback only once per init, forwards opens and clicks, and
 * requests a new ad after every close. show only displays an ad that isLoaded reports ready, and
 * check tells whether both manifest ids are present.
 */
package com.jalnoren.plugin.admob;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * 描述:admob广告联盟
 */
public class PluginAdmob extends BasePlugin implements IInterstitial {
    /**
     * Reset by init and set by the first load success or failure, so loadSuccess or loadFailure
     * reaches the callback at most once per init. Loads after a close never report.
     */
    private boolean callbackNotified = false;
    private InterstitialAd interstitialAd;
    private IInterstitialCallback callback;
    private String appId;
    private String adUnitId;
    private static final String AD_NAME = "Admob";

    /**
     * 初始化
     *
     * @param appId
     */
    private void initSdk(String appId) {
        MobileAds.initialize(App.get(), appId);
    }

    /**
     * 加载插页广告
     *
     * @param adUnitId
     */
    private void loadInterstitial(final String adUnitId) {
        // The ad object exists before the posted task runs, so isLoaded stops seeing null at once
        // but returns false until a load completes.
        interstitialAd = new InterstitialAd(App.get());
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // 标记为未达到同意年龄的用户
                final Bundle extras = new Bundle();
                extras.putBoolean("tag_for_under_age_of_consent", true);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Reloading here keeps an ad ready for the next show. The result of this
                        // reload is not reported, because callbackNotified is already set.
                        LogUtil.inter(AD_NAME + " onAdClosed");
                        //显示广告后，加载下一个
                        interstitialAd.loadAd(new AdRequest.Builder()
                                .tagForChildDirectedTreatment(true)
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build());
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        LogUtil.inter(AD_NAME + " onAdFailedToLoad:" + errorCode);
                        // The flag is set even when no callback exists, so a later success after
                        // this failure is not reported either.
                        if (!callbackNotified) {
                            callbackNotified = true;
                            if (callback != null) {
                                callback.loadFailure(AD_NAME);
                            }
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        LogUtil.inter(AD_NAME + " onAdLeftApplication");
                    }

                    @Override
                    public void onAdOpened() {
                        LogUtil.inter(AD_NAME + " onAdOpened");
                        if (callback != null) {
                            callback.sendUmShowCb(AD_NAME);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        LogUtil.inter(AD_NAME + " onAdLoaded");
                        // The flag is only set when a callback exists.
                        if (callback != null && !callbackNotified) {
                            callback.loadSuccess(AD_NAME);
                            callbackNotified = true;
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtil.inter(AD_NAME + " onAdClicked");
                        if (callback != null) {
                            callback.sendUmClickCb(AD_NAME);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        LogUtil.inter(AD_NAME + " onAdImpression");
                    }
                });
                // The unit id has to be set before the first loadAd below.
                interstitialAd.setAdUnitId(adUnitId);
                // The child-directed flag and the under-age extra go on this first request and on
                // the reload in onAdClosed.
                interstitialAd.loadAd(new AdRequest.Builder()
                        .tagForChildDirectedTreatment(true)
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build());
            }
        });
    }

    /**
     * Caches the manifest value once it is non-empty. An empty or null result is read again on the
     * next call.
     */
    private String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            // 设置Admob Id
            appId = ManifestUtil.getValueWithSubString("A18");
        }
        return appId;
    }

    /**
     * Same lazy caching as getAppId, applied to the ad unit id.
     */
    private String getAdUnitId() {
        if (TextUtils.isEmpty(adUnitId)) {
            // 设置Admob Key
            adUnitId = ManifestUtil.getValueWithSubString("A20");
        }
        return adUnitId;
    }

    @Override
    public boolean check() {
        boolean checkResult = false;
        // Any exception while reading the manifest makes the check fail instead of propagating.
        try {
            String checkAppId = getAppId();
            String checkAdUnitId = getAdUnitId();
            if (!TextUtils.isEmpty(checkAppId) && !TextUtils.isEmpty(checkAdUnitId)) {
                checkResult = true;
            }
            return checkResult;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void init(IInterstitialCallback callback, String adType, String appId, String adUnitId) {
        // The callback is dereferenced below without a null check, so it must be non-null.
        this.callback = callback;
        this.callbackNotified = false;
        // A wrong format ends init after reporting failure, and no SDK work is posted.
        if (!TextUtils.equals(C.AdFormat.INTERSTITIAL, adType)) {
            callback.sendUmAdKey(AD_NAME, "无对应广告类型:" + adType);
            callback.loadFailure(AD_NAME);
            return;
        }
        // If either id is empty, both are replaced by manifest values. For example, appId "x" with
        // an empty adUnitId uses the manifest appId too, not "x".
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adUnitId)) {
            appId = getAppId();
            adUnitId = getAdUnitId();
            callback.sendUmAdKey(AD_NAME, "key为空");
        } else {
            callback.sendUmAdKey(AD_NAME, "正常");
        }
        LogUtil.inter(AD_NAME + " init:" + appId + "==" + adUnitId);
        // These final copies let the anonymous Runnable capture the possibly reassigned
        // parameters.
        final String finalAppId = appId;
        final String finalAdUnitId = adUnitId;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // The SDK is initialized before the interstitial is created and loaded.
                initSdk(finalAppId);
                loadInterstitial(finalAdUnitId);
            }
        });
    }

    @Override
    public void show(String unitId) {
        // unitId is ignored. When no ad is loaded, nothing happens and the callback is not told.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Returns false until init's posted task has created the ad object.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

}
