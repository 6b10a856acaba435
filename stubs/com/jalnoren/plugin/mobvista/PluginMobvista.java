/*
 * Stand-in for the interstitial network plugin "Mobvista" (advertiser "18" in AdvertiserNames; an
 * outside ad service whose plugin code is not in this source). init loads a plain interstitial on
 * the main thread and reports it; show shows it as a full-screen view, which a tap closes.
 */
package com.jalnoren.plugin.mobvista;

import android.graphics.Color;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.stub.AdScreen;

public class PluginMobvista extends BasePlugin implements IInterstitial {

    private static final String NAME = "Mobvista";

    private boolean loaded;
    private String unitId;

    @Override
    public boolean check() {
        return true;
    }

    @Override
    public void init(final IInterstitialCallback callback, String adType, String appId, String unitId) {
        this.unitId = unitId;
        loaded = false;
        App.mHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                callback.loadSuccess(NAME);
            }
        });
    }

    @Override
    public void show(String unitId) {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdScreen.show(App.get().getCurAct(), "AD " + NAME + " " + this.unitId, Color.rgb(121, 85, 72), new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }
}
