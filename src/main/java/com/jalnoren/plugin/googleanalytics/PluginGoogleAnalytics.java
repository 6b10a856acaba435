/*
 * Sends screen views and events to Google Analytics through one Tracker. The tracker is created on
 * first use and then reused; every public call reaches it through getTracker, so onCreate does no
 * setup.
 */
package com.jalnoren.plugin.googleanalytics;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IGoogleAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class PluginGoogleAnalytics extends BasePlugin implements IGoogleAnalytics {

    private Tracker tracker;


    private Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(App.get());
            // The tracker id comes from ManifestUtil with key "A8", on the App.get() context.
            tracker = analytics.newTracker(ManifestUtil.getValueWithSubString("A8"));
        }
        return tracker;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void setScreenName(String screenName) {
        if (TextUtils.isEmpty(screenName)){
            return;
        }
        LogUtil.t("setScreenName:" + screenName);
        // The name is stored on the tracker first so that the screen-view hit sent next carries
        // it; empty names return before any tracker is created.
        getTracker().setScreenName(screenName);
        getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void sendEvent(String category, String action) {
        sendEvent(category,action,null);
    }

    @Override
    public void sendEvent(String category, String action, String label) {
        // An empty or null action is sent as "11111"; category and label pass through unchanged,
        // and the two-argument overload sends a null label.
        String sentAction = "11111";
        if (!TextUtils.isEmpty(action)) {
            sentAction = action;
        }
        getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(sentAction).setLabel(label).build());
    }
}
