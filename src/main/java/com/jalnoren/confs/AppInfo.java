/*
 * Reads both values once, in the constructor, and afterwards only returns them; a new AppInfo is
 * needed to see a changed version or log switch.
 */
package com.jalnoren.confs;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jalnoren.app.C;

import java.io.File;

/**
 * The app's version and its global log switch (a file "global_log" in the public folder).
 */
public class AppInfo {

    /**
     * Starts as "" so that a failed package lookup leaves an empty name rather than null.
     */
    private String versionName = "";
    private final boolean showGlobalLog;

    public AppInfo(Context context) {
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Checked only here: creating or deleting the file later has no effect on this instance.
        showGlobalLog = new File(C.Path.PUBLIC_PATH + "global_log").exists();
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isShowGlobalLog() {
        return showGlobalLog;
    }
}
