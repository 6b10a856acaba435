/*
 * Forwards home-page, game-entry and exit-dialog transitions to the plugin registered as
 * "MagicView". Each call looks the plugin up again and does nothing when it is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IMagicView;

public class MagicViewPao extends BasePao {

    private static final String NAME = "MagicView";

    public static void intoGame() {
        IMagicView plugin = (IMagicView) getPlugin(NAME);
        if (plugin == null) return;
        plugin.intoGame();
    }

    public static void goBackToHomePage() {
        IMagicView plugin = (IMagicView) getPlugin(NAME);
        if (plugin == null) return;
        plugin.goBackToHomePage();
    }

    public static void initHomePage() {
        IMagicView plugin = (IMagicView) getPlugin(NAME);
        if (plugin == null) return;
        plugin.initHomePage();
    }

    /**
     * Only opens the dialog through the plugin; without the plugin the call returns and the game
     * carries on.
     */
    public static void intoExitDialog() {
        IMagicView plugin = (IMagicView) getPlugin(NAME);
        if (plugin == null) return;
        plugin.intoExitDialog();
    }
}
