/*
 * Shared by the "Appodeal" and "Interstitial" plugins; AppodealPao and InterstitialPao also answer
 * false when the plugin is absent.
 */
package com.jalnoren.plugins.interfaces;

/**
 * A native/interstitial ad shown on the game's request; false when none can be shown.
 */
public interface INative {
    boolean showNative();
}
