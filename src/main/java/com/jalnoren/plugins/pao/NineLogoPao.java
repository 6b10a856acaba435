/*
 * Asks the plugin registered as "NineLogo" whether to show its activity and starts it. Without the
 * plugin, the query answers false and the start does nothing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.INineLogo;

public class NineLogoPao extends BasePao {

    private static final String NAME = "NineLogo";

    public static boolean isShowNineLogo() {
        INineLogo plugin = (INineLogo) getPlugin(NAME);
        return plugin != null && plugin.isShowNineLogo();
    }

    public static void startNineLogoActivity() {
        INineLogo plugin = (INineLogo) getPlugin(NAME);
        if (plugin == null) return;
        plugin.startNineLogoActivity();
    }
}
