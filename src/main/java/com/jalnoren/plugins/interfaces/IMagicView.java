/*
 * Contract behind MagicViewPao's home-page, game-entry and exit-dialog calls, registered under the
 * name "MagicView".
 */
package com.jalnoren.plugins.interfaces;

/**
 * The home-page overlay, as PluginMagicView serves it.
 */
public interface IMagicView {
    void intoGame();

    void goBackToHomePage();

    void intoExitDialog();

    void gotoLittleFriendsAnimation(int type, String appAd);

    void initHomePage();
}
