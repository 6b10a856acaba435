package com.jalnoren.utils;

import android.os.Process;

import com.jalnoren.app.App;

import java.util.Locale;

/**
 * Main-thread posting and device/locale helpers.
 */
public class UIUtil {

    private static boolean isRunInMainThread() {
        return Process.myTid() == App.mMainThreadTid;
    }

    /**
     * Runs the task now when on the main thread, else posts it there.
     */
    public static void postTaskSafely(Runnable task) {
        if (isRunInMainThread()) {
            task.run();
        } else {
            App.mHandler.post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        postTaskSafely(task);
    }

    public static void postTaskDelay(Runnable task, int delayMillis) {
        App.mHandler.postDelayed(task, delayMillis);
    }

    public static String getString(int resId) {
        return App.get().getString(resId);
    }

    public static String getString(String resName) {
        int id = App.get().getResources().getIdentifier(resName, "string", App.get().getPackageName());
        return id == 0 ? "" : App.get().getString(id);
    }

    /**
     * Language code; Chinese is "zh", or "zht" for the traditional script regions.
     */
    public static String getLanguage() {
        Locale locale = App.get().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country) || "Hant".equals(locale.getScript())) {
                return "zht";
            }
        }
        return language;
    }
}
