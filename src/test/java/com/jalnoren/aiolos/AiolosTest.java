package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.stub.BackendStub;
import com.sinyee.jalnoren.Main;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

/**
 * The game's Aiolos events through the calls PlatformSystem makes, their cache files, and their
 * upload to the backend stand-in (answers in src/test/resources/aiolos).
 */
@RunWith(RobolectricTestRunner.class)
public class AiolosTest {

    private static final String LOG_PATH = "index.php/Api/Log/revice";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        File answer = new File(folder.getRoot(), LOG_PATH);
        answer.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/aiolos/" + LOG_PATH)) {
            Files.copy(in, answer.toPath());
        }
        stub = BackendStub.start(folder.getRoot(), 0);
        System.setProperty("jalnoren.server", stub.url());
        // the caches outlive a test in this JVM
        EventManager.getInstance().clearCachedEvents();
        TrackManager.getInstance().clearTrackCache();
        PageTracker.getInstance().clearCache();
    }

    @After
    public void tearDown() {
        System.clearProperty("jalnoren.server");
        stub.stop();
        Config.testMode = false;
    }

    @Test
    public void gameEventsLandInTheCacheFiles() throws Exception {
        // the switch reply would turn page tracking on; its address is hidden in Config
        Config.testMode = true;
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        Aiolos.getInstance().recordEvent("ev-1");
        Aiolos.getInstance().recordEvent("ev-2", "a", "b");
        Aiolos.getInstance().startEvent("timed", "x");
        Aiolos.getInstance().endEvent("timed");
        Aiolos.getInstance().startTrack("flow", "step", "com.other.app");
        Aiolos.getInstance().startTrack("jump", Collections.singletonMap("page", "home"));
        AiolosAnalytics.get().viewActivating("Home");
        AiolosAnalytics.get().viewActivating("Home", "play");
        AiolosAnalytics.get().caughtLuaError("lua: boom");
        main.pause().stop();

        List<String> events = EventManager.getInstance().getCachedEvents();
        assertEquals("0", event(events, "ev-1").getString("etp"));
        assertEquals("b", event(events, "ev-2").getString("ea2"));
        JSONObject timed = event(events, "timed");
        assertEquals("10", timed.getString("etp"));
        assertEquals("x", timed.getString("ea1"));
        JSONArray tracks = TrackManager.getInstance().readCachedTracks();
        assertEquals("com.other.app", tracks.getJSONObject(0).getString("aim"));
        assertEquals("home", tracks.getJSONObject(1).getString("aic"));
        JSONArray pages = PageTracker.getInstance().loadRecords();
        assertEquals("Home", pages.getJSONObject(0).getString("sna"));
        assertEquals("lua: boom", pages.getJSONObject(0).getString("scm"));
        assertEquals("play", pages.getJSONObject(1).getString("vna"));
        main.destroy();
    }

    @Test
    public void backgroundUploadsTheCacheAndAnEmptyCacheSendsNothing() throws Exception {
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        givenAreaInfo();
        Aiolos.getInstance().recordEvent("ev-1");
        Aiolos.getInstance().startTrack("flow", "step", "com.other.app");
        main.pause().stop();

        waitFor(() -> EventManager.getInstance().getCachedEvents().isEmpty());
        assertNull(TrackManager.getInstance().readCachedTracks());
        JSONObject upload = logUploads().get(0);
        event(toList(upload.getJSONArray("data")), "ev-1");
        assertEquals("flow", upload.getJSONArray("flow").getJSONObject(0).getString("tr1"));
        main.destroy();

        // the upload interval on the next resume finds nothing cached
        ActivityController<Main> again = Robolectric.buildActivity(Main.class).setup();
        Thread.sleep(500);
        assertEquals(1, logUploads().size());
        again.pause().stop().destroy();
    }

    @Test
    public void withoutNetworkNothingIsSentUntilTheNextResume() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        android.net.NetworkInfo connected = manager.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        givenAreaInfo();
        ActivityController<Main> first = Robolectric.buildActivity(Main.class).setup();
        Aiolos.getInstance().startTrack("flow", "first", "com.other.app");
        first.pause().stop().destroy();
        ActivityController<Main> second = Robolectric.buildActivity(Main.class).setup();
        Aiolos.getInstance().startTrack("flow", "second", "com.other.app");
        Aiolos.getInstance().recordEvent("ev-1");
        second.pause().stop().destroy();
        assertTrue(stub.requests().isEmpty());

        network.setActiveNetworkInfo(connected);
        ActivityController<Main> third = Robolectric.buildActivity(Main.class).setup();
        waitFor(() -> EventManager.getInstance().getCachedEvents().isEmpty());
        JSONObject upload = logUploads().get(0);
        event(toList(upload.getJSONArray("data")), "ev-1");
        // both stops wrote their tracks to the cache, and both are sent
        JSONArray flow = upload.getJSONArray("flow");
        assertEquals(2, flow.length());
        assertEquals("second", flow.getJSONObject(1).getString("tr2"));

        // within the interval a resume sends nothing
        Aiolos.getInstance().recordEvent("ev-2");
        third.pause().resume();
        Thread.sleep(500);
        assertEquals(1, logUploads().size());
        third.pause().stop().destroy();
    }

    @Test
    public void exitCallsTheListenerOnceTheLogsAreFlushed() throws Exception {
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        givenAreaInfo();
        Aiolos.getInstance().recordEvent("ev-1");
        final List<Integer> exits = Collections.synchronizedList(new ArrayList<Integer>());
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            App.get().exit();
            waitFor(() -> !exits.isEmpty());
            assertTrue(EventManager.getInstance().getCachedEvents().isEmpty());
            event(toList(logUploads().get(0).getJSONArray("data")), "ev-1");
            // the 3 s fallback finds the listener already called
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(Collections.singletonList(0), exits);
        } finally {
            System.setSecurityManager(previous);
        }
        main.pause().stop().destroy();
    }

    /**
     * The area address is hidden in Config too: store what a successful area reply stores.
     */
    private static void givenAreaInfo() {
        AiolosPrefs.putString(App.get(), "areaLogic_country", "CN");
    }

    /**
     * The log uploads the stand-in got (form field data: Base64 of the gzipped JSON), oldest first.
     */
    private List<JSONObject> logUploads() throws Exception {
        List<JSONObject> uploads = new ArrayList<>();
        for (BackendStub.Request request : stub.requests()) {
            if (!LOG_PATH.equals(request.path)) continue;
            String form = new String(request.body, StandardCharsets.UTF_8);
            byte[] gzip = Base64.getMimeDecoder().decode(URLDecoder.decode(form.substring("data=".length()), "UTF-8"));
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            try (InputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(gzip))) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) json.write(buf, 0, n);
            }
            JSONObject upload = new JSONObject(json.toString("UTF-8"));
            // the activation report goes to the same path
            if (upload.has("data")) uploads.add(upload);
        }
        return uploads;
    }

    private static JSONObject event(List<String> lines, String id) throws Exception {
        for (String line : lines) {
            JSONObject event = new JSONObject(line);
            if (id.equals(event.getString("eid"))) return event;
        }
        throw new AssertionError(id + " not in " + lines);
    }

    private static List<String> toList(JSONArray array) throws Exception {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i).toString());
        return list;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }
}
