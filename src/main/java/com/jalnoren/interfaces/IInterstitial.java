/*
 * Contract only: show takes the unit id again, apart from init, and isLoaded lets a caller test
 * readiness first.
 */
package com.jalnoren.interfaces;

/**
 * An interstitial ad network: init loads an ad and reports the result once through the callback.
 */
public interface IInterstitial {
    boolean check();

    void init(IInterstitialCallback callback, String adType, String appId, String unitId);

    void show(String unitId);

    boolean isLoaded();
}
