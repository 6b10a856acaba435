package com.jalnoren.aiolos;

import static com.jalnoren.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jalnoren.TestSupport;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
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
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * The game's Aiolos events through PlatformSystem, their cache files, and their
 * upload to the backend stand-in (answers in src/test/resources/aiolos).
 */
@RunWith(RobolectricTestRunner.class)
public class AiolosTest {

    /**
     * The path that log uploads, and the activation report, are posted to. logRequests filters on
     * it.
     */
    private static final String LOG_PATH = "index.php/Api/Log/revice";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = TestSupport.serve(TestSupport.copy("/aiolos", folder.getRoot()));
        // App started Aiolos before the stand-in was up: start it again as App does; the stand-in's
        // root (index) answers its area and switch requests, and test mode follows that status
        AiolosAnalytics.get().init();
        await(() -> AreaInfoManager.getInstance().hasAreaInfo() && Config.testMode);
        // the caches outlive a test in this JVM
        EventManager.getInstance().clearCachedEvents();
        TrackManager.getInstance().clearTrackCache();
        PageTracker.getInstance().clearCache();
    }

    @After
    public void tearDown() {
        TestSupport.stop(stub);
        // Test mode is static, so it is reset for the tests that follow.
        Config.testMode = false;
    }

    @Test
    public void gameEventsLandInTheCacheFiles() throws Exception {
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        PlatformSystem.recordEvent("ev-1");
        PlatformSystem.recordEvent("ev-2", "a", "b");
        PlatformSystem.startEvent("timed", "x");
        PlatformSystem.endEvent("timed");
        PlatformSystem.startTrack("flow", "step", "com.other.app");
        PlatformSystem.startTrackMap("jump", "{\"page\":\"home\"}");
        PlatformSystem.viewActivating("Home");
        PlatformSystem.viewActivating("Home", "play");
        PlatformSystem.caughtLuaError("lua: boom");
        // The cache reads below come after pause and stop, where the tracks and page records end
        // up in their files.
        main.pause().stop();

        List<String> events = EventManager.getInstance().getCachedEvents();
        // A plain event is cached with etp "0", and a start/end pair with "10", as asserted below.
        assertEquals("0", event(events, "ev-1").getString("etp"));
        assertEquals("b", event(events, "ev-2").getString("ea2"));
        JSONObject timed = event(events, "timed");
        assertEquals("10", timed.getString("etp"));
        assertEquals("x", timed.getString("ea1"));
        JSONArray tracks = TrackManager.getInstance().readCachedTracks();
        assertEquals("com.other.app", find(tracks, "tr1", "flow").getString("aim"));
        assertEquals("home", find(tracks, "tr1", "jump").getString("aic"));
        JSONArray pages = PageTracker.getInstance().loadRecords();
        // Page records keep the order of viewActivating. The Lua error is stored in the first
        // record, "Home", under scm.
        assertEquals("Home", pages.getJSONObject(0).getString("sna"));
        assertEquals("lua: boom", pages.getJSONObject(0).getString("scm"));
        // The second record carries the view "play" of the Home screen.
        assertEquals("play", pages.getJSONObject(1).getString("vna"));
        main.destroy();
    }

    @Test
    public void backgroundUploadsTheCacheAndNothingIsSentWithoutEvents() throws Exception {
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        PlatformSystem.recordEvent("ev-1");
        PlatformSystem.startTrack("flow", "step", "com.other.app");
        main.pause().stop();

        // Once ev-1 has left the cache, its upload has gone through.
        await(() -> !cached("ev-1"));
        // The track cache reads as null after the upload has sent it.
        assertNull(TrackManager.getInstance().readCachedTracks());
        // Tracks are sent under "flow", with the step in tr2.
        assertEquals("step", find(uploadOf("ev-1").getJSONArray("flow"), "tr1", "flow").getString("tr2"));
        main.destroy();

        // with nothing cached an upload sends nothing
        EventManager.getInstance().clearCachedEvents();
        // Called directly with an empty cache. The 500 ms sleep gives its work time to post, and
        // then every log upload seen must carry events.
        SessionManager.getInstance().uploadLogsOnExit();
        Thread.sleep(500);
        for (JSONObject upload : logUploads()) {
            assertTrue(upload.getJSONArray("data").length() > 0);
        }
    }

    @Test
    public void withoutNetworkNothingIsSentUntilTheNextResume() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        // The connected network is kept so it can be put back later in the test.
        android.net.NetworkInfo connected = manager.getActiveNetworkInfo();
        // A null active network makes the device offline.
        network.setActiveNetworkInfo(null);
        ActivityController<Main> first = Robolectric.buildActivity(Main.class).setup();
        PlatformSystem.startTrack("flow", "first", "com.other.app");
        first.pause().stop().destroy();
        ActivityController<Main> second = Robolectric.buildActivity(Main.class).setup();
        PlatformSystem.startTrack("flow", "second", "com.other.app");
        PlatformSystem.recordEvent("ev-1");
        second.pause().stop().destroy();
        // Checked without waiting: nothing was posted while offline.
        assertTrue(logRequests().isEmpty());

        network.setActiveNetworkInfo(connected);
        // A resume with the network back sends what the two offline runs cached.
        ActivityController<Main> third = Robolectric.buildActivity(Main.class).setup();
        await(() -> !cached("ev-1"));
        // both stops wrote their tracks to the cache, and both are sent
        JSONArray flow = uploadOf("ev-1").getJSONArray("flow");
        find(flow, "tr2", "first");
        find(flow, "tr2", "second");

        // within the interval a resume sends nothing
        PlatformSystem.recordEvent("ev-2");
        // This pause and resume come right after the upload, inside the interval, so ev-2 stays
        // cached.
        third.pause().resume();
        Thread.sleep(500);
        assertNull(uploadOf("ev-2"));
        assertTrue(cached("ev-2"));
        third.pause().stop().destroy();
    }

    @Test
    public void exitCallsTheListenerOnceTheLogsAreFlushed() throws Exception {
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        PlatformSystem.recordEvent("ev-1");
        // A synchronized list, since checkExit may record the status on a thread other than the
        // test's.
        final List<Integer> exits = Collections.synchronizedList(new ArrayList<Integer>());
        TestSupport.exitStatus(exits, () -> {
            App.get().exit();
            // The wait runs inside the action, while exits are still refused.
            await(() -> !exits.isEmpty());
            assertFalse(cached("ev-1"));
            assertNotNull(uploadOf("ev-1"));
            // the 3 s fallback finds the listener already called
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Exactly one exit with status 0: the fallback did not exit a second time.
            assertEquals(Collections.singletonList(0), exits);
        });
        main.pause().stop().destroy();
    }

    @Test
    public void aPauseLongAfterTheLastStopKeepsTheSession() throws Exception {
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        main.pause().stop();
        main.start().resume();
        // Session id of the visit after the app comes back from stop.
        String visit = Config.sessionId;
        // the app's clock is the real one: over 30 s after the stop, a pause in the same visit
        Thread.sleep(31000);
        main.pause().resume();
        // The pause comes more than 30 s after the stop, yet the session is unchanged.
        assertEquals(visit, Config.sessionId);
        main.pause().stop().destroy();
    }

    @Test
    public void aCrashWithoutCauseIsRecordedAndSent() throws Exception {
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        PlatformSystem.viewActivating("Home");
        PlatformSystem.recordEvent("ev-1");
        // The handler is called directly rather than by throwing, so the test thread goes on. The
        // exception has no cause.
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        await(() -> !cached("ev-1"));
        JSONObject page = uploadOf("ev-1").getJSONArray("page").getJSONObject(0);
        // scm holds the class name and message, in the form Throwable.toString gives.
        assertEquals("java.lang.IllegalStateException: boom", page.getString("scm"));
        main.destroy();
    }

    private List<BackendStub.Request> logRequests() {
        List<BackendStub.Request> requests = new ArrayList<>();
        for (BackendStub.Request request : stub.requests()) {
            if (LOG_PATH.equals(request.path)) requests.add(request);
        }
        return requests;
    }

    /**
     * The log uploads the stand-in got (form field data: Base64 of the gzipped JSON), oldest first.
     */
    private List<JSONObject> logUploads() throws Exception {
        List<JSONObject> uploads = new ArrayList<>();
        for (BackendStub.Request request : logRequests()) {
            String form = new String(request.body, StandardCharsets.UTF_8);
            // The body is "data=" followed by URL-encoded Base64. The MIME decoder skips any line
            // breaks inside the Base64.
            byte[] gzip = Base64.getMimeDecoder().decode(URLDecoder.decode(form.substring("data=".length()), "UTF-8"));
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            try (InputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(gzip))) {
                byte[] buf = new byte[4096];
                // Reads until read returns -1. With a non-empty buffer, read never returns 0.
                for (int n; (n = in.read(buf)) > 0; ) json.write(buf, 0, n);
            }
            JSONObject upload = new JSONObject(json.toString("UTF-8"));
            // the activation report goes to the same path
            if (upload.has("data")) uploads.add(upload);
        }
        return uploads;
    }

    /** The first log upload holding event id, or null. */
    private JSONObject uploadOf(String id) throws Exception {
        for (JSONObject upload : logUploads()) {
            JSONArray events = upload.getJSONArray("data");
            for (int i = 0; i < events.length(); i++) {
                // Events are matched on their eid field.
                if (id.equals(events.getJSONObject(i).getString("eid"))) return upload;
            }
        }
        return null;
    }

    private static boolean cached(String id) {
        for (String line : EventManager.getInstance().getCachedEvents()) {
            // A plain text match on the cached line, so it relies on the exact "eid":"id" form
            // with no spaces.
            if (line.contains("\"eid\":\"" + id + "\"")) return true;
        }
        return false;
    }

    private static JSONObject find(JSONArray array, String key, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            // optString gives "" for a missing key, so entries without the key are skipped.
            if (value.equals(array.getJSONObject(i).optString(key))) return array.getJSONObject(i);
        }
        // Fails the test, naming the key and value it could not find.
        throw new AssertionError(key + "=" + value + " not in " + array);
    }

    private static JSONObject event(List<String> lines, String id) throws Exception {
        for (String line : lines) {
            JSONObject event = new JSONObject(line);
            if (id.equals(event.getString("eid"))) return event;
        }
        // Fails the test, naming the id it could not find.
        throw new AssertionError(id + " not in " + lines);
    }
}
