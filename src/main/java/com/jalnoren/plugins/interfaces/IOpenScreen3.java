/*
 * checkBanner and preloadOpenScreen take the same AdConfigItemBean, and only preloading receives
 * an IOpenScreenCallback. isOpenScreenReady and showOpenScreen take no item, so the implementation
 * must keep the preloaded one itself.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IOpenScreenCallback;

/**
 * An open-screen ad network plugin, looked up by the name AdvertiserMapper gives.
 */
public interface IOpenScreen3 {
    /** Whether this network serves the item (its ad format). */
    boolean checkBanner(AdConfigItemBean bean);

    void preloadOpenScreen(AdConfigItemBean bean, IOpenScreenCallback callback);

    boolean isOpenScreenReady();

    void showOpenScreen();
}
