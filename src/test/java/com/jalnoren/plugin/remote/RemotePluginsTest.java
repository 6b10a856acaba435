/*
 * Drives the game's PlatformSystem calls under Robolectric against the Main activity and checks
 * what each one does: camera, album, recorder, web pages, billing, updates, pause scene, downloads
 * and the store tip. Android services are faked with Robolectric shadows for the camera, content
 * resolver, audio record, media player, toasts and dialogs. Work that ends asynchronously is
 * waited for with TestSupport.await or by idling the main looper. Each test starts Main through
 * startMain, which records the controller so tearDown can end its lifecycle. Tests that need the
 * backend call startServer before startMain, because the update check is asked when the game
 * screen is created.
 */
package com.jalnoren.plugin.remote;

import static com.jalnoren.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.album.PluginAlbum;
import com.jalnoren.plugin.camera.PluginCamera;
import com.jalnoren.plugin.scenepause.ScenePauseActivity;
import com.jalnoren.plugin.webview.PluginWebView;
import com.jalnoren.plugin.webview.WebActivity;
import com.jalnoren.plugins.pao.GamePayPao;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.plugins.pao.WeChatPayPao;
import com.jalnoren.stub.BackendStub;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.sinyee.jalnoren.Main;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RemotePluginsTest {

    /**
     * Holds the served copy of the backend files and the files single tests make; JUnit deletes it
     * after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set only by startServer, so it is null in tests without a backend.
     */
    private BackendStub stub;
    private File server;
    /**
     * Set by startMain so tearDown can end the activity; it stays null in tests that never start
     * it.
     */
    private ActivityController<Main> main;

    @After
    public void tearDown() {
        // Takes Main through the rest of its lifecycle, and is skipped when the test never started
        // it.
        if (main != null) main.pause().stop().destroy();
        TestSupport.stop(stub);
    }

    @Test
    public void theCameraOpensByFacingSwitchesAndSavesAPhoto() {
        // Two cameras are registered, id 0 facing back and id 1 facing front, so the checks below
        // can tell which id a facing opened.
        camera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        Activity activity = startMain();
        assertTrue(PlatformSystem.hasCamera());
        assertTrue(PlatformSystem.canSwitchCamera());
        // With no camera open, the position reads -1.
        assertEquals(-1, PlatformSystem.getCamarePosition());

        PlatformSystem.openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, 0, 0);
        assertTrue(PlatformSystem.isCameraOpen());
        // Asking for the front facing opens id 1, the camera registered with that facing.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The preview is added as the last child of the content view; the child count is kept to
        // check later that closing removes it.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof SurfaceView);
        int withCamera = content.getChildCount();
        // The old photo is deleted first, so the isFile check proves that this photograph call
        // wrote it.
        new File(PluginCamera.PHOTO).delete();
        PlatformSystem.photograph(0, 0, "");
        assertTrue(new File(PluginCamera.PHOTO).isFile());

        PlatformSystem.switchCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        // Switching to the back facing reopens id 0, and the position then reads 0.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(0, PlatformSystem.getCamarePosition());
        PlatformSystem.closeCamera();
        assertFalse(PlatformSystem.isCameraOpen());
        assertEquals(-1, PlatformSystem.getCamarePosition());
        // Closing removes exactly the one preview view that opening added.
        assertEquals(withCamera - 1, content.getChildCount());
    }

    @Test
    public void theAlbumPicksAPictureAndSavesOneToTheMediaStore() throws Exception {
        Activity activity = startMain();
        PlatformSystem.openAlbum();
        // openAlbum must start a pick activity for a result; the intent is taken from the shadow
        // so that the same one can be answered below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        ContentResolver resolver = App.get().getContentResolver();
        // The chosen Uri is backed by a stream of the bytes of "picture", which the plugin reads
        // once the result arrives.
        shadowOf(resolver).registerInputStream(chosen, new ByteArrayInputStream("picture".getBytes(StandardCharsets.UTF_8)));
        // Answering the pick with RESULT_OK and the Uri as data makes the plugin copy that content
        // to PluginAlbum.PICKED.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        assertEquals("picture", read(new File(PluginAlbum.PICKED)));

        File drawing = tmp.newFile("drawing.png");
        Files.write(drawing.toPath(), "drawing".getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // the first insert of the test gets id 1
        shadowOf(resolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        PlatformSystem.saveImageToAlbum(drawing.getPath());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(resolver).getInsertStatements();
        // The last insert is the one saveImageToAlbum made: it targets the external images table
        // with the file's name and a PNG MIME type.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("drawing.png", insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("image/png", insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        // The bytes written to the Uri of the inserted row are the contents of the file.
        assertEquals("drawing", saved.toString("UTF-8"));
    }

    @Test
    public void theRecorderWritesAWavMeasuresTheLevelAndPlaysItBack() throws Exception {
        startMain();
        // Recording is reported impossible without the microphone feature and the RECORD_AUDIO
        // permission; granting both turns it on.
        assertFalse(PlatformSystem.canRecord());
        shadowOf(App.get().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        shadowOf(App.get()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(PlatformSystem.canRecord());
        // a microphone hearing a steady sound at half of full scale
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Every sample is 16384, half of the 16-bit full scale 32768, so a level of
                // 20·log10(0.5), about -6.02 dB, is expected below.
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 16384);
                return sizeInShorts;
            }
        });

        File wav = new File(C.Path.RECORD_PATH, "voice.wav");
        PlatformSystem.startRecord("voice.wav", 0, 0, 0.5f, 0, 0);
        // The test waits until the file holds the standard 44-byte WAV header plus 16000 bytes of
        // sample data.
        await(() -> wav.length() == 44 + 16000);
        PlatformSystem.stopRecord();
        byte[] bytes = Files.readAllBytes(wav.toPath());
        assertEquals("RIFF", new String(bytes, 0, 4, StandardCharsets.US_ASCII));
        // Byte 45 is the high byte of the first little-endian 16-bit sample after the 44-byte
        // header: 16384 is 0x4000, so it reads 0x40.
        assertEquals(0x40, bytes[45]);
        // After stopRecord the level reads -160, the value asserted whenever nothing is being
        // measured.
        assertEquals(-160f, PlatformSystem.recordAveragePower(), 0);

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener captures the shadow of each MediaPlayer the plugin makes, so that
        // the first one can be inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Registering media info for the file path lets the shadow player prepare it, with a
        // duration of 500 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        PlatformSystem.playRecord(wav.getPath());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        PlatformSystem.stopPlayRecord();
        // stopPlayRecord leaves the player in END, the state that follows a release.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        PlatformSystem.startMuteListen();
        assertTrue(PlatformSystem.isMuteListen());
        // Mute listening measures the microphone again, so the level settles near the -6.02 dB of
        // the half-scale source.
        await(() -> Math.abs(PlatformSystem.recordAveragePower() + 6.02f) < 0.01f);
        PlatformSystem.onlyMicVolumeListen();
        assertFalse(PlatformSystem.isMuteListen());
        // After onlyMicVolumeListen the level is still measured, while mute listening reports off.
        await(() -> PlatformSystem.recordAveragePower() > -7);
        PlatformSystem.stopMuteListen();
        // Stopping the listening brings the level back to -160.
        assertEquals(-160f, PlatformSystem.recordAveragePower(), 0);
    }

    @Test
    public void webPagesOpenWithTheJavaScriptBridgeAndTheCardIsALocalPage() throws Exception {
        startServer();
        Activity activity = startMain();
        // openWebNavigator is answered by starting WebActivity; its intent is replayed into a
        // controller so that the page is really built.
        PlatformSystem.openWebNavigator("", 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, open).setup();
        // The WebView is the first child of the page's content view.
        WebView web = (WebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        // The page loaded is the stub's base URL followed by web/1, matching the 1 passed above.
        assertEquals(stub.url() + "web/1", shadowOf(web).getLastLoadedUrl());
        // The JavaScript bridge is registered under WebActivity.JS_NAME.
        assertTrue(shadowOf(web).getJavascriptInterface(WebActivity.JS_NAME) instanceof BaseJsOperation);
        page.pause().stop().destroy();

        // With no card page on disk, isShowCardActivity answers an empty string.
        assertEquals("", PlatformSystem.isShowCardActivity());
        File card = new File(PluginWebView.CARD_DIR, "index.html");
        card.getParentFile().mkdirs();
        Files.write(card.toPath(), "<html/>".getBytes(StandardCharsets.UTF_8));
        // The trailing newline of the code file is trimmed: "C42\n" is read back as "C42".
        Files.write(new File(PluginWebView.CARD_DIR, "code").toPath(), "C42\n".getBytes(StandardCharsets.UTF_8));
        assertEquals(card.getPath(), PlatformSystem.isShowCardActivity());
        assertEquals("C42", PlatformSystem.getActivityCardCode());
        PlatformSystem.showCardActivity();
        assertEquals("file://" + card.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra(WebActivity.URL));
    }

    @Test
    public void signInAndEveryBillingCallAnswerUnavailableAndUnpaid() {
        startMain();
        PlatformSystem.accountSignIn();
        // The sign-in toast is posted to the main looper, so it shows only after the looper is
        // idled.
        idle();
        assertEquals("Signing in is not available", ShadowToast.getTextOfLatestToast());
        PlatformSystem.accountSignOut();

        assertFalse(PayPao.isPaid());
        assertEquals("", PayPao.getPayTime());
        // Saving keys does not make the app paid.
        PayPao.saveKeys();
        assertFalse(PayPao.isPaid());
        // Resetting the toasts makes the count below cover only the five purchase calls that
        // follow, one toast each.
        ShadowToast.reset();
        PlatformSystem.huaweiAgentPay("p1", "Songs", "6", "r1", "s", 1);
        PayPao.showPayActivity("banner");
        PayPao.showRemoveBanner();
        GamePayPao.INSTANCE.pay("p1", 6, "Songs", "all songs");
        WeChatPayPao.purchase("app", "Songs", "6");
        idle();
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals("Purchases are not available", ShadowToast.getTextOfLatestToast());
        // Checking a product afterwards still leaves the app unpaid.
        GamePayPao.INSTANCE.checkIsPaid("p1");
        assertFalse(PayPao.isPaid());
    }

    @Test
    public void updateInfoComesFromTheBackendAndANewerVersionIsDownloaded() throws Exception {
        startServer();
        File apk = new File(C.Path.APK_PATH, "com.jalnoren.apk");
        // The apk is deleted first, so only the download below can create it.
        apk.delete();
        Activity activity = startMain();
        // asked when the game screen is created
        await(PlatformSystem::isUpdate);

        List<String> infos = new ArrayList<>();
        // The callback receives the backend's update answer as a string, which must equal the
        // served app/update file.
        PlatformSystem.getUpdateInfo("", 3, infos::add);
        await(() -> !infos.isEmpty());
        assertEquals(read(new File(server, "app/update")), infos.get(0));
        // The request carried the package, the current version code 1 and the flag 3 given above.
        assertTrue(stub.requests().stream().anyMatch(r -> "package=com.jalnoren&version=1&flag=3".equals(r.query)));

        // selfUpdate(false) offers the newer version in a dialog.
        PlatformSystem.selfUpdate(false);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 1.1 is out. Update now?", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(apk::isFile);
        assertEquals("new app", read(apk));
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals("file://" + apk.getPath(), shadowOf(activity).getNextStartedActivityForResult().intent.getDataString());

        // backed out of the installer: asked again, the apk of version 2 that is there is installed, not fetched again
        PackageInfo archive = new PackageInfo();
        // The apk on disk is made to read as version code 2, newer than the app's 1.
        archive.versionCode = 2;
        shadowOf(App.get().getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        // The request count is taken before the call; an equal count afterwards shows the apk was
        // installed without a new download.
        int requests = stub.requests().size();
        PlatformSystem.launchJalnorenUpdate();
        assertEquals("file://" + apk.getPath(), shadowOf(activity).getNextStartedActivityForResult().intent.getDataString());
        assertEquals(requests, stub.requests().size());

        // this version is the newest: only a check the player asked for says so
        App.get().versionCode = 2;
        try {
            ShadowAlertDialog.reset();
            // selfUpdate(true) answers with a toast and shows no dialog; the dialogs were reset
            // first, so the null check sees only this call.
            PlatformSystem.selfUpdate(true);
            await(() -> "This is the latest version".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            App.get().versionCode = 1;
        }
    }

    @Test
    public void thePauseSceneShowsOverTheGameAndGoesBack() {
        Activity activity = startMain();
        PlatformSystem.showPauseScene();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScenePauseActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ScenePauseActivity> pause = Robolectric.buildActivity(ScenePauseActivity.class, open).setup();
        // The resume button finishes the pause activity.
        pause.get().findViewById(R.id.remote_resume).performClick();
        assertTrue(pause.get().isFinishing());
        pause.pause().stop().destroy();
    }

    @Test
    public void downloadsGoThroughTheDownloadManagerAndUnzipAndPause() throws Exception {
        startServer();
        // The zip is written into the served folder after startServer, so the stub serves it as
        // res/pack.zip.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(server, "res/pack.zip")))) {
            zip.putNextEntry(new ZipEntry("a.txt"));
            zip.write("inside".getBytes(StandardCharsets.UTF_8));
        }
        startMain();
        File dir = tmp.newFolder("dl");
        PlatformSystem.downloadFromServer(stub.url() + "res/pack.zip", dir.getPath(), "zip");
        File pack = new File(dir, "pack.zip");
        // The download keeps the file name from the URL inside the target folder.
        await(pack::isFile);
        PlatformSystem.unZip(pack.getPath());
        // unZip extracts next to the archive, into a folder named after it without the extension.
        assertEquals("inside", read(new File(dir, "pack/a.txt")));

        PlatformSystem.dlApk4Introduction(stub.url() + "res/apk/puzzle.apk", dir.getPath(), "com.jalnoren.puzzle", false);
        // dlApk4Introduction saves the file under the package name plus .apk, not under the file
        // name in the URL.
        await(() -> new File(dir, "com.jalnoren.puzzle.apk").isFile());

        // a download still waiting for the server is paused
        CountDownLatch answer = new CountDownLatch(1);
        // The handler holds the answer for up to ten seconds on the latch, so the download is
        // still waiting when pauseDownload runs.
        stub.handle("res/apk/com.jalnoren.apk", (request, file) -> {
            answer.await(10, TimeUnit.SECONDS);
            return file;
        });
        List<Integer> states = new ArrayList<>();
        // Only the states of the download whose path ends in /slow are kept.
        DownloadManager.DownloadObserver observer = info -> {
            if (info.path.endsWith("/slow")) states.add(info.state);
        };
        DownloadManager.get().addObserver(observer);
        try {
            PlatformSystem.dlApk4Introduction(stub.url() + "res/apk/com.jalnoren.apk", dir.getPath(), "slow", true);
            PlatformSystem.pauseDownload();
            // The last state reported for that download must be the paused state.
            assertEquals(DownloadManager.STATE_PAUSEDOWNLOAD, (int) states.get(states.size() - 1));
        } finally {
            // Releasing the latch lets the held request end, and the observer is removed so it
            // records nothing after this test.
            answer.countDown();
            DownloadManager.get().deleteObserver(observer);
        }
    }

    @Test
    public void theMarketTipAsksBeforeTheStoreOpens() {
        Activity activity = startMain();
        MarketUtil.openMarketOrTip("com.jalnoren.puzzle", "", "7|selfad");
        // The store is not opened directly: a tip dialog comes first.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This opens the app store. Ask a grown-up first.", shadowOf(tip).getMessage().toString());
        // Confirming and then idling the looper starts the store intent from the application, with
        // the package in its data.
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(App.get()).getNextStartedActivity();
        assertTrue(store.getDataString(), store.getDataString().contains("com.jalnoren.puzzle"));
    }

    /**
     * Registers a camera id with its facing in ShadowCamera so PlatformSystem finds it.
     */
    private static void camera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Builds Main through setup (create, start and resume) and keeps the controller for tearDown.
     */
    private Activity startMain() {
        main = Robolectric.buildActivity(Main.class).setup();
        return main.get();
    }

    private void startServer() throws Exception {
        // Copies the /remote test resources into a fresh temp folder and serves it; server is kept
        // so tests can add files to it or read them.
        server = TestSupport.copy("/remote", tmp.newFolder("server"));
        stub = TestSupport.serve(server);
    }

    /**
     * Reads a whole file as UTF-8 text.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Runs every task pending on the main looper, such as posted toasts and the handlers of dialog
     * buttons.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
