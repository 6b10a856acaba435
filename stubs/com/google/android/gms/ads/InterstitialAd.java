/*
 * Stand-in for Google Mobile Ads' interstitial (an ad service, not rebuilt). loadAd loads a plain
 * ad for the ad unit on the main thread (failing with code 1, an invalid request, without a unit
 * id) and reports it to the listener; show shows it as a full-screen view, which a tap closes.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.stub.AdScreen;

public class InterstitialAd {

    private AdListener listener = new AdListener() {
    };
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Ignores the request, which Google Mobile Ads sends along with the ad.
     */
    public void loadAd(AdRequest request) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A missing unit id gives a load failure here, whereas Google Mobile Ads throws
                // IllegalStateException from loadAd.
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onAdFailedToLoad(1);
                } else {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdScreen.show(App.get().getCurAct(), "AD Admob " + adUnitId, Color.rgb(66, 133, 244), new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
        listener.onAdOpened();
        listener.onAdImpression();
    }
}
