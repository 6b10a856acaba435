/*
 * LogPao forwards game, ad and statistics entries to this contract under the name "Log", and also
 * registers per-type listeners through it. When no such plugin is registered, LogPao drops every
 * call.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.listeners.LogFuncListener;

/**
 * The log plugin, as LogPao calls it.
 */
public interface ILog {
    void addGameLog(String type, String place, int zbuffer);

    void addFunction(String type, LogFuncListener listener);

    void addAdLog(String message);

    void addUmLog(boolean isUm, String[] values);
}
