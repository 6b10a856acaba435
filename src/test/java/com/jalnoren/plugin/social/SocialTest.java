/*
 * Covers the share, share-board, local box and push paths reached through PlatformSystem and
 * UmengSharePao, driving Main under Robolectric. Share calls hand the game's ShareListener to the
 * share code. Results come back either through the chooser's IntentSender or through Main's
 * activity result, and the listener hears them as platform and state. Three tests serve a copy of
 * the /social folder from a temporary directory and use await for the asynchronous fetches before
 * checking what was posted. install and icon fake installed packages and cached icons, and
 * tearDown restores the static App.writeSDCard and stops Main and the server when they were
 * started.
 */
package com.jalnoren.plugin.social;

import static com.jalnoren.TestSupport.await;
import static com.jalnoren.TestSupport.copy;
import static com.jalnoren.TestSupport.posted;
import static com.jalnoren.TestSupport.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.listeners.ShareListener;
import com.jalnoren.plugin.box.activity.LocalBoxActivity;
import com.jalnoren.plugin.box.cache.BoxListCache;
import com.jalnoren.plugin.notification.receiver.ClickService;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.jalnoren.stub.BackendStub;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SpUtil;
import com.sinyee.jalnoren.Main;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStub stub;
    private ActivityController<Main> main;
    /**
     * The static flag is captured before any test changes it; tests that set it to true rely on
     * tearDown to put this value back.
     */
    private final boolean sdCard = App.writeSDCard;

    @After
    public void tearDown() {
        App.writeSDCard = sdCard;
        // Main is only destroyed when a test got as far as startMain; a failure before that leaves
        // main null.
        if (main != null) main.pause().stop().destroy();
        TestSupport.stop(stub);
    }

    @Test
    public void sharesGoToTheShareSheetAndTheListenerHearsTheResult() throws Exception {
        Activity activity = startMain();
        List<String> heard = new ArrayList<>();
        // Records each result as platform:state, for example 1:1 for a choice on platform 1, so
        // the list shows both the results and their order.
        ShareListener listener = (platform, state) -> heard.add(platform + ":" + state);

        // a link to WeChat, which is not installed: any app of the share sheet; choosing one is a result
        PlatformSystem.directShare("Our song", "Sing along", "", "http://songs.example/1", 1, listener);
        // The chooser is started for a result from Main, and the actual send intent is wrapped in
        // its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Our song\nSing along\nhttp://songs.example/1", send.getStringExtra(Intent.EXTRA_TEXT));
        // No package means any app on the sheet may take the intent, because platform 1's app is
        // not installed.
        assertNull(send.getPackage());
        // the share sheet reports the choice through the IntentSender it was given (this key on Android 15)
        IntentSender chosen = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // Firing the sender with an empty Intent counts as a choice; after the main looper is
        // idled, the listener has heard state 1 for platform 1.
        chosen.sendIntent(activity, 0, new Intent(), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1:1"), heard);

        // text to Weibo, which is installed, so Weibo is the target
        install("com.sina.weibo", "Weibo");
        // Platform 5 with its package installed gives a send intent bound to that package; the two
        // empty strings leave only title and text, joined by a newline.
        PlatformSystem.shareOne(5, "Hello", "from the game", "", "", 0, 0);
        send = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.sina.weibo", send.getPackage());
        assertEquals("Hello\nfrom the game", send.getStringExtra(Intent.EXTRA_TEXT));

        // an image from a board of QQ and Weibo; back from the share sheet with no choice is a cancel
        File image = new File(activity.getFilesDir(), "drawing.png");
        // An empty file is enough, since only its path is shared.
        image.createNewFile();
        // The array sets which platform buttons the board shows and in what order, 3 then 5, so
        // child 1 is the button for platform 5.
        PlatformSystem.openShareWithImagePath(new int[]{3, 5}, "Look", "my drawing", "", image.getPath(), listener);
        ViewGroup buttons = ShadowDialog.getLatestDialog().findViewById(R.id.umeng_board_buttons);
        assertEquals(Arrays.asList("QQ", "Weibo"), texts(buttons));
        buttons.getChildAt(1).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        send = forResult.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // The image is shared as a content URI rather than a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertEquals("Look\nmy drawing", send.getStringExtra(Intent.EXTRA_TEXT));
        // Delivering RESULT_CANCELED for the same intent goes back through Main, and the listener
        // hears state 0 for platform 5 after the earlier 1:1.
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("1:1", "5:0"), heard);
    }

    @Test
    public void theWebShareBoardListsThePlatformsWhoseKeysCameFromTheServer() throws Exception {
        // The server serves a copy of /social from this test's own temporary folder; posted and
        // stub.requests read what the app sent to it.
        stub = serve(copy("/social", tmp.newFolder("server")));
        startMain();
        // the keys are asked for at the app's start, before this test's server was up; a web page
        // shares through UmengSharePao.openShare (BaseJsOperation.openShareBoard)
        UmengSharePao.configShareKey();
        // configShareKey completes asynchronously, so the test waits for the WEIXIN key before
        // checking the others.
        await(() -> UmengSharePao.dataComplete(C.UmengShareType.WEIXIN));
        assertTrue(UmengSharePao.dataComplete(C.UmengShareType.SINA));
        // QQ stays incomplete, which is why the board below has no button for it.
        assertFalse(UmengSharePao.dataComplete(C.UmengShareType.QQ));
        String asked = posted(stub, "manager/api.php/v1/get_share_key");
        // The posted body is the failure message, so a mismatch shows what was actually sent.
        assertTrue(asked, asked.contains("platform=2&app_key=com.jalnoren&channel=A001"));

        List<Object> actions = new ArrayList<>();
        // Collects every SHARE_ACTION event on the bus from here on, so the copy click below can
        // be checked.
        RxBus.get().register(C.RxBus.SHARE_ACTION, Object.class).subscribe(actions::add);
        // openShare builds the board from the JSON's title and url and shows it as the latest
        // dialog.
        UmengSharePao.openShare("0", "{\"url\":\"http://songs.example/2\",\"title\":\"Share our songs\"}", false);
        Dialog board = ShadowDialog.getLatestDialog();
        assertEquals("Share our songs", ((TextView) board.findViewById(R.id.umeng_board_title)).getText().toString());
        ViewGroup buttons = board.findViewById(R.id.umeng_board_buttons);
        // Only platforms with complete keys get a button, and the browser and copy-link entries
        // follow them.
        assertEquals(Arrays.asList("Weibo", "WeChat", "Moments", "Open in browser", "Copy link"), texts(buttons));

        // Child 4 is the fifth button, the copy-link entry; it puts the url on the clipboard and
        // posts CLICK_COPYLINK.
        buttons.getChildAt(4).performClick();
        ClipboardManager clipboard = (ClipboardManager) App.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://songs.example/2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Arrays.asList("CLICK_COPYLINK"), actions);
    }

    @Test
    public void theLocalBoxShowsOurAppsAndTheChannelDataComesFromTheServer() throws Exception {
        stub = serve(copy("/social", tmp.newFolder("server")));
        App.writeSDCard = true;
        // another of our apps was started on this device; it is installed and has its icon
        BoxListCache.getInstance().saveEntry("RUN_APP_ENJOY", "[{\"appKey\":\"com.jalnoren\"},{\"appKey\":\"com.jalnoren.clock\"}]");
        install("com.jalnoren.clock", "Clock");
        icon("com.jalnoren.clock");
        Activity activity = startMain();
        // With only one other app, the clock, the box is not offered yet.
        assertFalse(PlatformSystem.isOpenLocalBox());

        // a downloaded apk of a third app, not installed, makes two
        File apk = new File(C.Path.APK_PATH, "com.jalnoren.puzzle.apk");
        apk.getParentFile().mkdirs();
        // A few bytes are enough: the package name comes from the archive info registered below,
        // not from the file content.
        Files.write(apk.toPath(), "apk".getBytes(StandardCharsets.UTF_8));
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.jalnoren.puzzle";
        // Registering archive info for this path is what makes the file read as an apk of
        // com.jalnoren.puzzle.
        shadowOf(App.get().getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        icon("com.jalnoren.puzzle");
        assertTrue(PlatformSystem.isOpenLocalBox());

        PlatformSystem.openLocalBox();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // openLocalBox only starts the activity from Main; building LocalBoxActivity with that
        // intent actually runs it.
        ActivityController<LocalBoxActivity> box = Robolectric.buildActivity(LocalBoxActivity.class, open).setup();
        ViewGroup apps = box.get().findViewById(R.id.box_apps);
        // The installed app shows its label; the downloaded one, whose archive info has no
        // application info, shows its package name with an install suffix.
        assertEquals(Arrays.asList("Clock", "com.jalnoren.puzzle - Install"), texts(apps));
        apps.getChildAt(1).performClick();
        // Tapping the downloaded entry starts the installer for a result from Main, pointing at
        // the apk by a file URI.
        Intent installer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.parse("file://" + apk.getPath()), installer.getData());
        box.pause().stop().destroy();

        // The channel data arrives from the /social server only later, so the test waits until it
        // is non-empty.
        await(() -> !PlatformSystem.getBoxChannelData().isEmpty());
        assertEquals("{\"channels\":[{\"id\":\"7\",\"name\":\"Songs\",\"url\":\"http://songs.example/\"}]}", PlatformSystem.getBoxChannelData());
    }

    @Test
    public void aPushForAnAppNotInstalledIsPostedOnceADayAndATapReachesClickService() throws Exception {
        stub = serve(copy("/social", tmp.newFolder("server")));
        App app = App.get();
        TestSupport.wifi();
        SpUtil.putString("push_state", "1");
        App.writeSDCard = true;
        // Clearing the stored request time makes today look not yet asked, so createNotification
        // fetches.
        KeyChainUtil.get().setKeyChain("REQUEST_NOTIFICATION_TIME", "");
        // Clock is installed while the pushed app, com.jalnoren.puzzle, is not; that decides which
        // page the tap opens at the end.
        install("com.jalnoren.clock", "Clock");
        startMain();

        PlatformSystem.createNotification();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification appears only after an asynchronous fetch, so the test waits for the
        // first one.
        await(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New puzzles", shadowOf(notification).getContentTitle().toString());
        assertEquals("Ten new puzzles to play", shadowOf(notification).getContentText().toString());
        String asked = posted(stub, "manager/api.php/v2/get_push_welcome");
        // Only the start of the body is checked, up to the lang key.
        assertTrue(asked, asked.startsWith("platform=2&channel=A001&lang="));

        // the same day asks no more
        PlatformSystem.createNotification();
        shadowOf(Looper.getMainLooper()).idle();
        // Counting requests to the path, not notifications, shows that the second call made no new
        // fetch.
        assertEquals(1, stub.requests().stream().filter(r -> r.path.equals("manager/api.php/v2/get_push_welcome")).count());

        PendingIntent tap = notification.contentIntent;
        assertTrue((shadowOf(tap).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        tap.send();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ClickService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the started service, so the test builds ClickService with that
        // intent and runs onCreate and one start command itself.
        Robolectric.buildService(ClickService.class, service).create().startCommand(0, 1);
        // the app is not installed: its page in the channel's app store
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.appsearch", opened.getPackage());
        // The market URI names the pushed package and, as caller, this app's package, and it is
        // opened inside the channel's store app.
        assertEquals("market://details?id=com.jalnoren.puzzle&caller=com.jalnoren", opened.getDataString());
    }

    private Activity startMain() {
        main = Robolectric.buildActivity(Main.class).setup();
        return main.get();
    }

    /**
     * Registers a package as installed with a non-localized label, which is the name the local box
     * shows for it.
     */
    private static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(App.get().getPackageManager()).installPackage(info);
    }

    private static void icon(String pkg) throws IOException {
        File icon = new File(C.Path.ICON_PATH, pkg + ".png");
        icon.getParentFile().mkdirs();
        // Copies a drawable from the source tree as the cached icon, and REPLACE_EXISTING lets a
        // repeat call for the same package overwrite it. The path is relative, so the tests depend
        // on the working directory being the module folder.
        Files.copy(Paths.get("src/main/res/drawable/thumb.png"), icon.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Collects the texts of the direct children in order; every child must be a TextView, or the
     * cast throws.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
