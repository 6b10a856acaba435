/*
 * Builds a device key of the form imei_mac_brandmodel from hardware identifiers. The IMEI and the
 * wlan0 MAC address are cached in MacAddressPrefs under the keys "i" and "m", so later calls skip
 * the system lookups. When a lookup yields "", buildDeviceKey stores a placeholder, so the next
 * call gets the cached placeholder instead of retrying.
 */
package com.jalnoren.aiolos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 功能：有关各种id的工具类
 */
class DeviceIds {

    /**
     * 构造设备唯一标识
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String buildDeviceKey(Context context) {
        // 品牌
        StringBuilder deviceId = new StringBuilder();
        String brand = Build.BRAND;
        String model = Build.MODEL;
        deviceId.append(brand);
        deviceId.append("_");
        deviceId.append(model);
        // mac
        String mac = getCachedMacAddress(context);
        if ("".equals(mac)) {
            mac = "null";
            MacAddressPrefs.putString(context, "m", "null");
        }
        // imei
        String imei = getCachedImei(context);
        // A null IMEI is not "" and so is not replaced. It appears as "null" in the key.
        if ("".equals(imei)) {
            imei = "-1";
            MacAddressPrefs.putString(context, "i", "-1");
        }
        // Example: with no IMEI, MAC AA:BB:CC:DD:EE:FF, brand "Acme" and model "X 1", the result
        // is "-1_AA:BB:CC:DD:EE:FF_Acme_X1". Spaces are removed only from the brand_model part.
        String deviceKey = imei + "_" + mac + "_";
        deviceKey = deviceKey + deviceId.toString().replace(" ", "");
        return deviceKey;
    }

    /**
     * 获取AndroidId
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取IMEI
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Without phone-state permission getDeviceId throws SecurityException; it is
                // printed and "" is returned. A null from the call is returned as null.
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    /**
     * 带缓存的获取IMEI，没存获取到，有存直接返回存储值
     *
     * @param context
     * @return
     */
    public static String getCachedImei(Context context) {
        String imei = MacAddressPrefs.getString(context, "i", "");
        // Only a non-empty lookup is saved, so an empty result is retried on each call until
        // buildDeviceKey stores "-1".
        if (imei.equals("")) {
            imei = getImei(context);
            if (null != imei && !"".equals(imei)) {
                MacAddressPrefs.putString(context, "i", imei);
            }
        }
        return imei;
    }

    /**
     * 带缓存的获取MAC地址，没存获取到，有存直接返回存储值
     *
     * @param context
     * @return
     */
    public static String getCachedMacAddress(Context context) {
        String mac = MacAddressPrefs.getString(context, "m", "");
        // If getMacAddress throws, mac keeps the "" read from prefs, and the caller sees it as
        // empty.
        if (mac.equals("")) {
            try {
                mac = getMacAddress();
                if (null != mac && !mac.equals("")) {
                    MacAddressPrefs.putString(context, "m", mac);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mac;
    }

    /**
     * 获取MAC地址（wlan0网卡，没有则返回空串）
     *
     * @return
     */
    public static String getMacAddress() {
        String mac = "";
        String interfaceName = "wlan0";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Every interface with a hardware address is formatted, but only the one named wlan0
            // is kept. For the bytes 0A 1B 2C the text is "0A:1B:2C" once the trailing colon is
            // dropped.
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                if (hardwareAddress != null && hardwareAddress.length != 0) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        builder.append(
                                String.format("%02X:", b));
                    }
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    String address = builder.toString();
                    if (networkInterface.getName().equals(interfaceName)) {
                        mac = address;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including a SocketException, is rethrown unchecked, so the method needs
            // no throws clause.
            throw rethrow(throwable);
        }
        return mac;
    }

    /**
     * 不经声明地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
