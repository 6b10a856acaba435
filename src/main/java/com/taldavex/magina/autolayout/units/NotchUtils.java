/*
 * Asks a vendor notch utility class, found by name through the context's class loader and called
 * by reflection, whether the screen has a notch and how large it is. Any exception, including a
 * missing class or method, leaves the defaults in place: false, or the array {0, 0}.
 */
package com.taldavex.magina.autolayout.units;

import android.content.Context;

import java.lang.reflect.Method;

public class NotchUtils {
    public static boolean hasNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            // not a Huawei device or the API is unavailable
        }
        return ret;
    }

    public static int[] getNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            // not a Huawei device or the API is unavailable
        }
        return ret;
    }
}
