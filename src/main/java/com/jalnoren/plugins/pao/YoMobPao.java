/*
 * Forwards ad calls to the plugin registered as "YoMob", repeating the lookup on every call. When
 * that lookup gives null, nothing is forwarded and any boolean result is false.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IYoMob;

/**
 * 描述：广告媒介
 */
public class YoMobPao extends BasePao {


    /**
     * Returns false when the plugin is absent, so a caller that checks this first will not go on
     * to show an ad.
     */
    public static boolean yomobCouldShowAd(String type) {
        IYoMob pao = (IYoMob) getPlugin("YoMob");
        if (pao == null) {
            return false;
        }

        return pao.yomobCouldShowAd(type);
    }

    /**
     * The allow and rejected reports pass adsId through unchanged and are dropped silently when no
     * plugin is found.
     */
    public static void yomobReportAdAllow(String adsId) {
        IYoMob pao = (IYoMob) getPlugin("YoMob");
        if (pao == null) {
            return;
        }

        pao.yomobReportAdAllow(adsId);
    }

    public static void yomobReportAdRejected(String adsId) {
        IYoMob pao = (IYoMob) getPlugin("YoMob");
        if (pao == null) {
            return;
        }

        pao.yomobReportAdRejected(adsId);
    }

    public static void yomobShowAd(String ads) {
        IYoMob pao = (IYoMob) getPlugin("YoMob");
        if (pao == null) {
            return;
        }

        pao.yomobShowAd(ads);
    }

}
