/*
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt). initialize loads a plain ad for the
 * game id on the main thread (failing without one) and reports it to the listener; show shows it as
 * a full-screen view, and a tap closes it, after which the next ad is ready.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnoren.stub.AdScreen;

public class UnityAds {

    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public enum UnityAdsError {NOT_INITIALIZED, INVALID_ARGUMENT}

    private static final String PLACEMENT = "video";

    private static String gameId;
    private static IUnityAdsListener listener;
    private static boolean ready;

    public static void initialize(Activity activity, String id, IUnityAdsListener unityAdsListener) {
        gameId = id;
        listener = unityAdsListener;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(gameId)) {
                    listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, PLACEMENT);
                } else {
                    ready = true;
                    listener.onUnityAdsReady(PLACEMENT);
                }
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        if (!ready) {
            listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, PLACEMENT);
            return;
        }
        ready = false;
        listener.onUnityAdsStart(PLACEMENT);
        AdScreen.show(activity, "AD UnityAds " + gameId, Color.rgb(33, 33, 33), new Runnable() {
            @Override
            public void run() {
                // Every close reports SKIPPED here, unlike Unity Ads, which reports COMPLETED when
                // the ad was watched to the end.
                listener.onUnityAdsFinish(PLACEMENT, FinishState.SKIPPED);
                ready = true;
                listener.onUnityAdsReady(PLACEMENT);
            }
        });
    }
}
