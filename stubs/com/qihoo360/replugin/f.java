/*
 * Stand-in for the RePlugin host's activity callbacks, under the (obfuscated) name that the app's
 * ActivityInterceptor extends. The host stand-in (RePlugin) asks do__7 when an activity of a plugin
 * that is not installed is started; the default does not handle it.
 */
package com.qihoo360.replugin;

import android.content.Context;
import android.content.Intent;

public class f {
    public f(Context context) {
    }

    /** A plugin's activity is started but the plugin is not installed; true if handled. */
    public boolean do__7(Context context, String pluginName, Intent intent, int process) {
        return false;
    }

    /** A large plugin is about to be loaded for an activity; true if handled. */
    public boolean if__3(Context context, String pluginName, Intent intent, int process) {
        return false;
    }
}
