/*
 * Reads facts about the device for reporting: an id, a JSON description of the hardware and
 * screen, the app's version name and the Wi-Fi MAC address. It also gives a short vibration. Each
 * method stands alone and reads from the system or from App.get(). Failures in the JSON and MAC
 * reads are logged, and the method answers with what it gathered or with an empty string.
 */
package com.jalnoren.utils.deviceutils;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.jalnoren.app.App;
import com.jalnoren.utils.UIUtil;

import org.json.JSONObject;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts and the vibrator.
 */
public class DeviceUtil {

    /**
     * The Android id, or the app's kept UUID when the device has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty Android id falls back to UIUtil.getUUID().
        return TextUtils.isEmpty(id) ? UIUtil.getUUID() : id;
    }

    /**
     * JSON with the maker, model, OS version, API level and screen size in pixels.
     */
    public static String getDeviceInfo() {
        DisplayMetrics dm = App.get().getResources().getDisplayMetrics();
        JSONObject json = new JSONObject();
        // JSONObject.put declares a checked JSONException, so the puts need this catch. A failure
        // keeps the fields written before it.
        try {
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("sdk", Build.VERSION.SDK_INT);
            // The screen is written as width*height in pixels, e.g. "1080*1920".
            json.put("screen", dm.widthPixels + "*" + dm.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String getVersionName() {
        return App.get().versionName;
    }

    /**
     * MAC of the Wi-Fi interface as "aa:bb:..", "" when it cannot be read.
     */
    public static String getLocalMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read. When no interface has that name, the
                // loop ends and "" is returned.
                if (!"wlan0".equals(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                // A null hardware address ends the search at once with "".
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Each byte becomes two lowercase hex digits. %02x formats a negative byte as
                    // its unsigned value, so -1 gives "ff".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) App.get().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates for 100 ms. Without a vibrator service nothing happens.
            vibrator.vibrate(100);
        }
    }
}
