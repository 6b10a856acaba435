/*
 * Sets the current screen name on the plugin registered as "GoogleAnalytics"; without that plugin
 * the name is dropped.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IGoogleAnalytics;

public class GoogleAnalyticsPao extends BasePao {

    private static final String NAME = "GoogleAnalytics";

    public static void setScreenName(String screenName) {
        IGoogleAnalytics plugin = (IGoogleAnalytics) getPlugin(NAME);
        if (plugin == null) return;
        plugin.setScreenName(screenName);
    }
}
