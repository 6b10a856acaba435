/*
 * Routes the game's banner, open-screen and ad-list requests to the plugin registered as
 * "AdManager", fetching it through plugin() on every call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAdManager;

/**
 * Facade of the "AdManager" plugin; does nothing (false) when it is absent.
 */
public class AdManagerPao extends BasePao {

    /**
     * A fresh lookup each time, so a plugin registered after startup is picked up by the next
     * call.
     */
    private static IAdManager plugin() {
        return (IAdManager) getPlugin("AdManager");
    }

    public static boolean addBanner(int posType) {
        IAdManager plugin = plugin();
        // Short-circuits: with no plugin, nothing is called and false reports that no banner was
        // added.
        return plugin != null && plugin.addBanner(posType);
    }

    public static void removeBanner() {
        IAdManager plugin = plugin();
        if (plugin == null) return;
        plugin.removeBanner();
    }

    public static void showOpenScreen() {
        IAdManager plugin = plugin();
        if (plugin == null) return;
        plugin.showOpenScreen();
    }

    public static boolean isOpenScreenReady() {
        IAdManager plugin = plugin();
        // False without the plugin, so callers treat a missing ad manager as an open-screen ad
        // that is not ready.
        return plugin != null && plugin.isOpenScreenReady();
    }

    public static void requestAdList(String tag) {
        IAdManager plugin = plugin();
        if (plugin == null) return;
        plugin.requestAdList(tag);
    }

    public static void requestParentCenterAd() {
        IAdManager plugin = plugin();
        if (plugin == null) return;
        plugin.requestParentCenterAd();
    }
}
