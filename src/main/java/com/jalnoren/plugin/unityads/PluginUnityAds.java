/*
 * Wraps the Unity Ads SDK as an interstitial plugin that reports load results to an
 * IInterstitialCallback. init stores the callback, takes the game id from the passed appId or from
 * the manifest, starts the SDK with a listener, and arms an eight-second timer. The SDK's ready
 * and error events and the timer all race to report. The notified flag lets only the first of them
 * send loadSuccess or loadFailure for each init.
 */
package com.jalnoren.plugin.unityads;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Description : 插页广告——UnityAds
 */
public class PluginUnityAds extends BasePlugin implements IInterstitial {

    private static final String PLUGIN_NAME = "UnityAds";      //插件名

    private IInterstitialCallback callback;             //回调接口

    /**
     * Reset by each init; once true, no further success or failure is reported until the next
     * init.
     */
    private boolean notified = false;                   //插页是否已经回调

    @Override
    public boolean check() {
        // The plugin counts as usable only when the manifest yields a non-empty game id; an appId
        // passed to init is not considered here.
        return !TextUtils.isEmpty(getGameId());
    }

    /**
     * 初始化插页的 id
     */
    @Override
    public void init(IInterstitialCallback callback, String adType, String appId, String unitId) {
        this.callback = callback;
        notified = false;

        LogUtil.inter("UnityAds init");

        //获取 key
        String gameId;
        // An empty appId falls back to the manifest id and reports an empty-key status, so the
        // reported status shows which source supplied the id.
        if (TextUtils.isEmpty(appId)) {
            gameId = getGameId();
            callback.sendUmAdKey(PLUGIN_NAME, "key为空");
        } else {
            gameId = appId;
            callback.sendUmAdKey(PLUGIN_NAME, "正常");
        }

        initUnityAds(gameId);

        //插页加载时间过长，超过8s，认为加载失败
        checkLoadFailed();
    }

    private void checkLoadFailed() {
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // At the deadline a ready SDK counts as success, and anything else not yet
                // reported counts as failure; e.g. no ready event within 8000 ms gives
                // loadFailure.
                if (isLoaded() && !notified) {
                    //加载成功回调
                    if (callback != null) {
                        notified = true;
                        callback.loadSuccess(PLUGIN_NAME);
                    }
                } else if (!notified) {
                    //加载失败回调
                    notified = true;
                    if (callback != null) {
                        callback.loadFailure(PLUGIN_NAME);
                    }
                }
            }
        }, 8 * 1000);
    }

    /**
     * 初始化广告
     *
     * @param gameId game id
     */
    private void initUnityAds(String gameId) {
        UnityAds.initialize(App.get().mainActivity, gameId, new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                LogUtil.inter("UnityAds onUnityAdsReady:" + placementId);
                //加载成功回调
                if (!notified && callback != null) {
                    callback.loadSuccess(PLUGIN_NAME);
                    notified = true;
                }
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                LogUtil.inter("UnityAds onUnityAdsStart:" + placementId);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                LogUtil.inter("UnityAds onUnityAdsFinish:" + placementId);
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String placementId) {
                LogUtil.inter("UnityAds onUnityAdsError:" + placementId);
                //加载失败回调
                if (!notified && callback != null) {
                    callback.loadFailure(PLUGIN_NAME);
                    notified = true;
                }
            }
        });
    }

    @Override
    public void show(String unitId) {
        //加载显示插页
        UnityAds.show(App.get().mainActivity);
    }

    @Override
    public boolean isLoaded() {
        // Asks the SDK whether an ad is ready without naming a placement; the eight-second timer
        // relies on this too.
        return UnityAds.isReady();
    }

    private String getGameId() {
        // check depends on this manifest lookup returning a non-empty value.
        return ManifestUtil.getValueWithSubString("A38");
    }

}
