/*
 * Calls the ad controller makes on the video screen: confirm dialogs for mobile data and no
 * network, the tag animation, and showing the ad image or tag or hiding both.
 */
package com.jalnoren.plugin.videool.view;

import android.view.animation.ScaleAnimation;

/**
 * The corner self-ad of the video list screen, as VideoAdController drives it.
 */
public interface VideoAdView {
    void showTrafficDialog();

    void showNoNetworkDialog();

    void playTagAnimation(ScaleAnimation animation);

    void showAd(String localImagePath, String appKey);

    void hideAd();

    void showTag(int resId);
}
