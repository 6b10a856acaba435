/*
 * Tests of the magic view overlay, plus static helpers that BusEntryTest and PromotedAppsTest
 * import. startMain resets the plugin's state and builds Main, and idle advances the main looper's
 * clock. post sends a message on the "MAGIC_VIEW" RxBus and runs it, while tap and touch send a
 * down and up pair. setUp subscribes a recorder to the same bus, so each test can check the codes
 * posted in order, both the overlay's own and those from post(). Every test must set main, because
 * tearDown destroys it.
 */
package com.jalnoren.plugin.magicview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.magicview.busand4logo.MagicView4LogoBusController;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugins.pao.MagicViewPao;
import com.jalnoren.utils.RxBus;
import com.sinyee.jalnoren.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jonathanfinerty.once.Once;
import rx.Observable;

/**
 * Jobs 1, 2 and 5: the overlay on the main activity, the game transitions through PlatformSystem
 * and the "MAGIC_VIEW" messages, on a domestic landscape build (screen type 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MagicViewTest {

    /**
     * Set by each test through startMain; tearDown pauses, stops and destroys it.
     */
    private ActivityController<Main> main;

    /**
     * The plugin and its statics outlive a test: each test starts them as a fresh process would.
     */
    static ActivityController<Main> startMain() {
        // Statics the plugin keeps across activities go back to their start values;
        // windowFlowController and pendingStageFlag are cleared by reflection on the "MagicView"
        // plugin instance.
        PluginMagicView.initMagicViewTime = 0L;
        PluginMagicView.isAtGame = false;
        MagicView4LogoBusController.busOpened = false;
        Object plugin = PluginManager.get().plugins.get("MagicView");
        ReflectionHelpers.setField(plugin, "windowFlowController", null);
        ReflectionHelpers.setField(plugin, "pendingStageFlag", false);
        return Robolectric.buildActivity(Main.class).setup();
    }

    /**
     * idleFor moves the looper clock forward by millis and runs every task due by then; idle(0)
     * runs only what is already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The plugin's handler runs on the main looper, so idle(0) makes it run before this method
     * returns.
     */
    static void post(int code, String tag) {
        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(code, tag));
        idle(0);
    }

    /** A tap on the view, as the magic view's icons take it (taps within 500 ms are dropped). */
    static void tap(View view) {
        // Clearing the "click_repetition_check" mark in Once lets a tap count even within 500 ms
        // of the last one; touch alone keeps that check.
        Once.clearDone("click_repetition_check");
        touch(view);
    }

    /** A tap on the view, as a finger gives it. */
    static void touch(View view) {
        // Both events are at (1,1) at time 0, inside the view, so the view takes the press and
        // release as a click; idle(0) then runs what the click posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    /** An installed app with a launcher activity. */
    static void install(String pkg) {
        TestSupport.install(pkg, 0);
    }

    /** The package of the next activity started from the app, or null. */
    static String started() {
        // getNextStartedActivity removes the intent it returns, so each call takes the next start,
        // or null when there are none left.
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getPackageName();
    }

    /**
     * Every messageCode seen on "MAGIC_VIEW" during the test, in arrival order.
     */
    private final List<Integer> codes = new ArrayList<>();
    private Observable<MagicViewMessageBean> bus;

    private boolean sdCard;

    @Before
    public void setUp() {
        sdCard = App.writeSDCard;
        // The real value is kept in sdCard and put back in tearDown.
        App.writeSDCard = false;
        // what the friends' flows post
        bus = RxBus.get().register("MAGIC_VIEW", MagicViewMessageBean.class);
        bus.subscribe(message -> codes.add(message.messageCode));
    }

    @After
    public void tearDown() {
        // Unregistered so this test's recorder does not get messages from later tests.
        RxBus.get().unregister("MAGIC_VIEW", bus);
        main.pause().stop().destroy();
        App.writeSDCard = sdCard;
    }

    private View view(int id) {
        return main.get().findViewById(id);
    }

    @Test
    public void theOverlayIsAddedWithItsControllersAndFollowsResumeAndPause() {
        main = startMain();
        // On this build the stage shows at once, while the parent centre, card and bus icons stay
        // hidden until the home page is entered.
        assertEquals(View.VISIBLE, view(R.id.little_friends_stage_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.magic_view_parentcenter_btn).getVisibility());
        assertEquals(View.GONE, view(R.id.magic_view_card_btn).getVisibility());
        assertEquals(View.GONE, view(R.id.magic_view_bus_icon).getVisibility());

        // the friends' flow for an installed app opens it when it ends
        install("com.sinyee.friend");
        post(10, "com.sinyee.friend");
        // Pausing within the flow's 1500 ms keeps the app from being launched; the launch comes
        // only after resume.
        main.pause();
        idle(1500);
        assertNull(started());
        // Set to true to show that resume clears it.
        MagicView4LogoBusController.busOpened = true;
        main.resume();
        assertFalse(MagicView4LogoBusController.busOpened);
        idle(1500);
        assertEquals("com.sinyee.friend", started());
    }

    @Test
    public void intoGameHidesTheOverlayAndGoingBackShowsItWithItsFlow() {
        App.get().isScreenVertical = true; // domestic portrait, screen type 1
        main = startMain();
        // The overlay's root is the intercept layout's parent; hiding and dimming are read from
        // it.
        View root = (View) view(R.id.magic_view_intercept_event_layout).getParent();
        View intercept = view(R.id.magic_view_intercept_event_layout);
        PlatformSystem.intoGame(); // before initHomePage: nothing happens
        idle(600);
        assertEquals(View.VISIBLE, root.getVisibility());

        PlatformSystem.initHomePage();
        PlatformSystem.goBackToHomePage();
        idle(0);
        assertEquals(View.VISIBLE, view(R.id.magic_view_bus_icon).getVisibility());
        // After 3000 ms the recorded codes are 1 then 4.
        idle(3000); // the default flow ends pointing at the bus and an app
        assertEquals(Arrays.asList(1, 4), codes);

        PluginMagicView.initMagicViewTime -= 4000; // four seconds on the home page
        PlatformSystem.intoGame();
        // idle(600) lets the delayed hide run; entering a game sets isAtGame.
        idle(600);
        assertEquals(View.GONE, root.getVisibility());
        assertEquals(View.GONE, view(R.id.little_friends_stage_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.magic_view_bus_and_4logo_layout).getVisibility());
        assertTrue(PluginMagicView.isAtGame);

        // back from the first game: the friends explain behind a dimmed screen that takes no taps
        PlatformSystem.goBackToHomePage();
        idle(0);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertFalse(PluginMagicView.isAtGame);
        assertEquals(View.VISIBLE, intercept.getVisibility());
        // Within 10 s the flow has posted 5 and then 6, and the intercept is gone again.
        idle(10000);
        assertEquals(View.GONE, intercept.getVisibility());
        assertEquals(Arrays.asList(1, 4, 5, 6), codes);

        // the window flow: the exit dialog takes the home page away, the window's focus gives it back
        MagicViewPao.intoExitDialog();
        // The exit dialog sets isAtGame; losing and then regaining focus clears it and replays the
        // default flow, which posts 1 and 4 again.
        assertTrue(PluginMagicView.isAtGame);
        main.windowFocusChanged(false).windowFocusChanged(true);
        assertFalse(PluginMagicView.isAtGame);
        idle(3000);
        assertEquals(Arrays.asList(1, 4, 5, 6, 1, 4), codes);
    }

    @Test
    public void magicViewMessagesActAsTheirCodesSay() {
        main = startMain();
        View root = (View) view(R.id.magic_view_intercept_event_layout).getParent();
        View intercept = view(R.id.magic_view_intercept_event_layout);
        // 5 dims and blocks taps, 6 lifts it, 12 blocks taps without dimming
        post(5, "");
        assertEquals(0xcc000000, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(View.VISIBLE, intercept.getVisibility());
        // performClick returning true shows that the intercept layout takes the tap.
        assertTrue(intercept.performClick());
        post(6, "");
        assertEquals(0, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(View.GONE, intercept.getVisibility());
        post(12, "");
        assertEquals(View.VISIBLE, intercept.getVisibility());
        assertEquals(0, ((ColorDrawable) root.getBackground()).getColor());
        post(6, "");

        // 7 to 11 need the app's key
        install("com.sinyee.friend");
        // An empty tag carries no app key, so nothing is launched even after 1500 ms, although the
        // app is installed.
        post(10, "");
        idle(1500);
        assertNull(started());

        // 3: the next return home plays the flow after the treasure box, which points at nothing
        PlatformSystem.initHomePage();
        // Codes are cleared after the post so that only the messages of the return home are
        // counted; none come within 3.5 s.
        post(3, "");
        codes.clear();
        PlatformSystem.goBackToHomePage();
        idle(3500);
        assertTrue(codes.isEmpty());
    }

    @Test
    @Config(qualifiers = "en")
    public void anInternationalPortraitScreenGetsTheBusAndAppsOnly() {
        App.get().isScreenVertical = true;
        main = startMain();
        // On this build the stage and parent centre views are missing from the layout
        // (findViewById gives null), while the bus-and-apps layout and the ad tag are there.
        assertNotNull(view(R.id.magic_view_bus_and_4logo_layout));
        assertNotNull(view(R.id.ad_tag));
        assertNull(view(R.id.little_friends_stage_layout));
        assertNull(view(R.id.magic_view_parentcenter_btn));
    }
}
