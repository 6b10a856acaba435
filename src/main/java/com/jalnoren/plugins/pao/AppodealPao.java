/*
 * Shows a native ad through the plugin registered as "Appodeal". Returns false both when the
 * plugin is absent and when it shows nothing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.INative;

public class AppodealPao extends BasePao {

    private static final String NAME = "Appodeal";

    public static boolean showNative() {
        INative plugin = (INative) getPlugin(NAME);
        return plugin != null && plugin.showNative();
    }
}
