/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): the SDK start, which this plain
 * stand-in does not need.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing, unlike Google Mobile Ads, which starts the SDK here.
     */
    public static void initialize(Context context, String appId) {
    }
}
