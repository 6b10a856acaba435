/*
 * Thin static wrapper over one private SharedPreferences file named by prefsName; it holds the
 * first-startup flag and the parent-user snapshots. Each put opens an editor and calls commit,
 * which writes to disk synchronously on the calling thread. Each get returns the supplied default
 * when the key is absent.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.content.SharedPreferences;

class AiolosPrefs {

    /**
     * Not final, so reassigning it sends every later read and write to a different file.
     */
    public static String prefsName = "jalnoren_aiolos";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String name, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(name, value);
        editor.commit();
    }

    public static String getString(Context context, String name, String defaultValue) {
        return getPrefs(context).getString(name, defaultValue);
    }

    public static void putLong(Context context, String name, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(name, value);
        editor.commit();
    }

    public static long getLong(Context context, String name, long defaultValue) {
        return getPrefs(context).getLong(name, defaultValue);
    }

    /**
     * Takes a boxed Boolean; passing null fails when it is unboxed for putBoolean.
     */
    public static void putBoolean(Context context, String name, Boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String name, boolean defaultValue) {
        return getPrefs(context).getBoolean(name, defaultValue);
    }
}
