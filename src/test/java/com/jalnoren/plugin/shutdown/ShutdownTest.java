/*
 * Drives PlatformSystem.showExitGameDialog under Robolectric and checks which exit path it takes.
 * setUp leaves a downloaded apk that is not installed, plus its PNG icon, in the app's paths. Each
 * test then starts Main itself through startMain. The first test walks the states in order: the
 * plain dialog, the local-media dialog showing the downloaded app, then the Wi-Fi media ad whose
 * exit button ends the process. The second test has no locale qualifier and exits on a repeated
 * press after a toast. App.writeSDCard is static, so its value is saved when the test object is
 * built and put back after each test.
 */
package com.jalnoren.plugin.shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The exit dialog the game opens through PlatformSystem.showExitGameDialog (PluginShutdown).
 */
@RunWith(RobolectricTestRunner.class)
public class ShutdownTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String TRAINS = "com.example.trains";
    /**
     * Read once per test instance, before setUp changes it; tearDown writes it back so the static
     * flag does not carry over into other test classes.
     */
    private final boolean sdCard = App.writeSDCard;
    private final File apk = new File(C.Path.APK_PATH, TRAINS + ".apk");
    private final File icon = new File(C.Path.ICON_PATH, TRAINS + ".png");
    private ActivityController<Main> main;
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        // a downloaded app of the box that is not installed, with its icon
        App.writeSDCard = true;
        // Creates an empty file; the archive info registered below is what makes the package
        // manager read it as an apk, not its content.
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        image(icon);
        // An empty PackageInfo is enough here: the apk is only reported as an archive and never
        // installed.
        shadowOf(App.get().getPackageManager()).setPackageArchiveInfo(apk.getPath(), new PackageInfo());
    }

    private void startMain() {
        main = Robolectric.buildActivity(Main.class).setup();
    }

    @After
    public void tearDown() {
        // Closes any dialog a test left open, then idles the main looper so the dismissal finishes
        // before the activity is torn down.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        main.pause().stop().destroy();
        TestSupport.stop(stub);
        apk.delete();
        icon.delete();
        App.writeSDCard = sdCard;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theStatePicksTheDialogThatExitsOrCloses() throws Exception {
        // the backend's ad list, with an ad of slot 2 (the server's switch turns the exit slot on)
        File dir = tmp.newFolder("backend");
        stub = TestSupport.serveBackend(dir);
        // The slot 2 and ident 9 in this entry form the show-count key checked later, selfad_2_9.
        TestSupport.selfAd(dir, "2", "img/b.png", "\"appKey\":\"com.example.colors\",\"id\":\"105\",\"mediaType\":\"1\","
                + "\"ident\":\"9\",\"updateTime\":\"100\",\"showNum\":\"3\"");
        startMain();
        // Waits until slot 2 has ad data, because the list only arrives after Main has started and
        // the Wi-Fi step below expects it.
        TestSupport.await(() -> !PlatformSystem.getADData("2").isEmpty());
        SpUtil.putString("shutdown_state", "0");
        // not on Wi-Fi, local media off: the plain dialog, over the main activity; one at a time
        PlatformSystem.showExitGameDialog();
        Dialog plain = showing();
        // The dialog's context wraps the activity, so unwrapping one level must give the very Main
        // instance.
        assertSame(main.get(), ((ContextWrapper) plain.getContext()).getBaseContext());
        assertEquals(View.GONE, plain.findViewById(R.id.shutdown_iv_ad).getVisibility());
        PlatformSystem.showExitGameDialog();
        // A second request while the dialog shows leaves the same instance as the latest dialog,
        // so no new dialog was built.
        assertSame(plain, ShadowDialog.getLatestDialog());
        close(plain, R.id.shutdown_btn_cancel);

        // local media on: the downloaded app, which then leaves the round (the plain dialog again)
        SpUtil.putString("shutdown_state", "1");
        PlatformSystem.showExitGameDialog();
        Dialog local = showing();
        // A new dialog instance is built per request once the previous one is closed, and the
        // state value is read again each time.
        assertNotSame(plain, local);
        assertAdShown(local);
        close(local, R.id.shutdown_btn_cancel);
        PlatformSystem.showExitGameDialog();
        Dialog again = showing();
        assertEquals(View.GONE, again.findViewById(R.id.shutdown_iv_ad).getVisibility());
        close(again, R.id.shutdown_btn_cancel);

        // Wi-Fi: the list's media ad, its show counted; exit leaves through App.exit
        TestSupport.wifi();
        PlatformSystem.showExitGameDialog();
        Dialog media = showing();
        assertNotSame(local, media);
        assertAdShown(media);
        // One show of the media ad stores 1 under the key made from slot 2 and ident 9.
        assertEquals("1", PlatformSystem.getShowTime("selfad_2_9"));
        // Pressing exit makes System.exit see status 0; the closed dialog and the finishing Main
        // that follow show that both were shut down on the way out.
        assertEquals(0, exitStatus(media.findViewById(R.id.shutdown_btn_exit)));
        assertFalse(media.isShowing());
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void internationalBuildsExitOnTheSecondPressWithoutADialog() throws Exception {
        startMain();
        // a domestic channel in English runs as the international app
        PlatformSystem.showExitGameDialog();
        // The first press only warns: the toast must carry exactly the double_click_tips string,
        // with no dialog and the activity still alive.
        assertEquals(App.get().getString(R.string.double_click_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(main.get().isFinishing());

        // Null makes exitStatus press the exit key again instead of a button; that second press
        // calls System.exit with 0 and finishes Main, still without a dialog.
        assertEquals(0, exitStatus(null));
        assertTrue(main.get().isFinishing());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /**
     * Fails the test unless the latest dialog exists and is on screen, then returns it for further
     * checks.
     */
    private static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Clicks the given button and runs the posted main-looper work so the dismissal completes,
     * then requires the dialog to be closed before the next showExitGameDialog call.
     */
    private static void close(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static void assertAdShown(Dialog dialog) {
        // Counts the ad as shown only when the view is visible and holds a drawable; a visible but
        // empty view fails.
        ImageView image = dialog.findViewById(R.id.shutdown_iv_ad);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
    }

    private static String image(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 ARGB bitmap compressed to PNG gives a real, decodable image rather than an
            // empty file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Presses the button (or the exit key again, for null) and returns the status System.exit got. */
    private static int exitStatus(View button) throws Exception {
        // TestSupport.exitStatus runs the action and reports the status passed to System.exit; the
        // looper is idled inside the action so the work the press posts runs before it returns.
        return TestSupport.exitStatus(() -> {
            if (button == null) PlatformSystem.showExitGameDialog();
            else button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
    }
}
