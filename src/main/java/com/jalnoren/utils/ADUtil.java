/*
 * Ad helpers: switches stored through SpUtil as "1"/"0" strings, parsing of "|"-separated adInfo,
 * adType and mediaType codes, and time windows in Unix seconds. It also builds layout params for
 * overlaid ad views and reports events to Umeng and Aiolos. Nothing is cached; every switch is
 * read from storage on each call.
 */
package com.jalnoren.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.AiolosKey;
import com.jalnoren.umeng.UmengAnalytics;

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

    /**
     * The stored banner type, or "0" until one is stored.
     */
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
        // Only the first '|' matters: "2|通龄|105" yields "2", "7|selfad" yields "7", and "22" with
        // no separator is returned whole.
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
        // split takes a regex, hence the escaped pipe. "2|通龄|105" gives three parts with id "105",
        // while "7|selfad" gives only two, so false. split drops trailing empty strings, so
        // "2|通龄|" also gives two parts.
        String[] parts = adInfo.split("\\|");
        return parts.length >= 3 && !TextUtils.isEmpty(parts[2]);
    }

    /**
     * Reports a click on an app of the shutdown (2), box (7) or video (22) position, with what it
     * leads to: opening, installing or downloading the app.
     */
    public static void sendAiolosWithInfo(String adInfo, String pkg) {
        String event;
        // getADType never returns null, which a String switch requires. "" and unlisted positions
        // fall to default, and nothing is recorded.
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
        // Checked in order: installed wins over downloaded, so an installed app whose package is
        // also downloaded is recorded as 打开; 安装 applies only when the app is downloaded but not
        // installed.
        String mode = ApkUtil.isInstalled(pkg) ? "打开" : ApkUtil.isDownloaded(pkg) ? "安装" : "下载";
        AiolosAnalytics.get().recordEvent(event, pkg, mode);
    }

    /** Gravities of getADLayoutParams. */
    public static final int TOP_LEFT = Gravity.TOP | Gravity.LEFT;
    public static final int TOP_CENTER = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

    /**
     * Layout of an ad view laid over the activity's content, wrapped and placed by gravity.
     */
    public static ViewGroup.LayoutParams getADLayoutParams(int gravity) {
        // The gravity lives in FrameLayout.LayoutParams, so it takes effect only when the view is
        // added to a FrameLayout parent such as the content view.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
    }

    /** A self-ad's adType: "default" is a built-in default ad, any other type a real ad. */
    public static boolean isDefaultAd(String adType) {
        // Constant-first equals, so a null adType is simply not a default ad.
        return "default".equals(adType);
    }

    public static boolean isAd(String adType) {
        // null, "" and "default" are all not ads; any other non-empty type, such as "selfad", is.
        return !TextUtils.isEmpty(adType) && !isDefaultAd(adType);
    }

    /** A self-ad's mediaType: "1" for all ages, "2" for one age (mediaAge), "3" an independent open screen. */
    public static boolean isAllAgeSelfAd(String mediaType) {
        return "1".equals(mediaType);
    }

    public static boolean isOneAgeSelfAd(String mediaType) {
        return "2".equals(mediaType);
    }

    public static boolean isIndependentSelfAd(String mediaType) {
        return "3".equals(mediaType);
    }

    /** The statistics label of an ad's age, e.g. "3岁"; "" when there is none. */
    public static String getStrFromMediaAge(String mediaAge) {
        // mediaAge "3" gives "3岁"; nothing checks that it is a number.
        return TextUtils.isEmpty(mediaAge) ? "" : mediaAge + "岁";
    }

    /** Third-party ads: the network switch "1" allows them on Wi-Fi only, else on any network. */
    public static boolean isRightNet4ThirdAd() {
        // Switch "1" means Wi-Fi only; "0" or a switch never stored falls back to any active
        // network.
        if (isOpen("thirdad_network_state")) {
            return NetUtil.isWiFiActive();
        }
        return NetUtil.isNetActive();
    }

    public static boolean isThirdBannerOpen() {
        return isOpen("thirdad_banner_state");
    }

    public static boolean isMediaStartUpOpen() {
        return isOpen("startup_state");
    }

    public static boolean isMediaWelcomReOpen() {
        return isOpen("welcome_re_state");
    }

    public static boolean isMediaWallAdOpen() {
        return isOpen("ad_wall_state");
    }

    public static boolean isMediaPushOpen() {
        return isOpen("push_state");
    }

    public static boolean isMediaMvReOpen() {
        return isOpen("mv_re_state");
    }

    public static boolean isMediaShutDownOpen() {
        return isOpen("shutdown_state");
    }

    /** A stored switch is on when it is "1"; off before the server has answered. */
    private static boolean isOpen(String key) {
        // Anything other than exactly "1" counts as off, including "true" or " 1".
        return "1".equals(SpUtil.getString(key, "0"));
    }

    /** Whether now lies between start and end (seconds); false when either is not a number. */
    public static boolean inTime(String start, String end) {
        // Both bounds are inclusive and compared in seconds, so start and end must be Unix
        // seconds, not milliseconds. For example, now = 1000 lies within "900" to "1000".
        long now = System.currentTimeMillis() / 1000L;
        try {
            // A single unparsable bound, including null or "", makes the whole check false.
            return Long.parseLong(start) <= now && now <= Long.parseLong(end);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Whether start (seconds) is still to come; false when it is not a number. */
    public static boolean notStarted(String start) {
        try {
            // Strictly before, so a start equal to now counts as started, matching inTime's
            // inclusive lower bound.
            return System.currentTimeMillis() / 1000L < Long.parseLong(start);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Counters of the self-ad image downloads, per ad space. */
    public static void sendUmeng4DownloadImageCount(String adSpaceId) {
        // All three counters share one event id and differ only by the suffix on adSpaceId, for
        // example "5_start", "5_success" and "5_fail".
        UmengAnalytics.get().sendEvent("selfad_image_download", adSpaceId + "_start");
    }

    public static void sendUmeng4DownloadImageSuccess(String adSpaceId) {
        UmengAnalytics.get().sendEvent("selfad_image_download", adSpaceId + "_success");
    }

    public static void sendUmeng4DownloadImageFauilt(String adSpaceId, String errorCode) {
        // The failure additionally carries errorCode through sendEventWithMap.
        UmengAnalytics.get().sendEventWithMap("selfad_image_download", adSpaceId + "_fail", errorCode);
    }
}
