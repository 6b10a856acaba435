/*
 * Anti-addiction timer plugin that forwards every ITimer call to the TimerController singleton.
 * The main screen's resume and pause are the exception and go through TimerManager instead. init
 * at application create prepares the controller before any start or stop reaches it.
 */
package com.jalnoren.plugin.timer;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.plugin.timer.timing.TimerController;
import com.jalnoren.plugins.interfaces.ITimer;

/**
 * 描述：防沉迷计时插件
 */
public class PluginTimer extends BasePlugin implements ITimer {

    @Override
    public void onApplicationCreate() {
        TimerController.getInstance().init();
    }

    /**
     * 主界面显示时计时，离开时停止
     */
    @Override
    public void onResume() {
        TimerManager.get().startTime();
    }

    @Override
    public void onPause() {
        TimerManager.get().stopTime();
    }

    @Override
    public void startTime() {
        TimerController.getInstance().start();
    }

    @Override
    public void stopTime() {
        TimerController.getInstance().stop();
    }

    @Override
    public int getResidualRestTime() {
        // The rest time still left, in seconds, as the controller counts it.
        return TimerController.getInstance().getRestSecondsLeft();
    }

    @Override
    public String getTimeTip() {
        return TimerController.getInstance().getAlarmType();
    }

    @Override
    public void intoRest() {
        // Entering rest resets the counted use time through the controller.
        TimerController.getInstance().resetUseTime();
    }

    @Override
    public void tenSecondsIntoRest() {
        TimerController.getInstance().warnUseTime();
    }

    @Override
    public void resetRestUseTime() {
        // The daily reset of rest and use time is the controller's resetDaily.
        TimerController.getInstance().resetDaily();
    }
}
