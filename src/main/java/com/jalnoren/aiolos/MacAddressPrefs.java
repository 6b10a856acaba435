/*
 * Stores strings in its own private preferences file, separate from AiolosPrefs. putString commits
 * synchronously, and getString falls back to the given default.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.content.SharedPreferences;

class MacAddressPrefs {

    /**
     * Mutable like AiolosPrefs.prefsName; reassigning it changes the file for every later call.
     */
    public static String prefsName = "jalnoren_macaddress";

    private static SharedPreferences getPrefs(Context context) {
        // A preferences file separate from AiolosPrefs.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String name, String value) {
        getPrefs(context).edit().putString(name, value).commit();
    }

    public static String getString(Context context, String name, String defaultValue) {
        return getPrefs(context).getString(name, defaultValue);
    }
}
