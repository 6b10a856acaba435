/*
 * Stand-in for the open-screen ad network plugin "Gdt" (advertiser "13" in AdvertiserMapper), an
 * outside ad service that is not rebuilt. Preloading makes it ready; its open-screen ad is the plain
 * full-screen view of AdScreen over the current activity, which a tap closes. It reports through
 * IOpenScreenCallback as a network does.
 */
package com.jalnoren.plugin.gdt;

import android.graphics.Color;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IOpenScreenCallback;
import com.jalnoren.plugins.interfaces.IOpenScreen3;
import com.jalnoren.stub.AdScreen;

public class PluginGdt extends BasePlugin implements IOpenScreen3 {

    private static final String NAME = "Gdt";

    private AdConfigItemBean bean;
    private IOpenScreenCallback callback;

    @Override
    public boolean checkBanner(AdConfigItemBean bean) {
        return true;
    }

    @Override
    public void preloadOpenScreen(AdConfigItemBean bean, IOpenScreenCallback callback) {
        this.bean = bean;
        this.callback = callback;
        callback.onRequest(NAME);
    }

    @Override
    public boolean isOpenScreenReady() {
        return bean != null;
    }

    @Override
    public void showOpenScreen() {
        if (bean == null) {
            return;
        }
        final IOpenScreenCallback callback = this.callback;
        AdScreen.show(App.get().getCurAct(), "AD " + NAME + " " + bean.getAdUnitId(), Color.rgb(0, 150, 136), new Runnable() {
            @Override
            public void run() {
                callback.onClick(NAME);
            }
        });
        bean = null;
        callback.onCreate(NAME);
    }
}
