package com.jalnoren.listeners;

/**
 * A game function registered under a log type through PlatformSystem.addLogFunction.
 */
public interface LogFuncListener {
}
