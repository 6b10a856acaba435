/*
 * Stand-in for the ad plugin "YoMob" (an outside ad service whose plugin code is not in this
 * source). It loads a plain ad when the main activity is created; an ad can be shown in any scene
 * while one is loaded, and yomobShowAd shows it as a full-screen view naming the scene, which a tap
 * closes, loading the next. The game's allow/reject reports go to the ad log.
 */
package com.jalnoren.plugin.yomob;

import android.graphics.Color;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IYoMob;
import com.jalnoren.stub.AdScreen;
import com.jalnoren.utils.LogUtil;

public class PluginYoMob extends BasePlugin implements IYoMob {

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
    public boolean yomobCouldShowAd(String type) {
        return loaded;
    }

    @Override
    public void yomobReportAdAllow(String adsId) {
        LogUtil.inter("YoMob allowed " + adsId);
    }

    @Override
    public void yomobReportAdRejected(String adsId) {
        LogUtil.inter("YoMob rejected " + adsId);
    }

    @Override
    public void yomobShowAd(String ads) {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdScreen.show(App.get().getCurAct(), "AD YoMob " + ads, Color.rgb(56, 142, 60), new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }
}
