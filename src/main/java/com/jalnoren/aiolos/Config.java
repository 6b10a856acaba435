/*
 * Process-wide static settings used across the SDK: the app's package and version names, device
 * and session fields, two flags, and three ciphertexts that DesUtils decrypts into request URLs.
 * The static block sets defaults, so every string field is non-null before init. init then
 * replaces the package and version names using the Context's PackageManager. SessionManager writes
 * sessionId here and reads deviceType and versionName when it builds uploads.
 */
package com.jalnoren.aiolos;

import android.content.Context;

class Config {

    public static String packageName;
    public static String versionName;
    public static String deviceType;
    public static String sessionId;
    public static String deviceId;
    public static String deviceToken;
    public static String deviceIdType;
    public static final byte[] encryptedUploadUrl;
    public static final byte[] encryptedAreaUrl;
    public static final byte[] encryptedSwitchUrl;
    public static boolean adTrackingAllowed;
    public static boolean testMode;

    static {
        Config.packageName = "";
        Config.versionName = "";
        // With the default "2", SessionManager.buildRequestJson adds the ime, mac, aid and bti
        // fields. Any other value leaves them out.
        Config.deviceType = "2";
        Config.sessionId = "0";
        Config.deviceId = "";
        Config.deviceToken = "";
        Config.deviceIdType = "";
        Config.adTrackingAllowed = true;
        Config.testMode = false;
        // These are ciphertexts for DesUtils.decrypt.
        encryptedUploadUrl = new byte[]{63, 38, 114, -60, 0, -45, 40, -106, -16, -73, 92, 120, -42, -128, -20, 109, -5, -40, -102, -59, 126, -127, -8, 95, 14, 96, 117, -42, -20, 101, -61, -128};
        encryptedAreaUrl = new byte[]{-18, -24, -90, -119, -31, 81, -86, 13, 110, 20, -13, -109, 31, 90, -25, 43, -3, 10, -99, -119, 14, 108, 17, 73};
        encryptedSwitchUrl = new byte[]{47, -10, -44, -3, 99, -36, 19, 76, -68, 73, 7, 16, -46, -112, -102, 116, -37, -48, -20, -57, 6, -18, -97, 35, 58, -125, -82, -87, -22, 54, 114, -108};
    }

    public static void init(Context context) {
        try {
            Config.packageName = context.getPackageName();
            // getPackageInfo declares a checked NameNotFoundException, and sneakyThrow passes any
            // such error to init's caller unchecked.
            Config.versionName = context.getPackageManager().getPackageInfo(Config.packageName, 0).versionName;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
