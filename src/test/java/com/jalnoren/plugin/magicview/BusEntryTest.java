/*
 * Robolectric tests that tap the home page's bus icon under each network state and build, and
 * check where the tap leads. Each test first sets App.writeSDCard or the channel. It then calls
 * home() to reach the home page, sets the connection with network(), taps the bus and checks the
 * started activity, the toast or the pages recorded by Web. setUp puts a Web into the "WebView"
 * plugin slot and saves the storage flag. tearDown destroys Main and puts back the plugin and the
 * flag, so every test must call home() before tearDown runs.
 */
package com.jalnoren.plugin.magicview;

import static com.jalnoren.plugin.magicview.MagicViewTest.idle;
import static com.jalnoren.plugin.magicview.MagicViewTest.install;
import static com.jalnoren.plugin.magicview.MagicViewTest.startMain;
import static com.jalnoren.plugin.magicview.MagicViewTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.box.activity.LocalBoxActivity;
import com.jalnoren.plugin.magicview.busand4logo.MagicView4LogoBusController;
import com.jalnoren.plugin.magicview.common.CommonUnNetworkActivity;
import com.jalnoren.plugin.verify.view.QuestionView;
import com.jalnoren.plugins.interfaces.IWebView;
import com.sinyee.jalnoren.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bus icon on the home page, by network and build. No web plugin is part of this app:
 * a recording one stands in for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BusEntryTest {

    /** The pages the web navigator was asked to open. */
    public static class Web extends BasePlugin implements IWebView {
        /**
         * Indexes passed to openWebNavigator(int), in call order; tests compare its toString, so
         * "[1, 1]" means page 1 was asked for twice.
         */
        final List<Integer> opened = new ArrayList<>();

        /**
         * Only this overload records; the URL overload and the card methods do nothing or return
         * empty strings.
         */
        @Override public void openWebNavigator(int index) { opened.add(index); }
        @Override public void openWebNavigator(String url) { }
        @Override public String isShowCardActivity() { return ""; }
        @Override public void showCardActivity() { }
        @Override public String getActivityCardCode() { return ""; }
    }

    /**
     * Filled by TestSupport.plugin with the plugins it displaced, so tearDown can hand them to
     * restore.
     */
    private final Map<String, BasePlugin> replaced = new HashMap<>();
    private final Web web = new Web();
    private ActivityController<Main> main;
    private View bus;
    /**
     * App.writeSDCard is static and outlives a test, so its value before the test is kept here and
     * put back in tearDown.
     */
    private boolean sdCard;

    @Before
    public void setUp() {
        sdCard = App.writeSDCard;
        TestSupport.plugin(replaced, "WebView", web);
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        TestSupport.restore(replaced);
        App.writeSDCard = sdCard;
    }

    /**
     * startMain resets the magic view's statics before building Main; initHomePage comes before
     * goBackToHomePage, and idle(0) runs what they posted so the icon's visibility has settled
     * before the assertion.
     */
    private void home() {
        main = startMain();
        PlatformSystem.initHomePage();
        PlatformSystem.goBackToHomePage();
        idle(0);
        bus = main.get().findViewById(R.id.magic_view_bus_icon);
        assertEquals(View.VISIBLE, bus.getVisibility());
    }

    /** The device's active network: Wi-Fi, mobile data or none (null). */
    private static void network(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null type leaves no active network; any other type gives a connected, available
        // NetworkInfo of that type with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // Cleared so an open state left by the previous tap does not carry into the next one.
        MagicView4LogoBusController.busOpened = false;
    }

    @Test
    public void theBusOpensTheWebNavigatorTheLocalBoxOrTheVerifyScreen() {
        // Storage off keeps Wi-Fi on the direct path to the web navigator; the second test covers
        // the storage path.
        App.writeSDCard = false;
        home();
        network(ConnectivityManager.TYPE_WIFI);
        tap(bus);
        assertEquals("[1]", web.opened.toString());

        // mobile data: a parent answers first, then the web navigator opens
        network(ConnectivityManager.TYPE_MOBILE);
        tap(bus);
        // On mobile data the tap starts QuestionView for a result with request code 8462; feeding
        // result code 1 back through receiveResult makes the web navigator open, so the list
        // becomes [1, 1].
        ShadowActivity.IntentForResult verify = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(QuestionView.class.getName(), verify.intent.getComponent().getClassName());
        assertEquals(8462, verify.requestCode);
        shadowOf(main.get()).receiveResult(verify.intent, 1, null);
        assertEquals("[1, 1]", web.opened.toString());

        // no network: a notice, or the local box when its default apps are all there
        network(null);
        tap(bus);
        // The expected text is the localized string, which depends on the class's zh-rCN
        // qualifier.
        assertEquals(App.get().getString(R.string.no_wifi), ShadowToast.getTextOfLatestToast());
        // After these three packages are installed, the same offline tap starts LocalBoxActivity
        // and the web list stays at [1, 1].
        install("com.jalnoren.colors");
        install("com.jalnoren.numbers");
        install("com.jalnoren.shapes");
        tap(bus);
        Intent box = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LocalBoxActivity.class.getName(), box.getComponent().getClassName());
        assertEquals("[1, 1]", web.opened.toString());
    }

    @Test
    public void onWifiWithTheBoxOnStorageTheGameIsCalledToItsBusScene() throws Exception {
        App.writeSDCard = true;
        home();
        network(ConnectivityManager.TYPE_WIFI);
        tap(bus);
        Thread.sleep(700); // the bus waits half a second for a game that might start
        // The sleep passes real time, not looper time; idle(0) then runs whatever the wait posted
        // to the main looper.
        idle(0);
        // The intercept layout showing and no page being recorded show that the tap went to the
        // game and not to the web.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.magic_view_intercept_event_layout).getVisibility());
        assertTrue(web.opened.isEmpty());
    }

    @Test
    @Config(qualifiers = "en")
    public void anInternationalBuildOpensTheWebOrTheNoNetworkNotice() {
        // Channel "A005" with the en qualifier is the international build; no network() call comes
        // before the first tap, so it uses the connection the run starts with.
        App.get().channel = "A005";
        home();
        tap(bus);
        assertEquals("[1]", web.opened.toString());

        network(null);
        tap(bus);
        // The notice is read from the application's shadow, not the activity's, because that is
        // where this start is recorded.
        Intent notice = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(CommonUnNetworkActivity.class.getName(), notice.getComponent().getClassName());
        // The notice screen is built from the started intent; a click on the tips view's parent
        // must finish it.
        ActivityController<CommonUnNetworkActivity> screen = Robolectric.buildActivity(CommonUnNetworkActivity.class, notice).setup();
        View tips = screen.get().findViewById(R.id.common_unnetwork_activity_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        ((View) tips.getParent()).performClick();
        assertTrue(screen.get().isFinishing());
        // Destroyed here because tearDown only handles main.
        screen.pause().stop().destroy();
    }
}
