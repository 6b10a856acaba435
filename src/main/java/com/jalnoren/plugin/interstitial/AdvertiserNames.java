/*
 * Maps advertiser type codes to the plugin names passed to PluginUtil; an unmapped code returns
 * null, which the interstitial controller treats as an entry to skip.
 */
package com.jalnoren.plugin.interstitial;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告商名称集合
 */
public class AdvertiserNames {

    private static Map<String, String> names = new HashMap<String, String>();

    static {
        names.put("15", "IronSource");
        names.put("8", "Admob");
        names.put("18", "Mobvista");
        names.put("17", "UnityAds");
    }

    public static String getAdvertiserName(String key) {
        return names.get(key);
    }

}
