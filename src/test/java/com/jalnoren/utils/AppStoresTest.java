/*
 * Checks PlatformSystem's store and link helpers by taking each next intent started on App's
 * shadow. assertStarted checks the action, data, target package and FLAG_ACTIVITY_NEW_TASK, which
 * Android requires when an activity is started from a non-activity context. Tests share state:
 * packages registered with the shadow package manager, SpUtil values, and MarketUtil's static
 * lastTimeOpenLink, which is reset by reflection before each openLink call that must go through.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * App stores and links (PlatformSystem's giveMePraise, openMarketOrTip, openLink, the
 * check*Market calls, openOtherMarket, openBrowser, joinQQGroup), on the manifest's channel A001,
 * whose store is Baidu's; and the notice whose click opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStoresTest {

    @Test
    public void storesAndLinksStartTheIntentsTheirCodeBuilds() {
        // giveMePraise and openMarketOrTip (no tip plugin): the channel's store, on the app's page
        PlatformSystem.giveMePraise(" com.sinyee.a ");
        // The package name is trimmed of its spaces, the market URL carries caller=com.jalnoren,
        // and the intent is pinned to the channel's store package.
        assertStarted("market://details?id=com.sinyee.a&caller=com.jalnoren", "com.baidu.appsearch");
        PlatformSystem.openMarketOrTip("com.sinyee.b", "B", "7|selfad");
        assertStarted("market://details?id=com.sinyee.b&caller=com.jalnoren", "com.baidu.appsearch");

        // the check*Market calls: the store app is installed
        assertFalse(PlatformSystem.checkXiaoMiMarket());
        install("com.xiaomi.market");
        assertTrue(PlatformSystem.checkXiaoMiMarket());
        assertFalse(PlatformSystem.checkSamsungMarket());
        // checkDownloadMarket: the server's "download_state" is "2" and the channel's store is there
        SpUtil.putString("download_state", "2");
        assertFalse(PlatformSystem.checkDownloadMarket());
        install("com.baidu.appsearch");
        assertTrue(PlatformSystem.checkDownloadMarket());
        SpUtil.putString("download_state", "1");

        // openLink by its open type: 4 opens the page in a browser, 2 any market (here the web page)
        ReflectionHelpers.setStaticField(MarketUtil.class, "lastTimeOpenLink", -1L);
        PlatformSystem.openLink("http://example.com/app", false, "com.sinyee.c", "C", "", 4);
        // Type 4 opens the link itself with no target package.
        assertStarted("http://example.com/app", null);
        PlatformSystem.openLink("http://example.com/app", false, "com.sinyee.c", "C", "", 2);
        assertNull(shadowOf(App.get()).getNextStartedActivity()); // within a second of the last: dropped
        ReflectionHelpers.setStaticField(MarketUtil.class, "lastTimeOpenLink", -1L);
        PlatformSystem.openLink("http://example.com/app", false, "com.sinyee.c", "C", "", 2);
        // For type 2 the URL is built from the package name, not from the link.
        assertStarted("https://play.google.com/store/apps/details?id=com.sinyee.c", null);
        // an installed app is launched instead
        ReflectionHelpers.setStaticField(MarketUtil.class, "lastTimeOpenLink", -1L);
        TestSupport.install("com.sinyee.d", 1);
        PlatformSystem.openLink("http://example.com/app", false, "com.sinyee.d", "D", "", 4);
        // Once the package is installed, its launch intent is started instead of any link.
        assertEquals("com.sinyee.d", shadowOf(App.get()).getNextStartedActivity().getComponent().getPackageName());

        // openOtherMarket (no app here takes market links: the store's web page), openBrowser,
        // joinQQGroup
        PlatformSystem.openOtherMarket("com.sinyee.e");
        assertStarted("https://play.google.com/store/apps/details?id=com.sinyee.e", null);
        PlatformSystem.openBrowser("https://example.com/help");
        assertStarted("https://example.com/help", null);
        // The key is read from the app's METADATA bundle and ends the joined URL percent-encoded
        // as "&k=k1".
        App.get().METADATA.putString("QQ_GROUP_KEY", "k1");
        PlatformSystem.joinQQGroup();
        assertTrue(shadowOf(App.get()).getNextStartedActivity().getData().toString().endsWith("%26k%3Dk1"));
    }

    @Test
    public void aClickOnTheNoticeOpensItsLink() throws Exception {
        PlatformSystem.showNotice("News", "A new game", "http://example.com/news");
        NotificationManager manager = (NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the notification's PendingIntent stands in for a click. Idling the looper lets
        // the click's handling run before the started intent is read.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted("http://example.com/news", null);
        // The click also stores "1" under WL_PUSH_RESULT.
        assertEquals("1", SpUtil.getString("WL_PUSH_RESULT", ""));
    }

    /**
     * Consumes one queued intent; if none was started, the first assertion fails with a
     * NullPointerException. A null pkg expects the intent to have no target package.
     */
    private static void assertStarted(String data, String pkg) {
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(data), intent.getData());
        assertEquals(pkg, intent.getPackage());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Only registers a bare PackageInfo, which is enough for the check*Market calls to see the
     * package.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(App.get().getPackageManager()).installPackage(info);
    }
}
