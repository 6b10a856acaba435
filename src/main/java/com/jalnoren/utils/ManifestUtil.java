/*
 * Reads the app's own manifest meta-data through PackageManager, and unwraps prefixed string ids
 * from the METADATA bundle held by App.
 */
package com.jalnoren.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalnoren.app.App;

/**
 * The application's manifest meta-data.
 */
public class ManifestUtil {

    /**
     * Never null: an app without meta-data gets an empty bundle.
     */
    public static Bundle getAppMetaData() {
        try {
            ApplicationInfo info = App.get().getPackageManager()
                    .getApplicationInfo(App.get().getPackageName(), PackageManager.GET_META_DATA);
            // A package without meta-data tags leaves metaData null, so the empty bundle below is
            // returned.
            if (info.metaData != null) return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * Ids that would read as numbers are kept in the manifest behind a one-character prefix, so
     * that they stay strings; this returns the value without it ("" when absent).
     */
    public static String getValueWithSubString(String key) {
        Object value = App.get().METADATA.get(key);
        if (value == null) return "";
        String str = value.toString();
        // Example: "x123" gives "123"; a one-character value is only the prefix and gives "".
        return str.length() > 1 ? str.substring(1) : "";
    }
}
