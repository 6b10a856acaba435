package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.AiolosKey;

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

    /**
     * The ad position of an adInfo "<pos>|<label>|<id>" (e.g. "2|通龄|105" or "7|selfad"); "" for none.
     */
    public static String getADType(String adInfo) {
        if (TextUtils.isEmpty(adInfo)) {
            return "";
        }
        int end = adInfo.indexOf('|');
        return end < 0 ? adInfo : adInfo.substring(0, end);
    }

    /**
     * The click belongs to an ad: adInfo carries an ad id after the position and label.
     */
    public static boolean isAdDlAction(String adInfo) {
        if (TextUtils.isEmpty(adInfo)) {
            return false;
        }
        String[] parts = adInfo.split("\\|");
        return parts.length >= 3 && !TextUtils.isEmpty(parts[2]);
    }

    /**
     * Reports a click on an app of the shutdown (2), box (7) or video (22) position, with what it
     * leads to: opening, installing or downloading the app.
     */
    public static void sendAiolosWithInfo(String adInfo, String pkg) {
        String event;
        switch (getADType(adInfo)) {
            case "2":
                event = AiolosKey.ShutDown.CLICK_WITH_ACTIVATION_MODE;
                break;
            case "7":
                event = AiolosKey.Box.CLICK_WITH_ACTIVATION_MODE;
                break;
            case "22":
                event = AiolosKey.MvRe.CLICK_WITH_ACTIVATION_MODE;
                break;
            default:
                return;
        }
        String mode = ApkUtil.isInstalled(pkg) ? "打开" : ApkUtil.isDownloaded(pkg) ? "安装" : "下载";
        AiolosAnalytics.get().recordEvent(event, pkg, mode);
    }
}
