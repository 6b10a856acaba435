/*
 * Decides whether the app is in the sleep window and passes timer start and stop requests to the
 * timer plugin, except in the international build or when the "Timer" plugin is absent.
 * isSleepTime reads the night-rest switch and the wake and sleep times from the key chain. It
 * turns those times and the clock into seconds since midnight and compares them. The page checks
 * match the class names of App's current or previous activity. The shared instance holds
 * isOutSleepRest, which setOutSleepRest turns on.
 */
package com.jalnoren.managers;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.TimerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.jalnoren.utils.TimeUtil;

/**
 * Desc 定时器开关等管理<br>
 */
public class TimerManager {

    /**
     * 为 true 时不再判定处于睡眠时间
     */
    private boolean isOutSleepRest;

    private static class Holder {
        private static final TimerManager INSTANCE = new TimerManager();
    }

    public static TimerManager get() {
        return Holder.INSTANCE;
    }

    /**
     * 开启计时器
     */
    public void startTime() {
        // isTimerAct is true when the timer cannot act, and in that case the plugin is left alone.
        if (isTimerAct()) {
            return;
        }
        TimerPao.startTime();
    }

    /**
     * 关闭计时器
     */
    public void stopTime() {
        if (isTimerAct()) {
            return;
        }
        TimerPao.stopTime();
    }

    /**
     * 定时器不能起作用的情况<br>
     * 1: 国际版本 <br>
     * 2: 定时器插件不存在
     */
    private boolean isTimerAct() {
        return ApkUtil.isInternationalApp() || !PluginManager.get().checkPluginIsExist("Timer");
    }

    /**
     * @param str hh:mm 或 hh:mm:ss
     * @desc 将字符串转换成秒数<br>
     */
    private long getSecond(String str) {
        // Needs at least two colon-separated parts; a string with no colon fails when parts[1] is
        // read.
        String parts[] = str.split(":");

        // 00:00 视为 24:00
        if (parts.length >= 2//
                && parts[0].equals("00")//
                && parts[1].equals("00")) {
            // Mapping midnight to 24 makes "00:00" give 86400 instead of 0, so a sleep time of
            // 00:00 means the end of the day; "00:00:30" becomes 86430.
            parts[0] = "24";
        }

        // Example: "07:30" gives 7*3600 + 30*60 = 27000.
        long timeSecond = IntegerUtil.str2Int(parts[0]) * 60L * 60L + IntegerUtil.str2Int(parts[1]) * 60L;
        if (parts.length == 3) // 带秒时加上秒数
        {
            timeSecond += IntegerUtil.str2Int(parts[2]);
        }
        return timeSecond;
    }

    /**
     * 是否在睡眠区间，将现在时间与起止时间转换成秒后比较
     */
    public boolean isSleepTime() {
        String nightRest = PC_KeyChainUtils.INSTANCE.getValues("PC_NightRest", "1");
        // The flag must be unset, PC_NightRest must be "1" (its default when unset), and the clock
        // must be inside the window.
        return !isOutSleepRest//
                && "1".equals(nightRest)
                && timeToSleep();
    }

    /**
     * 当前时间是时分秒<br>
     * 转换成秒，与其进行比较
     */
    private long getCurrentSecond() {
        String currentTime = TimeUtil.getCurrentTime();
        // Keeps the text from index 11 on, so getCurrentTime must put hh:mm or hh:mm:ss there. At
        // 00:00:xx the midnight rule in getSecond lifts the value to at least 86400, so the time
        // just after midnight is treated as the end of the day.
        String time = currentTime.substring(11, currentTime.length());
        return getSecond(time);
    }

    /**
     * With the defaults, now <= 25200 (wake) or now >= 82800 (sleep) counts as sleep, which wraps
     * past midnight.
     */
    private boolean timeToSleep() {
        long wakeTime = getSecondWithWake();
        long sleepTime = getSecondWithSleep();
        long timeNow = getCurrentSecond();
        return (timeNow <= wakeTime || timeNow >= sleepTime);
    }

    /**
     * 起床时间，默认 07:00，转换成秒
     */
    private long getSecondWithWake() {
        return getSecond(PC_KeyChainUtils.INSTANCE.getValues("PC_WakeTime", "07:00"));
    }

    /**
     * 睡觉时间，默认 23:00，转换成秒
     */
    private long getSecondWithSleep() {
        return getSecond(PC_KeyChainUtils.INSTANCE.getValues("PC_SleepTime", "23:00"));
    }

    /**
     * 当前页会使用时间
     */
    public boolean isUseTimeAct() {
        return isMainAct(App.get().curActivity) || isVideoAct(App.get().curActivity);
    }

    /**
     * 上一个页面是否为主页面、视频页面或休息页面
     */
    public boolean isHintAct() {
        boolean isHintAct = false;
        try {
            if (App.get().getLastAct() != null) {
                // Without a previous activity, or on any exception, the answer stays false.
                isHintAct = isMainAct(App.get().getLastAct())
                        || isVideoAct(App.get().getLastAct())
                        || isRestAct(App.get().getLastAct());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHintAct;
    }

    /**
     * 当前页面是否为休息页面
     */
    public boolean isEnterRest() {
        // There is no catch here, unlike isRestAct, so a null current activity throws.
        String className = App.get().curActivity.getClass().getName();
        return "com.jalnoren.plugin.rest.activity.RestActivity".equals(className);
    }

    public boolean isMainAct(Activity activity) {
        try {
            // A null activity makes getClass throw, and the catch turns that into false.
            String className = activity.getClass().getName();
            return "com.sinyee.jalnoren.Main".equals(className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isVideoAct(Activity activity) {
        try {
            String className = activity.getClass().getName();
            return "com.jalnoren.plugin.videool.activity.IqiyiVideoActivity".equals(className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isRestAct(Activity activity) {
        try {
            String className = activity.getClass().getName();
            return "com.jalnoren.plugin.rest.activity.RestActivity".equals(className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setOutSleepRest() {
        // No method here clears the flag, so afterwards isSleepTime returns false for this
        // instance.
        isOutSleepRest = true;
    }

}
