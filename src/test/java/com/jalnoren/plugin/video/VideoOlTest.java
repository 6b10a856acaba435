/*
 * Runs the online video plugin end to end under Robolectric. setUp serves a fresh temporary folder
 * through a BackendStub, writes the bundled list.json there with the stub's address filled in, and
 * sets the network to wifi. Each test builds Main and calls a PlatformSystem play method, then
 * uses open() to build VideoPlayActivity from the intent Main started. It then steps through the
 * list by firing the shadow VideoView's completion listener and waiting with awaitPlaying for the
 * next path. tearDown destroys main and stops the stub, so every test must assign main before it
 * ends.
 */
package com.jalnoren.plugin.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.view.VideoPlayActivity;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.stub.AdServerStub;
import com.jalnoren.stub.BackendStub;
import com.jalnoren.utils.ApkUtil;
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
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class VideoOlTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStub stub;
    private File dir;
    private ActivityController<Main> main;

    @Before
    public void setUp() throws Exception {
        // The stub serves files from this folder, so a file written to "res/a.mp4" is fetched as
        // stub.url() + "res/a.mp4".
        dir = tmp.newFolder();
        stub = TestSupport.serve(dir);
        String list;
        // The "\A" delimiter makes the Scanner return the whole stream as one token, so the file
        // is read in one piece. Each "{server}" placeholder becomes the stub's address, so every
        // list entry points at files in dir.
        try (InputStream in = getClass().getResourceAsStream("/video/list.json")) {
            list = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replace("{server}", stub.url());
        }
        // The same list is served twice: under the package-specific list path, and under
        // "video/cartoons", which the category test passes as a full URL.
        write("video/list/" + ApkUtil.dealPackageName(App.get().packName), list);
        write("video/cartoons", list);
        TestSupport.wifi();
    }

    @After
    public void tearDown() {
        // Only Main is handled here; each test destroys its own VideoPlayActivity.
        main.pause().stop().destroy();
        TestSupport.stop(stub);
    }

    @Test
    public void videoListPlaysItemAfterItemWithTheSelfAdInTheCorner() throws Exception {
        // the backend's ad list, with an ad of slot 22 (the server's switch turns the slot on)
        AdServerStub.install(stub, TestSupport.copy("/backend", dir));
        // Registers a self ad for slot 22 with ident "7"; the ident reappears in the show-count
        // key "selfad_22_7" checked below.
        TestSupport.selfAd(dir, "22", "img/b.png", "\"appKey\":\"com.example.cartoon\",\"appName\":\"Cartoon\",\"id\":\"105\","
                + "\"tag\":\"1\",\"ident\":\"7\",\"updateTime\":\"100\",\"showNum\":\"3\"");
        main = Robolectric.buildActivity(Main.class).setup();
        // Blocks until PlatformSystem returns non-empty ad data for slot 22, so the ad assertions
        // below run against loaded data.
        TestSupport.await(() -> !PlatformSystem.getADData("22").isEmpty());

        PlatformSystem.playVideoList("", "v1", "title", "desc", "type");
        ActivityController<VideoPlayActivity> screen = open();
        VideoView player = screen.get().findViewById(R.id.videool_player);
        // the first item has a platform address, which the platform stand-in does not resolve
        awaitPlaying(player, stub.url() + "res/a.mp4");
        // Three entries here, while group "g1" of the same list gives two in the category test.
        assertEquals(3, ((ListView) screen.get().findViewById(R.id.videool_list)).getCount());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.videool_ad).getVisibility());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.videool_ad_tag).getVisibility());
        // "1" means the ad for slot 22 and ident 7 was counted as shown once while the first item
        // played.
        assertEquals("1", PlatformSystem.getShowTime("selfad_22_7"));

        // A null MediaPlayer is enough to simulate the end of the first item; the player should
        // then move to the second entry, b.mp4.
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        awaitPlaying(player, stub.url() + "res/b.mp4");
        screen.pause().stop().destroy();
    }

    @Test
    public void categoryListPlaysItsGroupAndStartsOverFromTheDownloadedFile() throws Exception {
        main = Robolectric.buildActivity(Main.class).setup();
        // Written before the play call, so the served a.mp4 holds "movie a", which is the content
        // awaitDownloaded and the final assertion look for.
        write("res/a.mp4", "movie a");
        PlatformSystem.playSpecifiedCategoryVideoList(stub.url() + "video/cartoons", "g1");
        ActivityController<VideoPlayActivity> screen = open();
        VideoView player = screen.get().findViewById(R.id.videool_player);
        awaitPlaying(player, stub.url() + "res/a.mp4");
        assertEquals(2, ((ListView) screen.get().findViewById(R.id.videool_list)).getCount());
        // This test installs no ad, so the corner ad view stays GONE.
        assertEquals(View.GONE, screen.get().findViewById(R.id.videool_ad).getVisibility());

        shadowOf(player).getOnCompletionListener().onCompletion(null);
        // c.mp4 is the second and last item of the two-entry group.
        awaitPlaying(player, stub.url() + "res/c.mp4");
        // the group's end starts it over; the first video was cached while it played
        awaitDownloaded("movie a");
        // This completion comes after the group's last item. The player should return to the first
        // video, but as an absolute local .mp4 path instead of the stub URL.
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        String path = shadowOf(player).getVideoPath();
        assertTrue(path, path.startsWith("/") && path.endsWith(".mp4"));
        // The local file's bytes equal what the stub served, so the player is on the downloaded
        // copy and not some other file.
        assertEquals("movie a", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
        screen.pause().stop().destroy();
    }

    /**
     * Robolectric does not launch started activities itself. This takes the next intent queued on
     * Main, checks that it targets VideoPlayActivity, and builds that activity with it. Each call
     * consumes one intent.
     */
    private ActivityController<VideoPlayActivity> open() {
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(VideoPlayActivity.class, started).setup();
    }

    /**
     * Polls up to 100 times at 50 ms (about 5 s). Each round idles the main looper so posted
     * callbacks run. The final assertEquals reports the expected and actual paths if the path
     * never matched.
     */
    private static void awaitPlaying(VideoView player, String path) throws InterruptedException {
        ShadowVideoView shadow = shadowOf(player);
        for (int i = 0; i < 100 && !path.equals(shadow.getVideoPath()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(path, shadow.getVideoPath());
    }

    /** Waits for the video download folder to hold a finished file with this content. */
    private static void awaitDownloaded(String content) throws Exception {
        // After about 5 s without a match it returns without failing. The content assertion after
        // the next completion then reports the problem.
        for (int i = 0; i < 100; i++) {
            File[] files = new File(C.Path.MP4_PATH).listFiles();
            // listFiles returns null while the folder does not exist yet; an empty array keeps the
            // polling going.
            for (File file : files == null ? new File[0] : files) {
                if (file.getName().endsWith(".mp4") && content.equals(new String(Files.readAllBytes(file.toPath()), "UTF-8"))) {
                    return;
                }
            }
            Thread.sleep(50);
        }
    }

    /**
     * Creates missing parent folders so nested served paths such as "video/list/…" can be written;
     * an existing file is overwritten.
     */
    private void write(String path, String text) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }
}
