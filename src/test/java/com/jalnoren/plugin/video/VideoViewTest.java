/*
 * Tests the video view plugin's box movie and local video flows without real playback. setUp makes
 * every shadow media source report a 1000 ms duration, so play() runs any movie to its end: it
 * fires the surface callbacks and then advances the main looper 2 s. Each test calls
 * PlatformSystem, reads the intent Main started, builds the target activity from it and checks
 * that the activity finishes. Movie files are written to moviePath, the per-language movie folder
 * on the SD path that the box movie tests expect playBoxMovie to pick up.
 */
package com.jalnoren.plugin.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.videoview.R;
import com.jalnoren.plugin.videoview.activity.LandscapeBoxVideoActivity;
import com.jalnoren.plugin.videoview.activity.NormalVideoActivity;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.stub.BackendStub;
import com.jalnoren.utils.CodeC;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.UIUtil;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<Main> main;

    @Before
    public void setUp() {
        // every movie lasts one second
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public MediaInfo get(DataSource source) {
                // Duration 1000 ms with no preparation delay, so the 2 s idle in play() covers a
                // whole movie.
                return new MediaInfo(1000, 0);
            }
        });
        // Built before every test and destroyed in tearDown, so each test can read Main's started
        // intents.
        main = Robolectric.buildActivity(Main.class).setup();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    @Test
    public void boxMoviePlaysTheCachedMovieAndItsResultReachesTheWelcomeScene() throws Exception {
        // Granted first because this test expects playBoxMovie to choose the cached mov.mp4 on the
        // SD path.
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File movie = movie("mov.mp4");
        // A one-element array lets the anonymous plugin record the callback.
        final boolean[] welcome = {false};
        // A probe plugin is added to the shared plugin map to observe onWelcomeScene. The finally
        // block removes it so later tests don't see it.
        PluginManager.get().plugins.put("Probe", new BasePlugin() {
            @Override
            public void onWelcomeScene() {
                welcome[0] = true;
            }
        });
        try {
            PlatformSystem.playBoxMovie("assets/res/box.mp4", 2);
            ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
            // The request code the test expects Main to use; the result is handed back with this
            // started intent.
            assertEquals(8462, started.requestCode);
            assertEquals(LandscapeBoxVideoActivity.class.getName(), started.intent.getComponent().getClassName());
            // The cached file's path is passed, not the bundled asset path.
            assertEquals(movie.getPath(), started.intent.getStringExtra("VIDEO_PATH"));

            ActivityController<LandscapeBoxVideoActivity> box =
                    Robolectric.buildActivity(LandscapeBoxVideoActivity.class, started.intent).setup();
            play((SurfaceView) box.get().findViewById(R.id.box_video_view));
            // Once the one-second movie ends, the activity finishes itself with RESULT_OK.
            assertTrue(box.get().isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(box.get()).getResultCode());
            // Robolectric does not deliver activity results on its own. The test hands RESULT_OK
            // back to Main, which should reach the probe's onWelcomeScene.
            shadowOf(main.get()).receiveResult(started.intent, Activity.RESULT_OK, null);
            assertTrue(welcome[0]);

            // closing the box movie takes App's splash overlay off the game screen
            assertNotNull(findImage((ViewGroup) main.get().getWindow().getDecorView()));
            box.pause().stop().destroy();
            // Runs the main-looper work queued by the destroy, after which no CENTER_CROP image
            // remains in Main's window.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(findImage((ViewGroup) main.get().getWindow().getDecorView()));
        } finally {
            PluginManager.get().plugins.remove("Probe");
        }
    }

    @Test
    public void onWifiTheServersBoxMovieIsFetchedWhileTheBundledOnePlaysAndIsPlayedNextTime() throws Exception {
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.wifi();
        File dir = tmp.newFolder();
        BackendStub stub = TestSupport.serve(dir);
        try {
            write(new File(dir, "res/box2.mp4"), "new movie");
            // The URL is encoded with key "k1", the same key the stubbed response sends in its
            // "key" field.
            CodeC.sk = "k1";
            String anim = CodeC.encodeBase64(stub.url() + "res/box2.mp4");
            CodeC.sk = null;
            // The stub maps request paths to files, so this file answers the show_video request
            // for the current language with the encoded anim URL.
            write(new File(dir, "manager/api.php/s/Init/show_video/lang/" + UIUtil.getLanguage()),
                    "{\"status\":1,\"data\":{\"timestmp\":\"1700\",\"anim\":\"" + anim + "\",\"key\":\"k1\"}}");

            PlatformSystem.playBoxMovie("assets/res/box.mp4");
            Intent bundled = shadowOf(main.get()).getNextStartedActivityForResult().intent;
            // With no cached movie yet, the bundled asset is played; its path is passed without
            // the "assets/" prefix.
            assertEquals("res/box.mp4", bundled.getStringExtra("VIDEO_PATH"));
            // in the game's task, where its result waits for the movie's end
            assertEquals(0, bundled.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
            File movie = moviePath("mov.mp4");
            File next = new File(movie.getParentFile(), "mov2.mp4");
            // Polls up to 100 times at 100 ms (about 10 s) for the fetched movie to appear as
            // mov2.mp4. It does not fail on timeout; the next assertions report it.
            for (int i = 0; i < 100 && !next.exists(); i++) {
                Thread.sleep(100);
            }

            PlatformSystem.playBoxMovie("assets/res/box.mp4");
            // The second call plays mov.mp4 from the movie folder, and that file now holds the
            // served "new movie" bytes. So the fetched movie replaced the cached one before this
            // call.
            assertEquals(movie.getPath(), shadowOf(main.get()).getNextStartedActivityForResult().intent.getStringExtra("VIDEO_PATH"));
            assertEquals("new movie", new String(Files.readAllBytes(movie.toPath()), "UTF-8"));
        } finally {
            // Stopped in finally so a failed assertion does not leave the stub running.
            TestSupport.stop(stub);
        }
    }

    @Test
    public void localVideoPlaysInNormalVideoActivityWhichClosesAtTheEnd() throws Exception {
        // No permission is granted here; the local video path is passed straight through in the
        // intent.
        File video = movie("local.mp4");
        PlatformSystem.playLocalVideo(video.getPath());
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NormalVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video.getPath(), started.getStringExtra("VIDEO_PATH"));

        ActivityController<NormalVideoActivity> normal = Robolectric.buildActivity(NormalVideoActivity.class, started).setup();
        // The activity's layout root is the first child of the content frame, and its first child
        // is the SurfaceView played below.
        ViewGroup root = (ViewGroup) ((ViewGroup) normal.get().findViewById(android.R.id.content)).getChildAt(0);
        assertFalse(normal.get().isFinishing());
        play((SurfaceView) root.getChildAt(0));
        assertTrue(normal.get().isFinishing());
        normal.pause().stop().destroy();
    }

    /**
     * Built from the SD card root, a fixed folder and the current UI language, so a change of
     * language changes the folder.
     */
    private static File moviePath(String name) {
        return new File(SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/mov/" + UIUtil.getLanguage() + "/" + name);
    }

    /**
     * The bytes written are only a placeholder; the media info provider set in setUp gives every
     * source the same duration.
     */
    private static File movie(String name) throws Exception {
        File file = moviePath(name);
        write(file, "movie");
        return file;
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /** The surface comes up, the movie plays through. */
    private static void play(SurfaceView view) {
        // Fakes the surface coming up by calling each registered callback with the view's own
        // holder. The 2 s idle then outlasts the 1000 ms duration.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Depth-first search for the first ImageView scaled with CENTER_CROP; returns null when there
     * is none.
     */
    private static ImageView findImage(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // App's splash crops its picture; the magic view's buttons over the game do not
            if (child instanceof ImageView && ((ImageView) child).getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                return (ImageView) child;
            }
            // A subgroup that contains a match is searched a second time to return that match.
            if (child instanceof ViewGroup && findImage((ViewGroup) child) != null) return findImage((ViewGroup) child);
        }
        return null;
    }
}
