/*
 * Exercises StartupView, the startup screen that PlatformSystem.startSplash puts into Main's decor
 * view, across the self-ad, third-party and switch-off cases. setUp gives each test a server,
 * Wi-Fi and a cleared REMOVE_STARTUP_VIEW flag, and replaces the VideoView plugin. tearDown
 * removes any startup view before destroying Main and restoring the plugins. The PluginUm
 * instance's calls list records the analytics events, and startMain clears it so a test only sees
 * events sent after startup. No game engine receives the splash-end callback here, so endSplash
 * detects it from the log message written instead.
 */
package com.jalnoren.plugin.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.startupview.R;
import com.jalnoren.plugin.startupview.StartupView;
import com.jalnoren.plugin.um.PluginUm;
import com.jalnoren.plugins.pao.StartupViewPao;
import com.jalnoren.stub.BackendStub;
import com.jalnoren.utils.SpUtil;
import com.sinyee.jalnoren.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jonathanfinerty.once.Once;

/**
 * The startup screen the game opens with PlatformSystem.startSplash (a build without the intro
 * movie), over the main activity until the game enters play.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStub stub;
    private ActivityController<Main> main;
    private PluginUm um;
    /**
     * Holds the plugins swapped out by TestSupport.plugin, so tearDown can hand them to
     * TestSupport.restore.
     */
    private final Map<String, BasePlugin> replaced = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        stub = TestSupport.serve(tmp.newFolder());
        TestSupport.wifi();
        // The VideoView plugin is replaced by null for every test in this class.
        TestSupport.plugin(replaced, "VideoView", null);
        Once.clearDone("REMOVE_STARTUP_VIEW");
        // Takes the Um plugin from the manager's map and casts it so its recorded calls can be
        // read.
        um = (PluginUm) PluginManager.get().plugins.get("Um");
    }

    @After
    public void tearDown() {
        // the startup screen of a test that left it up goes, with its timer
        StartupViewPao.INSTANCE.removeStartupView();
        shadowOf(Looper.getMainLooper()).idle();
        if (main != null) main.pause().stop().destroy();
        TestSupport.restore(replaced);
        TestSupport.stop(stub);
    }

    @Test
    public void startSplashShowsTheStartupAdUntilItsTimerEndsTheSplashAndTheGameRemovesIt() throws Exception {
        // the domestic self-ad plugin's startup ad: the default ad of the assets
        SpUtil.putString("startup_state", "1");
        startMain();
        ViewGroup decor = (ViewGroup) main.get().getWindow().getDecorView();
        // Before startSplash, App's own splash is visible over Main.
        assertEquals(View.VISIBLE, splash().getVisibility());

        PlatformSystem.startSplash();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the main looper is idled, startSplash has removed App's splash and added the
        // StartupView.
        assertNull(splash());
        StartupView view = startupView(decor);
        ImageView ad = view.findViewById(R.id.iv_bg);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertNotNull(ad.getDrawable());
        assertEquals(View.GONE, view.findViewById(R.id.iv_ad_tip).getVisibility());
        // With the self-ad default image, neither the ad tip nor the logo shows.
        assertEquals(View.GONE, view.findViewById(R.id.iv_logo).getVisibility());
        // its show is reported and counted
        assertTrue(um.calls.toString(), um.calls.contains("sendEventWithMap[488cada247f640ce814cf72f51e115ff, 默认图, com.jalnoren.colors]"));
        // The key is built like default_19_d1 on the nine-logo screen: position 1 and default
        // entry d1, with one show so far.
        assertEquals("1", PlatformSystem.getShowTime("default_1_d1"));
        Object events = ReflectionHelpers.callStaticMethod(Class.forName("com.jalnoren.aiolos.EventManager"), "getInstance");
        // EventManager is reached by reflection; after the show, its cached events must hold this
        // event id.
        assertTrue(ReflectionHelpers.callInstanceMethod(events, "getCachedEvents").toString().contains("4FC79383-302E-96AD-CAF6-848FEADB6468"));

        // a tap reports the click and opens the app's market page
        ad.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(um.calls.contains("sendEventWithMap[0A16C028B3A8119A11C0A31FA01E959B, 默认图, com.jalnoren.colors]"));
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnoren.colors", shadowOf(App.get()).getNextStartedActivity().getDataString());

        // about three seconds on, the game is told the splash has ended
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds are not enough, so the callback has not been logged yet.
        assertFalse(endSplash());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At three seconds in total, the END_SPLASH callback has fired.
        assertTrue(endSplash());

        // entering the game removes the startup screen
        PlatformSystem.intoGame();
        // The removal is not immediate; 300 ms on the main looper are enough for the view to leave
        // the decor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(startupView(decor));
    }

    @Test
    public void selfAdShowsItsAdTipAndATapOnAnAdWithoutActionDoesNothing() {
        SpUtil.putString("startup_state", "1");
        SelfAds ads = new SelfAds();
        // Position 1 holds one selfad entry with openType 0 and a local image path.
        ads.data.put("1", "[{\"adType\":\"selfad\",\"appKey\":\"com.example.startup\",\"adID\":\"105\",\"openType\":\"0\","
                + "\"localImagePath\":\"res/img/xx/g/recommend/default_2.png\"}]");
        // SelfAds takes the place of the JalnorenAd plugin for this test, and its calls list
        // records the counting calls.
        TestSupport.plugin(replaced, "JalnorenAd", ads);
        startMain();

        PlatformSystem.startSplash();
        StartupView view = startupView((ViewGroup) main.get().getWindow().getDecorView());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_ad_tip).getVisibility());
        assertTrue(um.calls.toString(), um.calls.contains("sendEventWithMap[F1CF6AE55C343D469D3158E63701FFED, 不操作, 105]"));
        // Neither writeShowTime nor handleLocalData was called for this ad.
        assertTrue(ads.calls.isEmpty());

        // Clears the list so that only calls made after the tap are checked below.
        um.calls.clear();
        view.findViewById(R.id.iv_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the tap sends nothing about the ad (the ad manager's own start may still report meanwhile)
        for (String call : um.calls) {
            assertFalse(call, call.matches(".*(105|0A16C028B3A8119A11C0A31FA01E959B|6A78B6C861B96977AF76380EF01B7583"
                    + "|1FD7C4302E61FF600854C46B6B803CA1).*"));
        }
        // The tap started no activity.
        assertNull(shadowOf(App.get()).getNextStartedActivity());
    }

    @Test
    public void readyOpenScreenAdIsShownWhenTheThirdPartySwitchIsOn() {
        SpUtil.putString("startup_state", "1");
        SpUtil.putString("thirdad_startup_state", "1");
        // the open-screen network the previous start stored
        SpUtil.putString("SU_AT", "13");
        SpUtil.putString("SU_AF", "1");
        SpUtil.putString("SU_UI", "gdt-splash");
        startMain();

        PlatformSystem.startSplash();
        StartupView view = startupView((ViewGroup) main.get().getWindow().getDecorView());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_logo).getVisibility());
        // The content view must hold a direct child TextView with exactly this text, which matches
        // the stored SU_UI value.
        assertNotNull(text(main.get().findViewById(android.R.id.content), "AD Gdt gdt-splash"));
        assertTrue(um.calls.toString(), um.calls.contains("sendEvent[B40747BD4C6A494184D36EA01965ECBC, Gdt]"));
    }

    @Test
    public void selfAdSwitchOffShowsTheLogoAndTheTimerWaitsWhileTheGameIsPaused() {
        startMain();

        PlatformSystem.startSplash();
        shadowOf(Looper.getMainLooper()).idle();
        StartupView view = startupView((ViewGroup) main.get().getWindow().getDecorView());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_logo).getVisibility());
        // With startup_state unset, the self-ad switch is off: the logo shows and the ad image is
        // hidden.
        assertEquals(View.GONE, view.findViewById(R.id.iv_bg).getVisibility());
        assertTrue(um.calls.toString(), um.calls.contains("sendEventWithMap[1EA67A5C5EF170FCD61A836A33586831, 非跳转渠道_WIFI, 关闭自媒体开关]"));

        main.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds while paused do not end the splash, although three seconds do while it
        // runs, so the timer stops with the activity.
        assertFalse(endSplash());
        // resumed, the count goes on where it stopped
        main.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(endSplash());
    }

    // ---------------------------------------------------------------------------------------

    private void startMain() {
        main = Robolectric.buildActivity(Main.class).setup();
        // Runs the work Main posted at startup, so its events are recorded before the list is
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        um.calls.clear();
    }

    /** App's splash over the main activity, or null once it is gone. */
    static View splash() {
        // Reads App.mainActivity rather than a test field, so NineLogoTest can call it too.
        ViewGroup decor = (ViewGroup) App.get().mainActivity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            // The splash is taken as the first child of the first non-empty RelativeLayout in the
            // decor that is not the StartupView.
            if (child instanceof RelativeLayout && !(child instanceof StartupView) && ((RelativeLayout) child).getChildCount() > 0) {
                return ((RelativeLayout) child).getChildAt(0);
            }
        }
        return null;
    }

    /**
     * Searches direct children only and matches the text exactly; returns null when none matches.
     */
    private static TextView text(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        }
        return null;
    }

    private static boolean endSplash() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Test")) {
            // This message is logged under the Test tag when END_SPLASH finds no game engine, so
            // its presence means the timer has ended the splash.
            if ("no game engine for callback END_SPLASH".equals(item.msg)) return true;
        }
        return false;
    }

    static StartupView startupView(ViewGroup decor) {
        for (int i = 0; i < decor.getChildCount(); i++) {
            // Returns the first StartupView among the decor's direct children, or null once it has
            // been removed.
            if (decor.getChildAt(i) instanceof StartupView) return (StartupView) decor.getChildAt(i);
        }
        return null;
    }

    /** The self-ad plugin, answering each ad position from its data and recording the counts. */
    static class SelfAds extends TestSupport.NoSelfAds {
        /**
         * Ad JSON keyed by position; a position without an entry answers an empty string.
         */
        final Map<String, String> data = new HashMap<>();
        /**
         * A CopyOnWriteArrayList, so the test can iterate it while another thread adds a call
         * without a ConcurrentModificationException.
         */
        final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override public String getADData(String position) {
            return data.containsKey(position) ? data.get(position) : "";
        }
        @Override public void writeShowTime(String key, String updateTime, String showNum) { calls.add("writeShowTime " + key); }
        @Override public void handleLocalData(String position) { calls.add("handleLocalData " + position); }
    }
}
