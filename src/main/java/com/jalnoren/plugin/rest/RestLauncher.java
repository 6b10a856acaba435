/*
 * Opens the rest plugin's RestActivity in a new task through RePluginPao, on top of the app's
 * current activity, after a click-lock time check.
 */
package com.jalnoren.plugin.rest;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.plugins.pao.RePluginPao;
import com.jalnoren.utils.ApkUtil;

/**
 * 描述：启动休息插件
 */
public class RestLauncher {
    public void launch() {
        long curTime = System.currentTimeMillis();
        // clickLock decides on curTime before anything is written, so lastTime and isTriggerEvent
        // change only for launches that go ahead.
        if (ApkUtil.clickLock(curTime)) {
            return;
        }
        App.get().lastTime = curTime;
        App.get().isTriggerEvent = true;

        Intent intent = new Intent();
        intent.setClassName("com.jalnoren.plugin.rest", "com.jalnoren.plugin.rest.activity.RestActivity");
        // 更新定时器处于识别主界面的状态
        TimerManager.get().isMainAct(App.get().getCurrentAct());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RePluginPao.getInstance().startActivity(App.get().getCurrentAct(), intent);
    }

    public void handleEvent(String type, boolean state) {

    }
}
