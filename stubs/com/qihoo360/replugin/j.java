/*
 * Stand-in for the RePlugin host's event callbacks, under the (obfuscated) name that the app's
 * PluginEventReporter extends. The host stand-in (RePlugin) calls do__6 after each install and
 * do__7 when an install fails.
 */
package com.qihoo360.replugin;

import android.content.Context;

import com.qihoo360.replugin.model.PluginInfo;

public class j {
    /** Why an install failed. */
    public enum a_2 {
        READ_PKG_INFO_FAIL, VERIFY_VER_FAIL
    }

    public j(Context context) {
    }

    /** Installing the file at path failed. */
    public void do__7(String path, a_2 result) {
    }

    /** A plugin was installed. */
    public void do__6(PluginInfo info) {
    }
}
