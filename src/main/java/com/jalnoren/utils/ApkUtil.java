package com.jalnoren.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalnoren.app.App;
import com.jalnoren.app.C;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Build kind and installed apps.
 */
public class ApkUtil {

    /**
     * The own brand's packages share this prefix.
     */
    private static final String JALNOREN_PACKAGE_PREFIX = "com.sinyee.";

    /**
     * International builds are the ones published on the channels that collect no user data.
     */
    public static boolean isInternationalApp() {
        return Arrays.asList(C.Str.NO_COLLECT_CHANNELS).contains(App.get().channel);
    }

    /**
     * A build of a domestic channel running in a language other than Chinese.
     */
    public static boolean isDomesticChannelInternationalApp() {
        return !isInternationalApp() && !UIUtil.getLanguage().startsWith("zh");
    }

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isInstalled(String pkg) {
        try {
            App.get().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isJalnorenPackage(String pkg) {
        return pkg != null && pkg.startsWith(JALNOREN_PACKAGE_PREFIX);
    }

    public static List<String> getInstalledJalnoRenAppPackageName() {
        List<String> packages = new ArrayList<>();
        for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            if (isJalnorenPackage(info.packageName) && !info.packageName.equals(App.get().getPackageName())) {
                packages.add(info.packageName);
            }
        }
        return packages;
    }
}
