/*
 * Screen names, plus events given by category and action with an optional label; nothing is
 * returned.
 */
package com.jalnoren.plugins.interfaces;

/**
 * Google Analytics screens and events, as PluginGoogleAnalytics serves them.
 */
public interface IGoogleAnalytics {
    void setScreenName(String screenName);

    void sendEvent(String category, String action);

    void sendEvent(String category, String action, String label);
}
