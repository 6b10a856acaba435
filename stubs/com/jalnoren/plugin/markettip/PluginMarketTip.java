/*
 * Stand-in for the "MarketTip" plugin, whose code is not part of this source: before the app store
 * opens, a tip over the game screen says so, and the store opens only when the player agrees.
 */
package com.jalnoren.plugin.markettip;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IMarketTip;
import com.jalnoren.utils.MarketUtil;

public class PluginMarketTip extends BasePlugin implements IMarketTip {

    /** A tip can show while the game screen is up. */
    @Override
    public boolean isShow(String adType) {
        Activity activity = App.get().mainActivity;
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void show(final String pkg, String adId, String adType) {
        Activity activity = App.get().mainActivity;
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.remote_market_tip)
                .setPositiveButton(R.string.remote_market_open, (dialog, which) -> MarketUtil.openDownloadMarket(pkg))
                .setNegativeButton(R.string.remote_market_cancel, null)
                .show();
    }
}
