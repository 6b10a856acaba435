/*
 * Contract of the "NineLogo" plugin; NineLogoPao reads isShowNineLogo as false when the plugin is
 * absent.
 */
package com.jalnoren.plugins.interfaces;

public interface INineLogo {
    boolean isShowNineLogo();

    void startNineLogoActivity();
}
