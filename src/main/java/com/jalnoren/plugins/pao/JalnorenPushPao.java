/*
 * Shows one promoted app through the plugin registered as "JalnorenPush". The four strings pass
 * through unchanged, and the call does nothing without the plugin.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IJalnorenPush;

public class JalnorenPushPao extends BasePao {

    private static final String NAME = "JalnorenPush";

    public static void showJalnorenPushAd(String appName, String appPromotion, String imagePath, String packageUrl) {
        IJalnorenPush plugin = (IJalnorenPush) getPlugin(NAME);
        if (plugin == null) return;
        plugin.showJalnorenPushAd(appName, appPromotion, imagePath, packageUrl);
    }
}
