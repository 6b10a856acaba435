package com.jalnoren.plugin.shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bean.JsonInfoBean;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugins.interfaces.IJalnorenAd;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * The exit dialog the game opens through PlatformSystem.showExitGameDialog (PluginShutdown).
 */
@RunWith(RobolectricTestRunner.class)
public class ShutdownTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<Main> main;
    private BasePlugin previousAd;
    private final SelfAd ad = new SelfAd();

    @Before
    public void setUp() {
        previousAd = PluginManager.get().plugins.put("JalnorenAd", ad);
        main = Robolectric.buildActivity(Main.class).setup();
    }

    @After
    public void tearDown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        main.pause().stop().destroy();
        if (previousAd == null) PluginManager.get().plugins.remove("JalnorenAd");
        else PluginManager.get().plugins.put("JalnorenAd", previousAd);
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

        // local media on: the downloaded app, which then leaves the round
        SpUtil.putString("shutdown_state", "1");
        ad.local = "{\"adType\":\"uninstall\",\"appKey\":\"com.example.trains\",\"localImagePath\":\"" + image() + "\"}";
        PlatformSystem.showExitGameDialog();
        Dialog local = showing();
        assertNotSame(plain, local);
        assertAdShown(local);
        assertTrue(ad.calls.contains("writeLocalApkShowNum 2 com.example.trains uninstall"));
        close(local, R.id.shutdown_btn_cancel);

        // Wi-Fi with an ad of slot 2: the media ad, counted once; exit leaves through App.exit
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ad.network = "{\"appKey\":\"com.example.colors\",\"adID\":\"105\",\"mediaType\":\"1\",\"ident\":\"9\","
                + "\"updateTime\":\"100\",\"showNum\":\"3\",\"localImagePath\":\"" + image() + "\"}";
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
    public void internationalBuildsExitOnTheSecondPressWithoutADialog() {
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

    private String image() throws Exception {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Presses the button (or the exit key again, for null) and returns the status System.exit got. */
    private static int exitStatus(View button) {
        final int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            if (button == null) PlatformSystem.showExitGameDialog();
            else button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
    }

    /** The domestic self-ad plugin's data for the exit slot "2", as the test sets it. */
    private static class SelfAd extends BasePlugin implements IJalnorenAd {
        String network = "";
        String local = "";
        final List<String> calls = new ArrayList<>();

        @Override public String getADData(String mediaType) { return "2".equals(mediaType) ? network : ""; }
        @Override public String getLocalApkData(String adType) { return "2".equals(adType) ? local : ""; }
        @Override public void writeShowTime(String activeTime, String activeMode, String adId) {
            calls.add("writeShowTime " + activeTime + " " + activeMode + " " + adId);
        }
        @Override public void writeLocalApkShowNum(String version, String pkg, String bbsaid) {
            calls.add("writeLocalApkShowNum " + version + " " + pkg + " " + bbsaid);
        }
        @Override public void openAdWebView(String url, String adType, String bbsaid, String middlePageAppId) { }
        @Override public void addAdWebView(String webPageData) { }
        @Override public String getDefaultData(String level) { return ""; }
        @Override public String getShowTime(String key) { return ""; }
        @Override public void writeAdShowNum(String adId, String parentId, String childId, String languageId) { }
        @Override public void handleLocalData(String mediaType) { }
        @Override public void onHandleData(List<JsonInfoBean> mediaJsonList, String mediaType) { }
        @Override public void handleLocalApkBlackListData(String mediaType) { }
    }
}
