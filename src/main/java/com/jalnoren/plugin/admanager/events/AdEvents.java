/*
 * Forwards an ad-event description to Umeng analytics under one of two fixed event keys, passing
 * true as the third argument on both calls.
 */
package com.jalnoren.plugin.admanager.events;

import com.jalnoren.umeng.UmengAnalytics;

/**
 * 描述:总体广告事件统计
 */
public class AdEvents {

    /**
     * 第一个Key的数据
     */
    public static void sendEventFirst(String desc) {
        UmengAnalytics.get().sendEvent("B2FE2671CAA3F0AD1329214F358234AE", desc, true);
    }

    /**
     * 第二个Key的数据
     */
    public static void sendEventSecond(String desc) {
        UmengAnalytics.get().sendEvent("CB72F632D2445301029580B0543C4D22", desc, true);
    }

}
