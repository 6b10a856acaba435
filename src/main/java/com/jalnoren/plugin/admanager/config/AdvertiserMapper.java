/*
 * Maps ad network ids from the config to plugin class names, and keeps a fixed list of known
 * network names. getPluginNames builds its five-name list on the first call and returns that same
 * list afterwards. getPluginName is a plain switch that returns an empty string for any id it does
 * not know.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告联盟 id 到联盟类名的映射
 */
public class AdvertiserMapper {

    /**
     * 广告联盟类名
     */
    private static List<String> advertisers;

    /**
     * 广告联盟数据
     */
    public static List<String> getPluginNames() {
        if (advertisers == null) {
            advertisers = new ArrayList<>();
            advertisers.add("BaiduMobAds");
            advertisers.add("Skydex");
            advertisers.add("Gdt");
            advertisers.add("OppoNativeBanner");
            advertisers.add("CustomBanner");
        }
        return advertisers;
    }

    /**
     * 广告联盟 id 到联盟类名的映射
     */
    public static String getPluginName(String id) {
        String adv = "";
        // A null id makes the String switch throw. Ids "12" and "2" both resolve by channel: "2"
        // gives Skydex on A023 and BaiduMobAds elsewhere.
        switch (id) {
            case "11":
                adv = "OppoNativeBanner";
                break;
            case "12":
            case "2":
                // 针对 A023 的特殊处理。
                if (TextUtils.equals("A023", App.get().channel)) {
                    adv = "Skydex";
                } else {
                    adv = "BaiduMobAds";
                }
                break;
            case "13":
                adv = "Gdt";
                break;
            case "14":
                // VivoAd is not among the names returned by getPluginNames.
                adv = "VivoAd";
                break;
            case "99":
                adv = "CustomBanner";
                break;
        }
        return adv;
    }

}
