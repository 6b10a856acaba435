package com.jalnoren.utils;

/**
 * Ad switches, as AdPreloader stores the server's answer through SpUtil.
 */
public class ADUtil {

    public static boolean isInternationalApp() {
        return ApkUtil.isInternationalApp();
    }

    /**
     * The stored startup-ad switch; "0" before the server has answered.
     */
    public static String getDefaultState() {
        return SpUtil.getString("ad_startup_state", "0");
    }

    public static String getDefaultBannerType() {
        return SpUtil.getString("ad_banner", "0");
    }
}
