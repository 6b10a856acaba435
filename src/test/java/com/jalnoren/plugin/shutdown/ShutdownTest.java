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
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The exit dialog the game opens through PlatformSystem.showExitGameDialog (PluginShutdown).
 */
@RunWith(RobolectricTestRunner.class)
public class ShutdownTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String TRAINS = "com.example.trains";
    private final boolean sdCard = App.writeSDCard;
    private final File apk = new File(C.Path.APK_PATH, TRAINS + ".apk");
    private final File icon = new File(C.Path.ICON_PATH, TRAINS + ".png");
    private ActivityController<Main> main;
    private final Map<String, BasePlugin> replaced = new HashMap<>();
    private final SelfAd ad = new SelfAd();

    @Before
    public void setUp() throws Exception {
        // a downloaded app of the box that is not installed, with its icon
        App.writeSDCard = true;
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        image(icon);
        shadowOf(App.get().getPackageManager()).setPackageArchiveInfo(apk.getPath(), new PackageInfo());
        TestSupport.plugin(replaced, "JalnorenAd", ad);
        main = Robolectric.buildActivity(Main.class).setup();
    }

    @After
    public void tearDown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        main.pause().stop().destroy();
        TestSupport.restore(replaced);
        apk.delete();
        icon.delete();
        App.writeSDCard = sdCard;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theStatePicksTheDialogThatExitsOrCloses() throws Exception {
        // no network, local media off: the plain dialog, over the main activity; one at a time
        PlatformSystem.showExitGameDialog();
        Dialog plain = showing();
        assertSame(main.get(), ((ContextWrapper) plain.getContext()).getBaseContext());
        assertEquals(View.GONE, plain.findViewById(R.id.shutdown_iv_ad).getVisibility());
        PlatformSystem.showExitGameDialog();
        assertSame(plain, ShadowDialog.getLatestDialog());
        close(plain, R.id.shutdown_btn_cancel);

        // local media on: the downloaded app, which then leaves the round (the plain dialog again)
        SpUtil.putString("shutdown_state", "1");
        PlatformSystem.showExitGameDialog();
        Dialog local = showing();
        assertNotSame(plain, local);
        assertAdShown(local);
        close(local, R.id.shutdown_btn_cancel);
        PlatformSystem.showExitGameDialog();
        Dialog again = showing();
        assertEquals(View.GONE, again.findViewById(R.id.shutdown_iv_ad).getVisibility());
        close(again, R.id.shutdown_btn_cancel);

        // Wi-Fi with an ad of slot 2: the media ad, its show counted; exit leaves through App.exit
        TestSupport.wifi();
        ad.network = "{\"appKey\":\"com.example.colors\",\"adID\":\"105\",\"mediaType\":\"1\",\"ident\":\"9\","
                + "\"updateTime\":\"100\",\"showNum\":\"3\",\"localImagePath\":\"" + image(new File(tmp.getRoot(), "ad.png")) + "\"}";
        PlatformSystem.showExitGameDialog();
        Dialog media = showing();
        assertNotSame(local, media);
        assertAdShown(media);
        assertTrue(ad.calls.contains("writeShowTime selfad_2_9 100 3"));
        assertEquals(0, exitStatus(media.findViewById(R.id.shutdown_btn_exit)));
        assertFalse(media.isShowing());
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void internationalBuildsExitOnTheSecondPressWithoutADialog() throws Exception {
        // a domestic channel in English runs as the international app
        PlatformSystem.showExitGameDialog();
        assertEquals(App.get().getString(R.string.double_click_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(main.get().isFinishing());

        assertEquals(0, exitStatus(null));
        assertTrue(main.get().isFinishing());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    private static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void close(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static void assertAdShown(Dialog dialog) {
        ImageView image = dialog.findViewById(R.id.shutdown_iv_ad);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
    }

    private static String image(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Presses the button (or the exit key again, for null) and returns the status System.exit got. */
    private static int exitStatus(View button) throws Exception {
        return TestSupport.exitStatus(() -> {
            if (button == null) PlatformSystem.showExitGameDialog();
            else button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
    }

    /**
     * The domestic self-ad plugin, with an ad list for the exit slot "2", which its loaders do not
     * serve; everything else (local apps, black list) is its own.
     */
    private static class SelfAd extends PluginJalnorenAd {
        String network = "";
        final List<String> calls = new ArrayList<>();

        @Override
        public String getADData(String mediaType) {
            return "2".equals(mediaType) ? network : super.getADData(mediaType);
        }

        @Override
        public void writeShowTime(String activeTime, String activeMode, String adId) {
            calls.add("writeShowTime " + activeTime + " " + activeMode + " " + adId);
            super.writeShowTime(activeTime, activeMode, adId);
        }
    }
}
