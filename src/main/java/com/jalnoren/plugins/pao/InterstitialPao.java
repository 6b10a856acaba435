/*
 * Same as AppodealPao but for the plugin registered as "Interstitial"; false when the plugin is
 * absent or nothing is shown.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.INative;

public class InterstitialPao extends BasePao {

    private static final String NAME = "Interstitial";

    public static boolean showNative() {
        INative plugin = (INative) getPlugin(NAME);
        return plugin != null && plugin.showNative();
    }
}
