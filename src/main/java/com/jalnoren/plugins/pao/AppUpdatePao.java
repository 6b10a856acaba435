/*
 * Self-update and update-info queries are routed to the plugin registered as "AppUpdate"; each
 * call returns early when it is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.listeners.AppUpdateListener;
import com.jalnoren.plugins.interfaces.IAppUpdate;

public class AppUpdatePao extends BasePao {

    private static final String NAME = "AppUpdate";

    public static void selfUpdate(boolean manUpdate) {
        IAppUpdate plugin = (IAppUpdate) getPlugin(NAME);
        if (plugin == null) return;
        plugin.selfUpdate(manUpdate);
    }

    /**
     * Without the plugin the listener is never called, so callers must not block waiting for it.
     */
    public static void getUpdateInfo(String serverUrl, int flag, AppUpdateListener listener) {
        IAppUpdate plugin = (IAppUpdate) getPlugin(NAME);
        if (plugin == null) return;
        plugin.getUpdateInfo(serverUrl, flag, listener);
    }
}
