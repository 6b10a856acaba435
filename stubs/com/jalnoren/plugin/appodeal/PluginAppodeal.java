/*
 * Stand-in for the ad plugin "Appodeal" (an outside ad service whose plugin code is not in this
 * source). It loads a plain ad when the main activity is created; showNative shows it as a
 * full-screen view, and a tap closes it and loads the next.
 */
package com.jalnoren.plugin.appodeal;

import android.graphics.Color;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.INative;
import com.jalnoren.stub.AdScreen;

public class PluginAppodeal extends BasePlugin implements INative {

    private boolean loaded;

    @Override
    public void onCreate() {
        load();
    }

    private void load() {
        App.mHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    @Override
    public boolean showNative() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AdScreen.show(App.get().getCurAct(), "AD Appodeal", Color.rgb(211, 47, 47), new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
        return true;
    }
}
