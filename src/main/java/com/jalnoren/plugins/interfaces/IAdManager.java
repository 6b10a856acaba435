/*
 * Banner, open-screen and ad-list calls. addBanner reports success as a boolean, and
 * isOpenScreenReady lets a caller check before calling showOpenScreen.
 */
package com.jalnoren.plugins.interfaces;

/**
 * Ad manager plugin ("AdManager"): banner, open-screen ad and the ad-list requests.
 */
public interface IAdManager {
    boolean addBanner(int posType);

    void removeBanner();

    void showOpenScreen();

    boolean isOpenScreenReady();

    void requestAdList(String tag);

    void requestParentCenterAd();
}
