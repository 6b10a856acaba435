/*
 * The registry is built in the private constructor, so the reflective loading happens inside the
 * first synchronized get(). Each lifecycle method walks the plugins map in insertion order, which
 * is the order of NAMES, and calls the same hook on every plugin. checkPluginIsExist only asks
 * whether a name was loaded.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.utils.ReflectUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plugin registry. Every name the facades look up is tried once, when the manager is first used, as
 * com.jalnoren.plugin.<name lowercase>.Plugin<Name>; a name whose class is absent (or cannot load)
 * is skipped. The lifecycle hooks are handed on to every plugin created.
 */
public class PluginManager {

    /**
     * Order matters: it fixes the order in which every plugin receives each lifecycle hook.
     */
    private static final String[] NAMES = {"RePlugin", "Um", "GoogleAnalytics", "AudioFocus", "AdManager",
            "GoogleAd", "JalnorenAd", "Interstitial", "Admob", "IronSource", "UnityAds", "Vungle", "Mobvista", "Appodeal",
            "YoMob", "BaiduMobAds", "Skydex", "Gdt", "OppoNativeBanner", "CustomBanner", "VivoAd", "JalnorenPush",
            "MagicView", "StartupView", "NineLogo", "Shutdown", "ScenePause", "VideoView", "VideoOl", "YouTube",
            "Timer", "Alarm", "Rest", "Verify", "ParentCenter", "UmengShare", "Box", "Notification", "Camera", "Album",
            "Record", "RecordNew", "WebView", "Account", "Pay", "PayView", "WeChatPay", "HuaweiPay", "OppoPay",
            "AppUpdate", "JalnorenUpdate", "Download", "MarketTip", "Log"};

    private static PluginManager instance;

    /**
     * Public and mutable; it holds only the plugins that loaded, keyed by their NAMES entry with
     * its exact case.
     */
    public final Map<String, BasePlugin> plugins = new LinkedHashMap<>();

    private PluginManager() {
        for (String name : NAMES) {
            try {
                // Catching Throwable skips both a missing class and one that fails to link,
                // initialise or cast, so one absent plugin never stops the others from loading.
                plugins.put(name, (BasePlugin) ReflectUtil.newInstance(className(name)));
            } catch (Throwable e) {
                // not part of this build
            }
        }
    }

    /**
     * Lazy and synchronized, so concurrent first callers share one registry.
     */
    public static synchronized PluginManager get() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    static String className(String name) {
        // the domestic self-ad plugin keeps its package from an earlier name
        if ("JalnorenAd".equals(name)) return "com.jalnoren.plugin.babybusad.PluginJalnorenAd";
        // For example "GoogleAd" becomes com.jalnoren.plugin.googlead.PluginGoogleAd, and "Um"
        // becomes com.jalnoren.plugin.um.PluginUm.
        return "com.jalnoren.plugin." + name.toLowerCase() + ".Plugin" + name;
    }

    public boolean checkPluginIsExist(String name) {
        // Case-sensitive: "googlead" gives false even when "GoogleAd" loaded.
        return plugins.containsKey(name);
    }

    public void onApplicationCreate() {
        for (BasePlugin plugin : plugins.values()) plugin.onApplicationCreate();
    }

    public void onCreate() {
        for (BasePlugin plugin : plugins.values()) plugin.onCreate();
    }

    public void onStart() {
        for (BasePlugin plugin : plugins.values()) plugin.onStart();
    }

    public void onResume() {
        for (BasePlugin plugin : plugins.values()) plugin.onResume();
    }

    public void onPause() {
        for (BasePlugin plugin : plugins.values()) plugin.onPause();
    }

    public void onStop() {
        for (BasePlugin plugin : plugins.values()) plugin.onStop();
    }

    public void onDestroy() {
        for (BasePlugin plugin : plugins.values()) plugin.onDestroy();
    }

    public void onResume(Activity activity) {
        for (BasePlugin plugin : plugins.values()) plugin.onResume(activity);
    }

    public void onPause(Activity activity) {
        for (BasePlugin plugin : plugins.values()) plugin.onPause(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BasePlugin plugin : plugins.values()) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
            // Both overloads are called for each plugin, the Activity one first, so a plugin that
            // overrides both sees each result twice.
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BasePlugin plugin : plugins.values()) plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onWelcomeScene() {
        for (BasePlugin plugin : plugins.values()) plugin.onWelcomeScene();
    }

    public void onGameplayScene() {
        for (BasePlugin plugin : plugins.values()) plugin.onGameplayScene();
    }
}
