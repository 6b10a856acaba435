package com.jalnoren.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.UmKey;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.um.PluginUm;
import com.jalnoren.plugins.pao.UmPao;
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
 * The game's Umeng calls (as PlatformSystem makes them) and App's page timing reach the "Um"
 * plugin; every activity resume names the Google Analytics screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengAnalyticsTest {

    @Test
    public void gameUmengCallsReachTheUmPlugin() throws Exception {
        PluginUm um = (PluginUm) PluginManager.get().plugins.get("Um");
        // App's start reports the installed brand apps once (UmengManager.sendInfo)
        assertTrue(um.calls.toString(), um.calls.contains("sendEvent[" + UmKey.Other.UM_INSTALLED_JALNOREN_APP_COUNT + ", 0]"));
        um.calls.clear();
        App app = App.get();
        UmengAnalytics umeng = UmengAnalytics.get();
        Map<String, String> map = Collections.singletonMap("k", "v");
        umeng.sendEvent("e1");
        umeng.sendEvent("e2", "l2", true);
        umeng.onEventValue(app, "e3", map, 5);
        umeng.sendEventWithAge("e4", "3");
        umeng.sendDuration("e5", "l5", 7);
        umeng.sendEventWithMap("e6", "k", "", true);
        umeng.sendEvent("e7", map);
        umeng.beginPage("page");
        umeng.endPage("page");
        umeng.onEventBegin("e8", "k", "v");
        umeng.onEventEnd(app, "e8", "k", "v");
        UmPao.ugStartLevel("1");
        UmPao.ugFailLevel("1");
        UmPao.ugBuy("gem", 2, 1.5f);
        UmPao.ugBonus(3f, 1);
        UmPao.ugBonus("gem", 1, 2f, 4);
        UmPao.ugSetPlayerLevel(4);
        umeng.sendEvent4Aiolos("page", "code", "");

        assertEquals(Arrays.asList("sendEvent[e1]", "sendEvent[e2, l2]", "onEventValue[e3, {k=v}, 5]",
                "sendEventWithAge[e4, 3]", "sendDuration[e5, l5, 7]", "sendEventWithMap[e6, k, ]", "sendEvent[e7, {k=v}]",
                "beginPage[page]", "endPage[page]", "onEventBegin[e8, k, v]", "onEventEnd[e8, k, v]",
                "ugStartLevel[1]", "ugFailLevel[1]", "ugBuy[gem, 2, 1.5]", "ugBonus[3.0, 1]", "ugBonus[gem, 1, 2.0, 4]",
                "ugSetPlayerLevel[4]"), um.calls);
        // the recording forms also reach Aiolos' event cache
        List<String> aiolos = new ArrayList<>();
        for (String line : Files.readAllLines(new File(app.getFilesDir(), "event.cache").toPath())) {
            JSONObject event = new JSONObject(line);
            aiolos.add(event.getString("eid") + " " + event.optString("ea1"));
        }
        assertTrue(aiolos.toString(), aiolos.containsAll(Arrays.asList("e2 l2", "e6 k", "page code")));
    }

    @Test
    public void pageTimingSkipsMain() {
        PluginUm um = (PluginUm) PluginManager.get().plugins.get("Um");
        um.calls.clear();
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        other.pause().stop().destroy();
        main.pause().stop().destroy();

        List<String> pages = new ArrayList<>();
        for (String call : um.calls) {
            if (call.startsWith("onPage")) pages.add(call);
        }
        assertEquals(Arrays.asList("onPageStart[android.app.Activity]", "onPageEnd[android.app.Activity]"), pages);
        assertTrue(um.calls.contains("onResume[" + Main.class.getName() + "]"));
    }

    @Test
    public void everyResumeNamesTheGoogleAnalyticsScreen() {
        List<Map<String, String>> hits = GoogleAnalytics.getInstance(App.get()).hits;
        hits.clear();
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        other.pause().stop().destroy();
        main.resume();

        List<String> screens = new ArrayList<>();
        for (Map<String, String> hit : hits) {
            screens.add(hit.get("type") + " " + hit.get("screen"));
        }
        assertEquals(Arrays.asList("screenview " + Main.class.getName(), "screenview android.app.Activity",
                "screenview " + Main.class.getName()), screens);
        main.pause().stop().destroy();
    }
}
