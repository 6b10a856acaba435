/*
 * Installs two fake packages through TestSupport, then drives PlatformSystem's package calls and
 * reads the results from Robolectric's shadows: intents queued on the application, intents started
 * for a result on Main, and files left in the APK folder. Main must be set up first, because the
 * installer is started from it and the package-added receiver checked later is registered at
 * start. Every broadcast is delivered on the main looper, so each send is followed by idling it
 * before the asserts.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.sinyee.jalnoren.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The installed apps: what PlatformSystem's isAppInstalled, isWXInstalled, isQQInstalled,
 * launchApp, getApkVersionCode, installApk and uninstallApp call.
 */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppsTest {

    @Test
    public void installedAppsAreFoundLaunchedInstalledAndUninstalled() throws Exception {
        App app = App.get();
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        TestSupport.install("com.tencent.mm", 700);
        TestSupport.install("com.tencent.mobileqqi", 12);

        // isAppInstalled / isWXInstalled / isQQInstalled (either QQ package counts)
        assertTrue(PlatformSystem.isWXInstalled());
        // Only the other QQ package name is installed, so the true result on the next line shows
        // that isQQInstalled accepts either one.
        assertFalse(PlatformSystem.isAppInstalled("com.tencent.mobileqq"));
        assertTrue(PlatformSystem.isQQInstalled());

        // launchApp starts the app's launcher activity
        PlatformSystem.launchApp("com.tencent.mm");
        // The launch intent is queued on the application's shadow, not Main's;
        // FLAG_ACTIVITY_NEW_TASK is checked because an activity started from a non-activity
        // context needs it.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.Home"), launch.getComponent());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // getApkVersionCode: installed package, else -1
        assertEquals(700, PlatformSystem.getApkVersionCode("com.tencent.mm"));
        assertEquals(-1, PlatformSystem.getApkVersionCode("com.sinyee.none"));

        // installApk starts the installer for a downloaded APK only
        String pkg = "com.sinyee.game";
        // With no APK on disk, installApk answers "0" and starts nothing; the "1" below means the
        // installer was started.
        assertEquals("0", PlatformSystem.installApk(pkg));
        File apk = new File(C.Path.APK_PATH, pkg + ".apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Placeholder content: existsApk and the install intent need only the file to exist.
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        assertTrue(PlatformSystem.existsApk(pkg));
        assertEquals("1", PlatformSystem.installApk(pkg));
        ShadowActivity.IntentForResult installer = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(C.RequestCode.APK_INSTALL, installer.requestCode);
        assertEquals(Intent.ACTION_VIEW, installer.intent.getAction());
        assertEquals(Uri.fromFile(apk), installer.intent.getData());
        assertEquals("application/vnd.android.package-archive", installer.intent.getType());

        // the install receiver registered at start: the own app is listed and its APK removed
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InstallUtil.get().getInstalledApps().contains(pkg));
        // The receiver deletes the downloaded APK of a package once that package is reported
        // added.
        assertFalse(apk.exists());

        // install(path, pkg) likewise: the APK at that path is removed once the package is added
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        // The same flow with an explicit path: the APK written again is removed after the
        // package-added broadcast is handled.
        PlatformSystem.install(apk.getPath(), pkg);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(apk.exists());

        // uninstallApp asks the system to delete the package
        PlatformSystem.uninstallApp("com.tencent.mm");
        // uninstallApp also goes through the application, with ACTION_DELETE and a package: URI
        // naming the app.
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.parse("package:com.tencent.mm"), delete.getData());

        main.pause().stop().destroy();
    }
}
