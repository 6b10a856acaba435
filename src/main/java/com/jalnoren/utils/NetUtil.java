/*
 * Answers connectivity questions from the active network info, which is read afresh on every call;
 * a missing ConnectivityManager or no active network counts as offline.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

/**
 * Network state.
 */
public class NetUtil {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetActive() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWiFiActive() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Connected over mobile data, which costs the user traffic.
     */
    public static boolean isUseTraffic() {
        // Any connected network other than Wi-Fi counts here, Ethernet included.
        return isNetActive() && !isWiFiActive();
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetworkType() {
        if (!isNetActive()) return "none";
        // Example: a connection over Ethernet gives "mobile", by the same not-Wi-Fi rule.
        return isWiFiActive() ? "wifi" : "mobile";
    }
}
