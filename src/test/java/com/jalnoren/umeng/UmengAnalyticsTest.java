/*
 * Checks what analytics calls actually record. The "Um" plugin keeps a list of "name[args]"
 * strings, and the GoogleAnalytics object keeps a list of hit maps. That list and the plugin are
 * shared across the app, so each test clears its list first and filters or checks against expected
 * entries before comparing. Each test builds and destroys its own activities.
 */
package com.jalnoren.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.UmKey;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.um.PluginUm;
import com.sinyee.jalnoren.Main;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The game's Umeng calls through PlatformSystem and App's page timing reach the "Um"
 * plugin; every activity resume names the Google Analytics screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengAnalyticsTest {

    @Test
    public void gameUmengCallsReachTheUmPlugin() throws Exception {
        // Taken from the shared plugin map; the cast requires the "Um" entry to be a PluginUm.
        PluginUm um = (PluginUm) PluginManager.get().plugins.get("Um");
        // App's start reports the installed brand apps once (UmengManager.sendInfo)
        assertTrue(um.calls.toString(), um.calls.contains("sendEvent[" + UmKey.Other.UM_INSTALLED_JALNOREN_APP_COUNT + ", 0]"));
        // Cleared so only the calls made below are compared.
        um.calls.clear();
        Map<String, String> map = Collections.singletonMap("k", "v");
        PlatformSystem.sendEventUMeng("e1");
        // The boolean true marks the recording form. Only e2 and e6, both sent with true, are
        // expected in the event cache below, and the flag itself is absent from the recorded
        // arguments.
        PlatformSystem.sendEventUMeng("e2", "l2", true);
        // The map and count form is recorded as onEventValue, with the map printed as {k=v}.
        PlatformSystem.sendEventUMeng("e3", map, 5);
        PlatformSystem.sendEventUMengWithAge("e4", "3");
        PlatformSystem.sendDurationUMeng("e5", "l5", 7);
        PlatformSystem.sendEventWithMap("e6", "k", "", true);
        new PlatformSystem().sendEvent("e7", map);
        PlatformSystem.beginPage("page");
        PlatformSystem.endPage("page");
        PlatformSystem.onEventBegin("e8", "k", "v");
        PlatformSystem.onEventEnd("e8", "k", "v");
        PlatformSystem.ugStartLevel("1");
        PlatformSystem.ugFailLevel("1");
        PlatformSystem.ugBuy("gem", 2, 1.5f);
        PlatformSystem.ugBonus(3f, 1);
        PlatformSystem.ugBonus("gem", 1, 2f, 4);
        PlatformSystem.ugSetPlayerLevel(4);
        // Not in the expected plugin calls; it is checked only through the event cache, as "page
        // code".
        PlatformSystem.sendEventAiolos("page", "code", "");

        List<String> expected = Arrays.asList("sendEvent[e1]", "sendEvent[e2, l2]", "onEventValue[e3, {k=v}, 5]",
                "sendEventWithAge[e4, 3]", "sendDuration[e5, l5, 7]", "sendEventWithMap[e6, k, ]", "sendEvent[e7, {k=v}]",
                "beginPage[page]", "endPage[page]", "onEventBegin[e8, k, v]", "onEventEnd[e8, k, v]",
                "ugStartLevel[1]", "ugFailLevel[1]", "ugBuy[gem, 2, 1.5]", "ugBonus[3.0, 1]", "ugBonus[gem, 1, 2.0, 4]",
                "ugSetPlayerLevel[4]");
        // the ad plugins may report on their own meanwhile
        List<String> calls = new ArrayList<>(um.calls);
        // retainAll keeps um.calls' order and drops unrelated calls. The equality check therefore
        // covers both presence and order, and a duplicated expected call would also fail it.
        calls.retainAll(expected);
        assertEquals(expected, calls);
        // the recording forms also reach Aiolos' event cache
        List<String> aiolos = new ArrayList<>();
        // Each line of event.cache is one JSON object. "eid" is required, and optString gives ""
        // when "ea1" is missing.
        for (String line : Files.readAllLines(new File(App.get().getFilesDir(), "event.cache").toPath())) {
            JSONObject event = new JSONObject(line);
            aiolos.add(event.getString("eid") + " " + event.optString("ea1"));
        }
        // containsAll rather than equality, since other events may also be cached.
        assertTrue(aiolos.toString(), aiolos.containsAll(Arrays.asList("e2 l2", "e6 k", "page code")));
    }

    @Test
    public void pageTimingSkipsMain() {
        PluginUm um = (PluginUm) PluginManager.get().plugins.get("Um");
        um.calls.clear();
        // Both activities are built and resumed, then destroyed in reverse order.
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        other.pause().stop().destroy();
        main.pause().stop().destroy();

        List<String> pages = new ArrayList<>();
        for (String call : um.calls) {
            if (call.startsWith("onPage")) pages.add(call);
        }
        // Only the plain Activity gets page start and end entries. Main is left out of page timing
        // but still gets an onResume entry.
        assertEquals(Arrays.asList("onPageStart[android.app.Activity]", "onPageEnd[android.app.Activity]"), pages);
        assertTrue(um.calls.contains("onResume[" + Main.class.getName() + "]"));
    }

    @Test
    public void everyResumeNamesTheGoogleAnalyticsScreen() {
        // The test reads the hit list kept on the GoogleAnalytics instance directly.
        List<Map<String, String>> hits = GoogleAnalytics.getInstance(App.get()).hits;
        hits.clear();
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        other.pause().stop().destroy();
        // Resuming Main again after the other activity is gone must add a third screenview, so
        // every resume reports, not only the first.
        main.resume();

        List<String> screens = new ArrayList<>();
        for (Map<String, String> hit : hits) {
            screens.add(hit.get("type") + " " + hit.get("screen"));
        }
        assertEquals(Arrays.asList("screenview " + Main.class.getName(), "screenview android.app.Activity",
                "screenview " + Main.class.getName()), screens);
        assertEquals("ga-tracking", hits.get(0).get("trackingId"));
        main.pause().stop().destroy();
    }
}
