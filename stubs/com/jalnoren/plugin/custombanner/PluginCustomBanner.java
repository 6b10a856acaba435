/*
 * Stand-in for the app's own banner plugin "CustomBanner" (advertiser "99" in AdvertiserMapper),
 * whose code is not in this source. It shows the self-ad of slot 17 (its downloaded image) and a
 * tap opens the ad's link through MarketUtil; it reports through IBannerCallback as a network does.
 */
package com.jalnoren.plugin.custombanner;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.MarketUtil;

public class PluginCustomBanner extends BasePlugin implements IBanner {

    private static final String NAME = "CustomBanner";
    private static final String SLOT = "17";

    private static ADMediaBean currentAd() {
        try {
            return new Gson().fromJson(BBAdSystemPao.getADData(SLOT), ADMediaBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean checkBanner(AdConfigItemBean bean) {
        return currentAd() != null;
    }

    @Override
    public void preloadBanner(AdConfigItemBean bean, IBannerCallback callback) {
        callback.onRequest(NAME);
    }

    @Override
    public View createBannerView(AdConfigItemBean bean, final IBannerCallback callback) {
        final ADMediaBean ad = currentAd();
        if (ad == null) {
            callback.onError(NAME, "no ad");
            return null;
        }
        ImageView view = new ImageView(App.get().getCurAct());
        view.setImageBitmap(BitmapUtil.getBitmapFromPath(ad.getLocalImagePath()));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(NAME);
                MarketUtil.openLink(ad.getAppLink(), ad.getAppKey(), ad.getAppName(), SLOT + "|selfad|" + ad.getAdID(), 1);
            }
        });
        callback.onCreate(NAME);
        return view;
    }
}
