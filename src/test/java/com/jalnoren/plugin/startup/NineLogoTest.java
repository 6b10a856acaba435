/*
 * Checks that entering the game for the first time replaces the startup view with
 * NineLogoActivity, and that the screen works from its default app data. Before Main starts, the
 * test clears the Once flag and turns on Wi-Fi and ad_wall_state. It then calls intoGame and
 * builds the activity that Robolectric recorded as started. icon finds an app's view by its
 * content description.
 */
package com.jalnoren.plugin.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.ninelogo.R;
import com.jalnoren.plugin.ninelogo.view.NineLogoActivity;
import com.jalnoren.stub.BackendStub;
import com.jalnoren.utils.SpUtil;
import com.sinyee.jalnoren.Main;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jonathanfinerty.once.Once;

/**
 * The nine-logo screen that takes the startup view's place when the game is first entered, on
 * the self-ad plugins' data of ad position "19".
 */
@RunWith(RobolectricTestRunner.class)
public class NineLogoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStub stub;
    private ActivityController<Main> main;
    private ActivityController<NineLogoActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
        TestSupport.stop(stub);
    }

    @Test
    public void firstIntoGameOpensTheNineLogoScreenWhichCountsShowsAndOpensATappedApp() throws Exception {
        stub = TestSupport.serve(tmp.newFolder());
        TestSupport.wifi();
        SpUtil.putString("ad_wall_state", "1");
        // Once flags persist across tests; clearing REMOVE_STARTUP_VIEW lets intoGame treat this
        // as the first entry again.
        Once.clearDone("REMOVE_STARTUP_VIEW");
        main = Robolectric.buildActivity(Main.class).setup();

        PlatformSystem.intoGame();
        // Runs the work intoGame posted; only after this is NineLogoActivity among the started
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(NineLogoActivity.class.getName(), started.getComponent().getClassName());
        // the game is entered behind it: the splash is gone
        assertNull(StartupTest.splash());

        // the default apps of the assets, each show counted
        screen = Robolectric.buildActivity(NineLogoActivity.class, started).setup();
        ViewGroup apps = screen.get().findViewById(R.id.ninelogo_apps);
        View colors = icon(apps, "Colors");
        assertTrue(colors != null && icon(apps, "Numbers") != null && icon(apps, "Shapes") != null);
        // The key joins position 19 with the default entry d1, and one show stores 1.
        assertEquals("1", SpUtil.getString("default_19_d1", ""));

        // a tap opens the app's market page; the close button returns to the game
        colors.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnoren.colors", shadowOf(App.get()).getNextStartedActivity().getDataString());
        screen.get().findViewById(R.id.ninelogo_close).performClick();
        // The close button finishes the screen activity itself.
        assertTrue(screen.get().isFinishing());
    }

    /**
     * Looks only at direct children and returns the first one whose content description equals the
     * name, or null when none does.
     */
    private static View icon(ViewGroup apps, String name) {
        for (int i = 0; i < apps.getChildCount(); i++) {
            if (name.contentEquals(apps.getChildAt(i).getContentDescription())) return apps.getChildAt(i);
        }
        return null;
    }
}
