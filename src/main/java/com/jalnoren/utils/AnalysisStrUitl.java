/*
 * Builds label strings for analytics: where a banner is shown, judged by the current activity's
 * class name, and a minute count from a number of seconds.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 数数统计
 */
public class AnalysisStrUitl {

    /**
     * 获取id4Analytics
     *
     * @return 返回SDKBanner所在的界面:游戏内、MV内
     */
    public static String getActName4SDKBannerAnalysis() {
        String actName = "";
        // Needs App.get().curActivity to be set. Only the two video activity classes count as MV内;
        // any other class counts as 游戏内.
        String className = App.get().curActivity.getClass().getName();
        if (className.equals("com.jalnoren.plugin.videool.activity.IqiyiVideoActivity")
                || className.equals("com.jalnoren.plugin.videool.activity.VideoOlActivity")) {
            actName = "MV内";
        } else {
            actName = "游戏内";
        }
        return actName;
    }

    public static String getDuration4Analytics(long seconds){
        String duration = "";
        if (seconds > 0) {
            // Integer division plus one counts a started minute as whole: 59 s gives "1分钟" and 60
            // s gives "2分钟". Zero or negative input returns an empty string.
            duration = String.valueOf(seconds / 60 + 1) + "分钟";
        }
        return duration;
    }

}
