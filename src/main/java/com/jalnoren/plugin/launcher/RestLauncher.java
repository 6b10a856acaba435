/*
 * Opens the rest plugin's rest screen as a new task over the current activity, ignoring calls that
 * clickLock rejects for the current time.
 */
package com.jalnoren.plugin.launcher;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.plugins.pao.RePluginPao;
import com.jalnoren.utils.ApkUtil;

public class RestLauncher {

    public void handleEvent(String event, boolean state) {

    }

    public void launchRest() {
        long timeNow = System.currentTimeMillis();
        if (ApkUtil.clickLock(timeNow)) {
            return;
        }
        // Only an accepted launch updates lastTime and sets isTriggerEvent, and both happen before
        // the activity starts.
        App.get().lastTime = timeNow;

        App.get().isTriggerEvent = true;
        Intent intent = new Intent();
        intent.setClassName("com.jalnoren.plugin.rest", "com.jalnoren.plugin.rest.activity.RestActivity");
        TimerManager.get().isMainAct(App.get().getCurrentAct());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RePluginPao.getInstance().startActivity(App.get().getCurrentAct(), intent);
    }
}
