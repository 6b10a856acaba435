/*
 * Answers questions about the build and the device's packages, and starts installs, launches,
 * uninstalls and browser views, all through the App singleton's PackageManager and context.
 * Installed state comes from PackageManager lookups. Downloaded state comes from files named
 * <package>.apk in C.Path.APK_PATH, and installs are handed to InstallUtil. The list of installed
 * own-brand apps is cached as JSON in SpUtil under INSTALL_APP_INFO and rebuilt only by
 * refreshInstalledAppInfo or when the cache is empty. Activities are started from the application
 * context, which is why every intent gets FLAG_ACTIVITY_NEW_TASK.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.AiolosKey;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.utils.downloadutils.InstallInfo;
import com.jalnoren.utils.downloadutils.InstallUtil;

import java.io.File;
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
        // Compares the running app's channel with the no-collect list. A channel missing from the
        // list, or a null channel, counts as domestic.
        return Arrays.asList(C.Str.NO_COLLECT_CHANNELS).contains(App.get().channel);
    }

    /**
     * A build of a domestic channel running in a language other than Chinese.
     */
    public static boolean isDomesticChannelInternationalApp() {
        // The language must start with "zh" to count as Chinese. For example, a domestic build
        // whose language starts with "en" returns true, and one with "zh-CN" returns false.
        return !isInternationalApp() && !UIUtil.getLanguage().startsWith("zh");
    }

    public static boolean isApkInDebug(Context context) {
        // Reads the debuggable flag of the installed APK itself, independent of the settings file
        // DebugUtil reads.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isInstalled(String pkg) {
        // getPackageInfo throws for an unknown package. Any exception, including one caused by a
        // null or empty name, is read as not installed.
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
        // Keeps only packages with the own-brand prefix and skips the running app, so a caller
        // never finds itself in the list.
        for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            if (isJalnorenPackage(info.packageName) && !info.packageName.equals(App.get().getPackageName())) {
                packages.add(info.packageName);
            }
        }
        return packages;
    }

    /**
     * A downloaded APK of the package lies in the APK folder.
     */
    public static boolean isDownloaded(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        // The name is trimmed, so " com.a.b " looks for com.a.b.apk. A zero-length file counts as
        // not downloaded, but a partial file counts as downloaded; apkIsComplete tells the two
        // apart.
        File file = new File(C.Path.APK_PATH + "/" + pkg.trim() + ".apk");
        return file.isFile() && file.length() > 0;
    }

    /**
     * The file is an APK the package manager can read, i.e. its download is complete.
     */
    public static boolean apkIsComplete(String apkPath) {
        try {
            // getPackageArchiveInfo returns null when the file cannot be parsed as an APK, which
            // is what a truncated download gives.
            return App.get().getPackageManager().getPackageArchiveInfo(apkPath, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The system download manager app is not disabled.
     */
    public static boolean downloadManagerIsEnabled() {
        try {
            // A missing downloads provider package throws, which reads as disabled. DEFAULT counts
            // as enabled because it means the state declared in the manifest is used.
            int state = App.get().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            return state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT || state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isRecommendApp(String pkg) {
        return C.PackageName.RECOMMENDAPP.equals(pkg);
    }

    /**
     * True when the click comes within a second of the last accepted one (App.lastTime).
     */
    public static boolean clickLock(long nowMillis) {
        // abs also catches a lastTime in the future, for example after a clock change. With
        // lastTime 10000, now 10900 gives true and 11000 gives false. This only reads lastTime and
        // never updates it.
        return Math.abs(nowMillis - App.get().lastTime) < 1000;
    }

    /**
     * The package name without the suffix some stores add to their own builds.
     */
    public static String dealPackageName(String pkg) {
        if (pkg == null) {
            return "";
        }
        // Only the first matching suffix is cut, checked in this order. "com.a.game.huawei" and
        // "com.a.game.mi" both give "com.a.game".
        for (String suffix : new String[]{".nearme.gamecenter", ".huawei", ".mi", ".vivo"}) {
            if (pkg.endsWith(suffix)) {
                return pkg.substring(0, pkg.length() - suffix.length());
            }
        }
        return pkg;
    }

    /**
     * Version code of an installed package, or of the APK file at that path; -1 when neither.
     */
    public static int getApkVersionCode(String pkgOrPath) {
        PackageManager pm = App.get().getPackageManager();
        try {
            // Tries the argument as an installed package first. A path or an unknown name throws
            // and falls through to reading it as an APK file.
            return pm.getPackageInfo(pkgOrPath, 0).versionCode;
        } catch (Exception e) {
            // String.valueOf turns null into "null", so new File does not throw. "/sdcard/a.apk"
            // gives that archive's versionCode; an unknown package name that is no file gives -1.
            PackageInfo info = new File(String.valueOf(pkgOrPath)).isFile() ? pm.getPackageArchiveInfo(pkgOrPath, 0) : null;
            return info == null ? -1 : info.versionCode;
        }
    }

    /**
     * Installs the downloaded APK of the package: "1" when the installer was started, else "0".
     */
    public static String installApk(String pkg) {
        return InstallUtil.get().installPublicDirApk(pkg) ? "1" : "0";
    }

    public static void installApkInSDCard(String pkg) {
        InstallUtil.get().installPublicDirApk(pkg);
    }

    /**
     * Installs an APK given by its file path or by the package name of a downloaded one, with the
     * ad type taken from adInfo.
     */
    public static void installApkWithInfo(String pkgOrPath, String adInfo) {
        // The ad type is parsed from adInfo first, so the InstallInfo carries it whichever install
        // route is taken.
        InstallInfo info = new InstallInfo(pkgOrPath, ADUtil.getADType(adInfo));
        if (new File(pkgOrPath).isFile()) {
            PackageInfo archive = App.get().getPackageManager().getPackageArchiveInfo(pkgOrPath, 0);
            // An existing file is installed from its own path, with the package name read from the
            // archive, or the path itself when the archive cannot be parsed. Anything else is
            // taken as a package name whose APK lies in the public folder.
            info.setPackageName(archive == null ? pkgOrPath : archive.packageName);
            InstallUtil.get().installApkWithPath(pkgOrPath, info);
        } else {
            InstallUtil.get().installPublicDirApk(info);
        }
    }

    /**
     * Starts the app; behaviour reports the start as a user's click to Aiolos.
     */
    public static void launchApp(String pkg, boolean behaviour) {
        launch(pkg, behaviour, null);
    }

    /**
     * Starts the app, telling it that it was opened from the music world shelf.
     */
    public static void launchApp4wonderland(String pkg, boolean behaviour) {
        Intent extras = new Intent();
        extras.putExtra(C.IntentKey.IS_FROM_WONDERLAND, true);
        launch(pkg, behaviour, extras);
    }

    /**
     * Starts a sub-game: installed, it is launched; downloaded, it is installed.
     */
    public static void launchSubPackage(String pkg) {
        if (isInstalled(pkg)) {
            launch(pkg, false, null);
        } else if (isDownloaded(pkg)) {
            // A sub-game that is neither installed nor downloaded is left alone; no download is
            // started here.
            installApk(pkg);
        }
    }

    private static void launch(String pkg, boolean behaviour, Intent extras) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        // A package without a launcher activity gets a null intent, and the launch is only logged.
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(pkg.trim());
        if (intent == null) {
            LogUtil.t("launchApp: no launcher activity in " + pkg);
            return;
        }
        if (extras != null) {
            // The extras of the carrier intent are copied into the launch intent; this is how
            // launchApp4wonderland passes its flag.
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
        if (behaviour) {
            // The event is recorded only after startActivity returned without throwing.
            AiolosAnalytics.get().recordEvent(AiolosKey.Box.CLICK_WITH_ACTIVATION_MODE, pkg, "打开");
        }
    }

    public static void uninstallApp(String pkg) {
        // ACTION_DELETE with a package: uri opens the system uninstall prompt, and the user still
        // has to confirm.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    /**
     * Opens the url in a browser; flag holds extra intent flags.
     */
    public static void openBrowser(String url, int flag) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
            // FLAG_ACTIVITY_NEW_TASK is always set and flag is ORed onto it, so 0 adds nothing. A
            // url no app can show throws ActivityNotFoundException, which is caught and logged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flag);
            App.get().startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * The own brand's installed apps.
     */
    public static List<AppInfoBean> getInstalledAppList() {
        List<AppInfoBean> apps = new ArrayList<>();
        for (String pkg : getInstalledJalnoRenAppPackageName()) {
            // Each entry pairs the package with getApkVersionCode, which gives -1 if the app was
            // removed in the meantime.
            apps.add(new AppInfoBean(pkg, getApkVersionCode(pkg)));
        }
        return apps;
    }

    /**
     * Packages of the downloaded APKs that are not installed.
     */
    public static List<String> getUninstalledAppList() {
        List<String> packages = new ArrayList<>();
        File[] files = new File(C.Path.APK_PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (file.isFile() && name.endsWith(".apk")) {
                    // Cuts the 4-character ".apk", so "com.a.b.apk" gives "com.a.b". File names
                    // are taken as package names as they stand.
                    String pkg = name.substring(0, name.length() - 4);
                    if (!isInstalled(pkg)) {
                        packages.add(pkg);
                    }
                }
            }
        }
        return packages;
    }

    /**
     * The installed own-brand apps as JSON, as last stored by refreshInstalledAppInfo.
     */
    public static String getInstalledAppInfo() {
        // Empty means nothing was stored yet. A stored "[]" for no apps is not empty, so it is
        // served without another refresh.
        String info = SpUtil.getString("INSTALL_APP_INFO", "");
        if (TextUtils.isEmpty(info)) {
            refreshInstalledAppInfo();
            info = SpUtil.getString("INSTALL_APP_INFO", "");
        }
        return info;
    }

    public static void refreshInstalledAppInfo() {
        // Scans every installed package, so this costs far more than reading the cache.
        SpUtil.putString("INSTALL_APP_INFO", new Gson().toJson(getInstalledAppList()));
    }
}
