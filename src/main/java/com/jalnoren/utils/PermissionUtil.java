/*
 * Checks a runtime permission against the application context; a denied or unknown permission
 * gives false.
 */
package com.jalnoren.utils;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.jalnoren.app.App;

public class PermissionUtil {

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(App.get(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
