/*
 * Small static helpers for the plugin. getScreenType turns the screen orientation and the
 * international-build checks into one of four layout codes, which CommonUnNetworkActivity uses to
 * choose layouts and sizes. getNetworkType produces the network label that LogoEntryController
 * attaches to analytics events. getAgeLabel maps age-type codes to display text.
 */
package com.jalnoren.plugin.magicview.common;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;

public class MagicViewUtils {

    // 1-国内竖版 2-国内横版 3-国际竖版 4-国际横版
    public static final int LAYOUT_DEFAULT = 1;
    public static final int LAYOUT_DOMESTIC = 2;
    public static final int LAYOUT_VERTICAL_INTL = 3;
    public static final int LAYOUT_INTL = 4;

    /**
     * 获取屏幕布局类型
     */
    public static int getScreenType() {
        // A build counts as international when either ADUtil or ApkUtil reports it. For example,
        // horizontal and international gives 4, vertical and international gives 3, horizontal and
        // domestic gives 2, and vertical and domestic falls through to 1.
        if (!App.get().isScreenVertical && (ADUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp())) {
            return LAYOUT_INTL;
        } else if (App.get().isScreenVertical && (ADUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp())) {
            return LAYOUT_VERTICAL_INTL;
        } else if (!App.get().isScreenVertical && !ADUtil.isInternationalApp() && !ApkUtil.isDomesticChannelInternationalApp()) {
            return LAYOUT_DOMESTIC;
        } else {
            return LAYOUT_DEFAULT;
        }
    }

    /**
     * 获取网络情况
     */
    public static String getNetworkType() {
        // The initial "WIFI" is always overwritten. The result is "WIFI" when Wi-Fi is active,
        // "数据网络" when mobile data is in use, and "无网络" otherwise.
        String netStatusStr = "WIFI";
        if (NetUtil.isWiFiActive()) {
            netStatusStr = "WIFI";
        } else {
            if (NetUtil.isUseTraffic()) {
                netStatusStr = "数据网络";
            } else {
                netStatusStr = "无网络";
            }
        }
        return netStatusStr;
    }

    /**
     * 获取对应年龄字符串，未知类型原样返回
     */
    public static String getAgeLabel(String type) {

        // A null or empty type gives "通龄". Codes "2" to "6" map to ranges, for example "4" gives
        // "3-4岁". Any other value, including "1" or "7", is returned unchanged.
        String ageLabel = "通龄";

        if (TextUtils.isEmpty(type)) {

            ageLabel = "通龄";

        } else {

            switch (type) {
                case "2":
                    ageLabel = "1-2岁";
                    break;
                case "3":
                    ageLabel = "2-3岁";
                    break;
                case "4":
                    ageLabel = "3-4岁";
                    break;
                case "5":
                    ageLabel = "4-5岁";
                    break;
                case "6":
                    ageLabel = "5+岁";
                    break;
                default:
                    ageLabel = type;
                    break;
            }

        }

        return ageLabel;
    }

}
