/*
 * Keeps every game, ad and statistics log line in one in-memory list and forwards game logs to the
 * listener registered for their type. Both the list and the listener map are synchronized
 * wrappers, so calls may come from any thread. getLogs copies the list while holding its lock,
 * because iterating a synchronized list needs that lock.
 */
package com.jalnoren.plugin.log;

import android.text.TextUtils;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.listeners.LogFuncListener;
import com.jalnoren.plugins.interfaces.ILog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志插件：保存游戏、广告和统计日志，游戏日志交给该类型注册的函数
 */
public class PluginLog extends BasePlugin implements ILog {

    private final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, LogFuncListener> functions = Collections.synchronizedMap(new HashMap<String, LogFuncListener>());

    /**
     * The kept lines, oldest first.
     */
    public List<String> getLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    @Override
    public void addGameLog(String type, String place, int zbuffer) {
        // The line is kept even when no function is registered for the type.
        logs.add("game: " + type + " " + place + " " + zbuffer);
        LogFuncListener function = functions.get(type);
        if (function != null) {
            function.onLog(type, place, zbuffer);
        }
    }

    /**
     * A later function for the same type replaces the earlier one.
     */
    @Override
    public void addFunction(String type, LogFuncListener listener) {
        functions.put(type, listener);
    }

    @Override
    public void addAdLog(String message) {
        logs.add("ad: " + message);
    }

    @Override
    public void addUmLog(boolean isUm, String[] values) {
        // The values are joined with ", "; for values {"a","b"} and isUm true, the line reads "um
        // true: a, b".
        logs.add("um " + isUm + ": " + TextUtils.join(", ", values));
    }
}
