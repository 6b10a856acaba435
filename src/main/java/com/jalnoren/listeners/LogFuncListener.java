/*
 * Single abstract method, so an anonymous class or lambda can serve; no return value reaches the
 * plugin.
 */
package com.jalnoren.listeners;

/**
 * A game function registered under a log type through PlatformSystem.addLogFunction. The log
 * plugin calls it with each game log line of that type.
 */
public interface LogFuncListener {
    void onLog(String type, String place, int zbuffer);
}
