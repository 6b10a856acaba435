/*
 * One banner item goes through all three calls. preloadBanner and createBannerView share the
 * callback, which is how their results come back.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

/**
 * A banner network plugin, looked up by the name AdvertiserMapper gives.
 */
public interface IBanner {
    /** Whether this network serves the item (its ad format). */
    boolean checkBanner(AdConfigItemBean bean);

    void preloadBanner(AdConfigItemBean bean, IBannerCallback callback);

    /** The banner view, or null when none can be made. */
    View createBannerView(AdConfigItemBean bean, IBannerCallback callback);
}
