/*
 * Provides main-thread helpers built on App's handler and recorded main thread id, resource
 * lookups through App's context, and facts sent to the server: language codes, screen and device
 * data, ids and free space. Most methods call App.get() anew, so they follow the current
 * configuration, such as locale and orientation.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.utils.deviceutils.DeviceUtil;

import java.util.Locale;
import java.util.UUID;

/**
 * Main-thread posting and device/locale helpers.
 */
public class UIUtil {

    private static boolean isRunInMainThread() {
        // Compares kernel thread ids from Process.myTid, which holds only while mMainThreadTid was
        // taken on the main thread.
        return Process.myTid() == App.mMainThreadTid;
    }

    /**
     * Runs the task now when on the main thread, else posts it there.
     */
    public static void postTaskSafely(Runnable task) {
        if (isRunInMainThread()) {
            // Running inline keeps order with the caller's main-thread work; a post would run
            // after the current message.
            task.run();
        } else {
            App.mHandler.post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        postTaskSafely(task);
    }

    public static void postTaskDelay(Runnable task, int delayMillis) {
        // Always posted, even on the main thread, so a delay of 0 still runs after the current
        // message.
        App.mHandler.postDelayed(task, delayMillis);
    }

    public static String getString(int resId) {
        return App.get().getString(resId);
    }

    public static String getString(String resName) {
        int id = App.get().getResources().getIdentifier(resName, "string", App.get().getPackageName());
        // getIdentifier gives 0 for an unknown name, which is turned here into "" instead of a
        // resource exception.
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
            // Example: zh_TW gives "zht", zh_CN gives "zh", and a zh locale with the Hant script
            // gives "zht" whatever its country.
            if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country) || "Hant".equals(locale.getScript())) {
                return "zht";
            }
        }
        return language;
    }

    public static int getId(String defType, String name) {
        return App.get().getResources().getIdentifier(name, defType, App.get().getPackageName());
    }

    public static void drawBackgroundWithId(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static int dip2Px(int dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 1.5 is 15, and at 1.33 it is 13.3, which
        // becomes 13.
        return (int) (dp * App.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHight() {
        // Pixels in the current orientation, so height and width swap on rotation.
        return App.get().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return App.get().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Large and extra-large screens.
     */
    public static boolean isTablet() {
        // The masked size values grow with screen size, so >= LARGE covers large and xlarge;
        // undefined (0) is not a tablet.
        int size = App.get().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The current screen is shown upright.
     */
    public static boolean isPortraitScene() {
        return App.get().isCurScreenVertical;
    }

    /**
     * The server's language code: 1 simplified Chinese, 2 traditional Chinese, 3 any other.
     */
    public static int getLanguageInt() {
        String language = getLanguage();
        // Example: zh_HK gives "zht" and so 2; fr gives 3.
        if ("zh".equals(language)) return 1;
        if ("zht".equals(language)) return 2;
        return 3;
    }

    /**
     * "zh" for both Chinese scripts, else "en".
     */
    public static String getLangGroup() {
        // startsWith covers both "zh" and "zht".
        return getLanguage().startsWith("zh") ? "zh" : "en";
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAndroidID() {
        String id = Settings.Secure.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A random id made once and kept in the key chain, so that it outlives a reinstall.
     */
    public static synchronized String getUUID() {
        String uuid = KeyChainUtil.get().getKeyChain("JALNOREN_UUID");
        // Synchronized, so two first callers cannot each store a different new id.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            KeyChainUtil.get().setKeyChain("JALNOREN_UUID", uuid);
        }
        return uuid;
    }

    /**
     * The SIM's operator name, "" without one.
     */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /**
     * The id the server knows the device by.
     */
    public static String getDsn() {
        return DeviceUtil.getDeviceId(App.get());
    }

    /**
     * Free megabytes of the external storage.
     */
    public static int getSDCardAvailaleSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Whole megabytes, rounded down: 1,610,612,736 bytes gives 1536.
        return (int) (stat.getAvailableBytes() / (1024 * 1024));
    }

    /**
     * Whether this is a test device of at least the given level.
     */
    public static boolean getTestType(int type) {
        int level = App.get().testEquipmentLevel;
        // Level 0 or below is an ordinary device and fails every type, even 0; level 2 passes
        // types 1 and 2, but not 3.
        return level > 0 && level >= type;
    }

    /**
     * Starts from the activity in front.
     */
    public static void startActivityForResult(Intent intent, int requestCode) {
        // Falls back to mainActivity; with neither, the intent is dropped without notice.
        Activity activity = App.get().getCurAct();
        if (activity == null) activity = App.get().mainActivity;
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
