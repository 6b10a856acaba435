/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt). init starts a session
 * for the app key; loadInterstitial loads a plain interstitial on the main thread (failing without
 * a key) and reports it to the listener; showInterstitial shows it as a full-screen view, which a
 * tap closes.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.jalnoren.app.App;
import com.jalnoren.stub.AdScreen;

public class IronSource {

    public enum AD_UNIT {INTERSTITIAL}

    private static String appKey;
    private static InterstitialListener listener;
    private static boolean ready;

    /**
     * Ignores the activity and the listed ad units, whereas IronSource initialises only the units
     * it is given.
     */
    public static void init(Activity activity, String key, AD_UNIT... adUnits) {
        appKey = key;
        ready = false;
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appKey)) {
                    listener.onInterstitialAdLoadFailed(new IronSourceError(508, "not initialised"));
                } else {
                    ready = true;
                    listener.onInterstitialAdReady();
                }
            }
        });
    }

    public static void showInterstitial() {
        if (!ready) {
            listener.onInterstitialAdShowFailed(new IronSourceError(509, "no ad to show"));
            return;
        }
        ready = false;
        listener.onInterstitialAdOpened();
        AdScreen.show(App.get().getCurAct(), "AD IronSource " + appKey, Color.rgb(230, 81, 0), new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdClosed();
            }
        });
        listener.onInterstitialAdShowSucceeded();
    }

    public static boolean isInterstitialReady() {
        return ready;
    }
}
