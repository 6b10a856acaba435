/*
 * Stand-in for the banner ad network plugin "BaiduMobAds" (advertiser "2"/"12" in
 * AdvertiserMapper), an outside ad service that is not rebuilt. Its banner is a plain view that
 * says where a network's ad would be; it reports through IBannerCallback as a network does.
 */
package com.jalnoren.plugin.baidumobads;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugins.interfaces.IBanner;

public class PluginBaiduMobAds extends BasePlugin implements IBanner {

    private static final String NAME = "BaiduMobAds";

    @Override
    public boolean checkBanner(AdConfigItemBean bean) {
        return true;
    }

    @Override
    public void preloadBanner(AdConfigItemBean bean, IBannerCallback callback) {
        callback.onRequest(NAME);
    }

    @Override
    public View createBannerView(AdConfigItemBean bean, final IBannerCallback callback) {
        TextView view = new TextView(App.get().getCurAct());
        view.setText("AD " + NAME + " " + bean.getAdUnitId());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(255, 214, 0));
        view.setTextColor(Color.BLACK);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(NAME);
            }
        });
        callback.onCreate(NAME);
        return view;
    }
}
