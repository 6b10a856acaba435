/*
 * Routes game, ad and statistics log entries to the plugin registered as "Log", looking it up on
 * every call. When the plugin is absent, entries are lost rather than buffered.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.listeners.LogFuncListener;
import com.jalnoren.plugins.interfaces.ILog;

public class LogPao extends BasePao {

    private static final String NAME = "Log";

    public static void addGameLog(String type, String place, int zbuffer) {
        ILog plugin = (ILog) getPlugin(NAME);
        if (plugin == null) return;
        plugin.addGameLog(type, place, zbuffer);
    }

    /**
     * Without the plugin the listener is never registered, so it will never be called.
     */
    public static void addFunction(String type, LogFuncListener listener) {
        ILog plugin = (ILog) getPlugin(NAME);
        if (plugin == null) return;
        plugin.addFunction(type, listener);
    }

    public static void addAdLog(String message) {
        ILog plugin = (ILog) getPlugin(NAME);
        if (plugin == null) return;
        plugin.addAdLog(message);
    }

    public static void addUmLog(boolean isUm, String[] values) {
        ILog plugin = (ILog) getPlugin(NAME);
        if (plugin == null) return;
        plugin.addUmLog(isUm, values);
    }
}
