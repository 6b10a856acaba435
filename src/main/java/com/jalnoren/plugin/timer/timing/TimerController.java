/*
 * Counts app use and sitting time each second for anti-addiction control, and shows rest screens
 * and alarm hints. init or start loads the limits from the key chain. start also restores the
 * counters saved by the last stop and schedules TickHandler, which runs once per second. Each tick
 * first shows any due clock alarm. Then, on a counted screen only, it adds a second of use and
 * either repeats the rest screen during a rest, starts a rest when the limit or sleep time is
 * reached, or raises a sitting hint. stop saves both counters and the exit time so restoreUsage
 * can resume them after a short gap.
 */
package com.jalnoren.plugin.timer.timing;

import android.os.Handler;

import com.jalnoren.app.App;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.plugins.pao.AlarmPao;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.jalnoren.utils.SpUtil;

/**
 * 描述：防沉迷使用时长管控
 */
public class TimerController {
    /**
     * Null while stopped: stop cancels it and clears it, and start creates it again.
     */
    private TickHandler tickHandler;
    /**
     * Minute strings that loadDailyLimits or loadWeekLimits reads from the key chain.
     */
    private String dailyUseTime, dailyRestTime;
    /**
     * All are in seconds: maxUseTime and restTime are derived from the minute settings, and
     * usedTime counts ticks.
     */
    private int maxUseTime, restTime, usedTime;
    private String alarmSwitch, brushTipTime, eatTipTime, noonTipTime, sittingTipSwitch, alarmHint;
    /** 调试模式 */
    private int debugFactor = 1;
    /**
     * Counted seconds toward the 1020-second sitting hint, saved by stop as Sitting_UseTime.
     */
    private int sittingTime;

    private static class InstanceHolder {
        private static final TimerController instance = new TimerController();
    }

    public static TimerController getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns before loading settings for builds where ApkUtil.isDomesticChannelInternationalApp
     * is true; start still loads them.
     */
    public void init() {
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }
        if (App.get().debug) {
            debugFactor = 1;
        }
        loadSettings();
    }

    public void start() {
        loadSettings();
        // 恢复 剩余使用时间
        restoreUsage();
        // 重启 tickHandler
        if (tickHandler == null) {
            tickHandler = new TickHandler();
        }
        // schedule cancels any pending callbacks before posting, so calling start twice leaves
        // only one tick chain running.
        tickHandler.schedule();
    }

    public void stop() {
        // International builds return here, so neither counter nor the exit time is saved.
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        LogUtil.e("TimerSystem stopTime");
        if (tickHandler != null) {
            tickHandler.cancel();
            tickHandler = null;
            // These saves run only if a tick handler existed, so a second stop in a row does not
            // overwrite the stored values with zeros.
            saveUseTime(usedTime + "");
            usedTime = 0;
            // 记录当前 sittingTime
            saveSittingTime(sittingTime + "");
            sittingTime = 0;
            // 记录 outTime
            saveOutTime();
        }
    }

    public void loadSettings() {
        // A key-chain value of "1" selects the weekday or weekend limits; any other value uses the
        // single daily pair.
        if ("1".equals(PC_KeyChainUtils.INSTANCE.getValues("PC_TimeSetting", "0"))) {
            this.loadWeekLimits();
        } else {
            this.loadDailyLimits();
        }
        // Example: dailyUseTime "20" with debugFactor 1 gives 20 * 60 / 1 = 1200 seconds;
        // dailyRestTime "3" gives restTime 180.
        maxUseTime = IntegerUtil.str2Int(dailyUseTime, 20) * 60 / debugFactor;
        restTime = IntegerUtil.str2Int(dailyRestTime, 3) * 60;
        alarmSwitch = PC_KeyChainUtils.INSTANCE.getValues("PC_BabyAlarm", "0");
        // The ":00" suffix matters because getAlarmType compares these strings for equality with
        // DateUtil.getCurHHmmss; for example "07:30" becomes "07:30:00".
        brushTipTime = PC_KeyChainUtils.INSTANCE.getValues("PC_BrushTip", "07:30") + ":00";
        eatTipTime = PC_KeyChainUtils.INSTANCE.getValues("PC_EatTip", "18:00") + ":00";
        noonTipTime = PC_KeyChainUtils.INSTANCE.getValues("PC_NoonTip", "13:00") + ":00";
        sittingTipSwitch = PC_KeyChainUtils.INSTANCE.getValues("PC_SittingTip", "1");
    }

    /**
     * 恢复使用时间
     */
    private void restoreUsage() {
        String didUse, outTime;
        // When logged into the parent center, use time and exit time come from the key chain;
        // otherwise they come from SpUtil. This matches where saveUseTime and saveOutTime write.
        boolean logged = ParentCenterPao.isLogin();
        if (logged) {
            didUse = PC_KeyChainUtils.INSTANCE.getValues("USE_TIME", "0");
            outTime = PC_KeyChainUtils.INSTANCE.getValues("USE_OUT_TIME", "0");
        } else {
            didUse = SpUtil.getString("USE_TIME", "0");
            outTime = SpUtil.getString("USE_OUT_TIME", "0");
        }
        // 获取当前时间，单位为秒
        long now = System.currentTimeMillis() / 1000;
        // 判断时间有效
        if (!"0".equals(didUse) && !isUseTimeExpired(outTime, now)) {
            usedTime += IntegerUtil.str2Int(didUse);
            LogPao.addGameLog("继续游戏时长 = " + usedTime, "123", 1);
            saveUseTime("0");
        }

        didUse = PC_KeyChainUtils.INSTANCE.getValues("Sitting_UseTime", "0");
        // Sitting time always reads the key-chain exit time, which saveOutTime writes in both
        // login states, and it uses a fixed 1020-second window.
        outTime = PC_KeyChainUtils.INSTANCE.getValues("USE_OUT_TIME", "0");
        if (!"0".equals(didUse) && !isSittingTimeExpired(outTime, now)) {
            sittingTime += IntegerUtil.str2Int(didUse);
            LogPao.addGameLog("继续坐姿时长 = " + sittingTime, "123", 1);
            saveSittingTime("0");
        }
    }

    /**
     * 判断使用时间是否过期
     */
    public boolean isUseTimeExpired(String outTime, long now) {
        // Expiry also clears the stored use time as a side effect.
        if (isExpired(outTime, now, restTime)) {
            LogPao.addGameLog("清空游戏时长", "123", 1);
            saveUseTime("0");
            return true;
        }
        return false;
    }

    /**
     * 判断坐姿是否过期
     */
    public boolean isSittingTimeExpired(String outTime, long now) {
        if (isExpired(outTime, now, 1020)) {
            LogPao.addGameLog("清空坐姿时长 ", "123", 1);
            saveSittingTime("0");
            return true;
        }
        return false;
    }

    /**
     * 判断是否过期
     */
    public boolean isExpired(String outTime, long now, int duration) {
        try {
            long outTimeLong = Long.parseLong(outTime);
            // 判断使用时间是否有效
            if (now >= outTimeLong && now - outTimeLong <= duration) {
                return false;
            } else {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // 数值格式类型错误，直接清空
            return true;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls start.
     */
    private class TickHandler extends Handler implements Runnable {
        void schedule() {
            cancel();
            post(this);
        }

        void cancel() {
            this.removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // The re-post comes first, so the one-second chain keeps going even when run returns
            // early below.
            postDelayed(this, 1000L);
            // 判断是否在显示提示框，是则显示后，不再进行后续逻辑
            if (isAlarmActive()) {
                AlarmPao.showHint(alarmHint);
                return;
            }
            if (!TimerManager.get().isUseTimeAct()) {
                // 不是有效使用界面，直接退出
                return;
            }
            // 时长统计
            usedTime += 1;
            // 判断是否在休息中
            if (isRestInProgress()) {
                onUseTimeOver();
            } else if (isRestDue()) {
                startRest();
                onUseTimeOver();
            } else if (checkSittingAlarm()) {
                // 判断是否达到提示坐姿休息的时间
                onSittingOver();
            }
        }
    }

    private boolean isRestDue() {
        // Example: with maxUseTime 1200, rest becomes due on the tick where usedTime reaches 1200,
        // or at once during sleep time.
        return TimerManager.get().isSleepTime() || usedTime - maxUseTime >= 0;
    }

    public String getAlarmType() {
        // alarmHint is reset to "0" on each call. It becomes "1", "2" or "3" for the brush, eat
        // and noon times, and only when alarmSwitch is "1".
        alarmHint = "0";
        if ("1".equals(alarmSwitch)) {
            String now = DateUtil.getCurHHmmss();
            if (brushTipTime.equals(now)) {
                alarmHint = "1";
            } else if (eatTipTime.equals(now)) {
                alarmHint = "2";
            } else if (noonTipTime.equals(now)) {
                alarmHint = "3";
            }
        }
        return alarmHint;
    }

    private boolean checkSittingAlarm() {
        // 检测是否打开坐姿设置
        sittingTipSwitch = PC_KeyChainUtils.INSTANCE.getValues("PC_SittingTip", "1");
        if ("1".equals(sittingTipSwitch) && PluginManager.get().checkPluginIsExist("Alarm")) {
            sittingTime += 1;
            // With debugFactor 1 the hint fires after 1020 counted seconds; "4" marks the sitting
            // hint for AlarmPao.
            if ((1020 / debugFactor) <= sittingTime) {
                alarmHint = "4";
                return true;
            }
        }
        return false;
    }

    public boolean isAlarmActive() {
        return !"0".equals(getAlarmType());
    }

    private void loadDailyLimits() {
        dailyUseTime = PC_KeyChainUtils.INSTANCE.getValues("PC_Daily_UseTime", "20");
        dailyRestTime = PC_KeyChainUtils.INSTANCE.getValues("PC_Daily_RestTime", "3");
    }

    private void loadWeekLimits() {
        if (DateUtil.todayIsWeekend()) {
            dailyUseTime = PC_KeyChainUtils.INSTANCE.getValues("PC_PR_Weekend_UseTime", "45");
            dailyRestTime = PC_KeyChainUtils.INSTANCE.getValues("PC_PR_Weekend_RestTime", "30");
        } else {
            dailyUseTime = PC_KeyChainUtils.INSTANCE.getValues("PC_PR_Weekday_UseTime", "15");
            dailyRestTime = PC_KeyChainUtils.INSTANCE.getValues("PC_PR_Weekday_RestTime", "10");
        }
    }

    /**
     * 已登录父中心时写入 keychain，未登录时写入 sp
     */
    private void saveUseTime(String val) {
        if (ParentCenterPao.isLogin()) {
            PC_KeyChainUtils.INSTANCE.setKeyData("USE_TIME", val);
        } else {
            SpUtil.putString("USE_TIME", val);
        }
    }

    /**
     * 保存坐姿时长
     */
    private void saveSittingTime(String sittingTime) {
        PC_KeyChainUtils.INSTANCE.setKeyData("Sitting_UseTime", sittingTime);
    }

    private boolean isRestInProgress() {
        return getRestRemaining() >= 0;
    }

    private void onUseTimeOver() {
        usedTime = 0;
        RestPao.showRest();
    }

    private void onSittingOver() {
        sittingTime = 0;
        AlarmPao.showHint(alarmHint);
    }

    private int getRestRemaining() {
        // REST_START holds the rest start in epoch seconds; "0" means no rest is recorded.
        String restStart = ParentCenterPao.isLogin() ? PC_KeyChainUtils.INSTANCE.getValues("REST_START", "0") : SpUtil.getString("REST_START", "0");
        if (!"0".equals(restStart)) {
            long start = Long.parseLong(restStart);
            long now = System.currentTimeMillis() / 1000;
            long end = start + restTime;
            // Example: start 5000 and restTime 180 give 80 at now 5100. At 5180 or later, or
            // before 5000, the result is -1.
            if (now >= start && now < end) {
                return (int) (end - now);
            }
        }
        return -1;
    }

    public int getRestSecondsLeft() {
        // Settings are reloaded first so restTime matches the stored limits even if start has not
        // run.
        this.loadSettings();
        int secondsRemaining = this.getRestRemaining();
        if (secondsRemaining >= 0) {
            return secondsRemaining;
        }
        return -1;
    }

    public void resetUseTime() {
        // The next counted tick raises usedTime past maxUseTime, so isRestDue starts a rest then.
        usedTime = maxUseTime;
    }

    public void warnUseTime() {
        // Example: maxUseTime 1200 sets usedTime to 1190, so rest becomes due after 10 more
        // counted ticks.
        usedTime = maxUseTime - 10;
    }

    private void startRest() {
        long now = System.currentTimeMillis() / 1000;
        if (ParentCenterPao.isLogin()) {
            PC_KeyChainUtils.INSTANCE.setKeyData("REST_START", now + "");
        } else {
            SpUtil.putString("REST_START", now + "");
        }
    }

    public void resetDaily() {
        usedTime = 0;
        saveUseTime("0");
    }

    /**
     * 记录退出时间，用于重启后判断防沉迷时间是否过期
     */
    private void saveOutTime() {
        // 添加退出时间
        long now = System.currentTimeMillis() / 1000;
        // The exit time goes to the key chain in both login states because sitting restore reads
        // it there. SpUtil also gets it when logged out, which is where use-time restore reads it.
        PC_KeyChainUtils.INSTANCE.setKeyData("USE_OUT_TIME", now + "");
        if (!ParentCenterPao.isLogin()) {
            SpUtil.putString("USE_OUT_TIME", now + "");
        }
    }
}
