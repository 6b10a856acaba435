/*
 * Tests of the promoted app icons on the home page. home() stores "welcome_re_state", switches on
 * Wi-Fi, starts Main and enters the home page. Each icon carries a MagicView4LogoBean as its tag,
 * and appKey reads the package from it. A tap opens a market page for an app that is neither
 * installed nor downloaded, launches an installed app and starts the installer for a downloaded
 * APK. MarketUtil.lastTimeOpenLink is reset before each market tap so its repeat check does not
 * drop the tap.
 */
package com.jalnoren.plugin.magicview;

import static com.jalnoren.plugin.magicview.MagicViewTest.idle;
import static com.jalnoren.plugin.magicview.MagicViewTest.install;
import static com.jalnoren.plugin.magicview.MagicViewTest.startMain;
import static com.jalnoren.plugin.magicview.MagicViewTest.tap;
import static com.jalnoren.plugin.magicview.MagicViewTest.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.magicview.busand4logo.MagicView4LogoBean;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.SpUtil;
import com.sinyee.jalnoren.Main;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The promoted apps of ad position "4" on the home page of a domestic landscape build, on
 * Wi-Fi, from the self-ad plugin's data (its default ads while no list came from the server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PromotedAppsTest {

    private ActivityController<Main> main;

    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    private View icon(int id) {
        return main.get().findViewById(id);
    }

    /** The home page on Wi-Fi with the promoted apps switched on. */
    private void home() {
        // Stored before startMain so that it is in place when the plugin starts.
        SpUtil.putString("welcome_re_state", "1");
        TestSupport.wifi();
        main = startMain();
        PlatformSystem.initHomePage();
        PlatformSystem.goBackToHomePage();
        idle(0);
    }

    private static String appKey(View icon) {
        // Fails with a ClassCastException if the view's tag is not a MagicView4LogoBean.
        return ((MagicView4LogoBean) icon.getTag()).appKey;
    }

    @Test
    public void promotedAppsShowFromTheAdDataCountTheirShowsAndATapOpensThem() throws Exception {
        home();

        // this screen fills the slots from the last one, in the order of the data
        assertEquals(View.GONE, icon(R.id.magic_view_app_icon_img1).getVisibility());
        View colors = icon(R.id.magic_view_app_icon_img2);
        View numbers = icon(R.id.magic_view_app_icon_img3);
        View shapes = icon(R.id.magic_view_app_icon_img4);
        assertEquals(View.VISIBLE, colors.getVisibility());
        assertEquals("com.jalnoren.colors", appKey(colors));
        assertEquals("com.jalnoren.numbers", appKey(numbers));
        assertEquals("com.jalnoren.shapes", appKey(shapes));
        // The show count of "default_4_d1" is "1" after one display of the home page.
        assertEquals("1", PlatformSystem.getShowTime("default_4_d1"));

        // neither installed nor downloaded: its page in a market (no app here takes market links: on the web)
        ReflectionHelpers.setStaticField(MarketUtil.class, "lastTimeOpenLink", -1L);
        tap(colors);
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnoren.colors", shadowOf(App.get()).getNextStartedActivity().getDataString());

        // installed: the friends open it
        install("com.jalnoren.numbers");
        tap(numbers);
        // The launch comes after the friends' 1500 ms flow.
        idle(1500);
        assertEquals("com.jalnoren.numbers", shadowOf(App.get()).getNextStartedActivity().getComponent().getPackageName());

        // downloaded: the friends have it installed
        File apk = new File(C.Path.APK_PATH, "com.jalnoren.shapes.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(1);
        }
        tap(shapes);
        idle(1500);
        ShadowActivity.IntentForResult install = shadowOf(main.get()).getNextStartedActivityForResult();
        // The installer is started for a result with request code 8420 and a file URI to the APK;
        // the file is deleted afterwards so it does not carry into other tests.
        assertEquals(8420, install.requestCode);
        assertEquals("file://" + apk.getPath(), install.intent.getDataString());
        apk.delete();
    }

    @Test
    @Config(qualifiers = "en")
    public void onAnEnglishLandscapeScreenThreeAppsTakeTheirOwnRowAndEachTapOpensTheirPage() throws Exception {
        home();
        View colors = icon(R.id.magic_view_app_icon_img1_three);
        assertEquals("com.jalnoren.colors", appKey(colors));
        ReflectionHelpers.setStaticField(MarketUtil.class, "lastTimeOpenLink", -1L);
        tap(colors);
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnoren.colors", shadowOf(App.get()).getNextStartedActivity().getDataString());

        // a tap a moment later is taken too
        Thread.sleep(600);
        // The sleep is longer than the 500 ms repeat window, so touch is still taken although the
        // Once mark is not cleared.
        ReflectionHelpers.setStaticField(MarketUtil.class, "lastTimeOpenLink", -1L);
        touch(colors);
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnoren.colors", shadowOf(App.get()).getNextStartedActivity().getDataString());
    }
}
