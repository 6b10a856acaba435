/*
 * Interstitial ad plugin that drives the Vungle SDK through IInterstitial. init checks the ad
 * type, picks the app and placement ids and posts SDK setup, which initialises, registers an event
 * listener and requests an ad. Availability events become loadSuccess or loadFailure on the
 * callback, on the UI thread. show plays a placement with the global ad config, and isLoaded asks
 * the SDK whether one is playable. Ids not passed in are read lazily from the manifest and cached
 * in fields.
 */
package com.jalnoren.plugin.vungle;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

/**
 * 描述:vungle广告平台插件
 */
public class PluginVungle extends BasePlugin implements IInterstitial {
    private static final String NETWORK_NAME = "Vungle";
    /**
     * Lets only the first failure after each init reach the callback; a success does not reset it,
     * only the next init does.
     */
    private boolean hasFailed = false;
    private IInterstitialCallback callback;
    private String placementId;
    private String appId;
    private final VunglePub vunglePub = VunglePub.getInstance();

    @Override
    public boolean check() {
        try {
            return !TextUtils.isEmpty(getAppId()) && !TextUtils.isEmpty(getPlacementId());
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void init(final IInterstitialCallback callback, String adType, String appId, String placementId) {
        this.callback = callback;
        hasFailed = false;
        // Only the interstitial format is served; any other type fails at once without touching
        // the SDK.
        if (!TextUtils.equals(C.AdFormat.INTERSTITIAL, adType)) {
            callback.sendUmAdKey(NETWORK_NAME, "无对应广告类型:" + adType);
            callback.loadFailure(NETWORK_NAME);
            return;
        }
        // Both ids fall back together when either is empty, so one missing id replaces the other
        // too; a key status is reported either way.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            appId = getAppId();
            placementId = getPlacementId();
            callback.sendUmAdKey(NETWORK_NAME, "key为空");
        } else {
            callback.sendUmAdKey(NETWORK_NAME, "正常");
        }
        // The parameters are reassigned above, so final copies are needed for the inner Runnable.
        final String finalAppId = appId;
        final String finalPlacementId = placementId;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                setupVungle(finalAppId, finalPlacementId);
            }
        });
    }

    @Override
    public void show(String placementId) {
        // An empty argument falls back to the cached or manifest placement.
        final String placement = TextUtils.isEmpty(placementId) ? getPlacementId() : placementId;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                final AdConfig overrideConfig = vunglePub.getGlobalAdConfig();
                vunglePub.playAd(placement, overrideConfig);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Uses the field or manifest placement; ids passed to init never reach the fields.
        return vunglePub.isAdPlayable(getPlacementId());
    }

    private void setupVungle(String appId, String placementId) {
        // The SDK gets the getter's placement list while loadAd below uses the argument; the two
        // differ when init was given its own ids.
        vunglePub.init(App.get(), appId, new String[]{getPlacementId()},
                new VungleInitListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil.inter("Vungle init onSuccess");
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        LogUtil.inter("Vungle init onFailure " + throwable.toString());
                        if (hasFailed) {
                            return;
                        }
                        hasFailed = true;
                        notifyLoadFailure();
                    }
                });

        vunglePub.addEventListeners(new VungleAdEventListener() {

            @Override
            public void onAdEnd(@NonNull String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                LogUtil.inter("Vungle onAdEnd:" + placementReferenceId);
            }

            @Override
            public void onAdStart(@NonNull String placementReferenceId) {
                LogUtil.inter("Vungle onAdStart:" + placementReferenceId);
            }

            @Override
            public void onUnableToPlayAd(@NonNull String placementReferenceId, String reason) {
                LogUtil.inter("Vungle onUnableToPlayAd:" + placementReferenceId);
            }

            @Override
            public void onAdAvailabilityUpdate(@NonNull final String placementReferenceId, final boolean isAdAvailable) {
                LogUtil.inter("Vungle onAdAvailabilityUpdate:" + placementReferenceId);
                UIUtil.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        // Each available update reports success again; unavailable reports failure
                        // only once per init.
                        if (isAdAvailable) {
                            notifyLoadSuccess();
                        } else {
                            if (hasFailed) {
                                return;
                            }
                            hasFailed = true;
                            notifyLoadFailure();
                        }
                    }
                });
            }
        });
        vunglePub.loadAd(placementId);
    }

    private void notifyLoadSuccess() {
        // callback is null only before init has run.
        if (callback != null) {
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.loadSuccess(NETWORK_NAME);
                }
            });
        }
    }

    private void notifyLoadFailure() {
        if (callback != null) {
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.loadFailure(NETWORK_NAME);
                }
            });
        }
    }

    private String getPlacementId() {
        // Cached after the first non-empty manifest read; an empty result is read again on every
        // call.
        if (TextUtils.isEmpty(placementId))
            placementId = ManifestUtil.getValueWithSubString("A12");
        return placementId;
    }

    private String getAppId() {
        if (TextUtils.isEmpty(appId))
            appId = ManifestUtil.getValueWithSubString("A11");
        return appId;
    }
}
