/*
 * Static facade over the "Timer" plugin for the countdown and rest flow: starting and stopping the
 * timer, reading the remaining rest time and tip, entering rest immediately or after a delay, and
 * resetting rest usage. Each method looks the plugin up again on every call, so no state is kept
 * here. Without the plugin, actions are skipped and queries return 0 or "0".
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ITimer;

/**
 * 描述：计时接口
 */
@SuppressWarnings({"unused", "unchecked"})
public class TimerPao extends BasePao {

    /**
     * 开始倒计时
     */
    public static void startTime() {
        ITimer plugin = (ITimer) getPlugin("Timer");
        if (plugin == null) return;
        plugin.startTime();
    }

    /**
     * 结束倒计时
     */
    public static void stopTime() {
        ITimer plugin = (ITimer) getPlugin("Timer");
        if (plugin == null) return;
        plugin.stopTime();
    }

    /**
     * 获取剩余休息时间
     */
    public static int getResidualRestTime() {
        ITimer plugin = (ITimer) getPlugin("Timer");
        // 0 remaining rest time when the plugin is absent.
        if (plugin == null) return 0;
        return plugin.getResidualRestTime();
    }

    /**
     * 获取计时提示
     */
    public static String getTimeTip() {
        ITimer plugin = (ITimer) getPlugin("Timer");
        // Falls back to the string "0", not an empty string or null.
        if (plugin == null) return "0";
        return plugin.getTimeTip();
    }

    /**
     * 进入休息界面
     */
    public static void intoRest() {
        ITimer plugin = (ITimer) getPlugin("Timer");
        if (plugin == null) return;
        plugin.intoRest();
    }

    /**
     * 10s后进入休息界面
     */
    public static void tenSecondsIntoRest() {
        ITimer plugin = (ITimer) getPlugin("Timer");
        if (plugin == null) return;
        // The delay itself lives in the plugin; nothing here schedules anything.
        plugin.tenSecondsIntoRest();
    }

    /**
     * 重置休息使用时间
     */
    public static void resetRestUseTime() {
        ITimer plugin = (ITimer) getPlugin("Timer");
        if (plugin == null) return;
        plugin.resetRestUseTime();
    }
}
