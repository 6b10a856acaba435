/*
 * Stand-in for the open-screen ad network plugin "Gdt" (advertiser "13" in AdvertiserMapper), an
 * outside ad service that is not rebuilt. Preloading makes it ready; its open-screen ad is a plain
 * full-screen view over the current activity that a tap closes. It reports through
 * IOpenScreenCallback as a network does.
 */
package com.jalnoren.plugin.gdt;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IOpenScreenCallback;
import com.jalnoren.plugins.interfaces.IOpenScreen3;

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
        Activity act = App.get().getCurAct();
        final TextView view = new TextView(act);
        view.setText("AD " + NAME + " " + bean.getAdUnitId());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0, 150, 136));
        view.setTextColor(Color.WHITE);
        final IOpenScreenCallback callback = this.callback;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(NAME);
                ((ViewGroup) v.getParent()).removeView(v);
            }
        });
        act.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bean = null;
        callback.onCreate(NAME);
    }
}
