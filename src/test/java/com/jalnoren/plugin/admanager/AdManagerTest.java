/*
 * Exercises the ad manager against BackendStub, which serves a temporary copy of the backend test
 * data. Each test starts the stub, optionally without some files, and swaps its recording SelfAds
 * in for the "JalnorenAd" plugin. It then creates Main, whose creation starts the key, token,
 * switch, config and ad-list requests. Results are read back from what SelfAds recorded, from
 * SpUtil or the key chain, and from the request paths the stub logged. Responses arrive on other
 * threads, so tests poll with await instead of asserting at once. tearDown destroys the activity,
 * stops the stub and restores every replaced plugin.
 */
package com.jalnoren.plugin.admanager;

import static com.jalnoren.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.bean.JsonInfoBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.stub.BackendStub;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.sinyee.jalnoren.Main;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The ad manager against the backend stand-in (src/test/resources/backend): the bootstrap on the
 * main activity's creation, and the banner, the open-screen ad and the ad-list requests as the game
 * calls them (PlatformSystem). The self-ad plugin that receives the ad list is recorded by SelfAds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AdManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStub stub;
    private File dir;
    private ActivityController<Main> main;
    /**
     * JUnit makes a new instance per test method, so each test starts with an empty recorder.
     */
    private final SelfAds selfAds = new SelfAds();
    /**
     * Original plugins by key, filled by TestSupport.plugin and put back in tearDown.
     */
    private final Map<String, BasePlugin> replaced = new HashMap<>();

    @Test
    public void bootstrapStoresTokenSwitchesAndConfigThenHandsOnTheDecryptedAdList() throws Exception {
        startServer();
        startMain();
        // the key exchange ran and its token is kept
        await(() -> !selfAds.handed.isEmpty() && !storedToken().isEmpty()
                && "gdt-splash".equals(SpUtil.getString("SU_UI", "")) && "1".equals(SpUtil.getString("thirdad_banner_state", "")));

        // the switch request carried the app's fields
        assertTrue(paths().containsAll(Arrays.asList("key/public", "key/token", "ad/switch", "ad/config", "ad/list")));
        // The posted form is URL-encoded, so it is decoded before matching its field=value pairs.
        String form = URLDecoder.decode(TestSupport.posted(stub, "ad/switch"), "UTF-8");
        assertTrue(form, form.contains("platform=2") && form.contains("channel=A001")
                && form.contains("app_key=" + App.get().packName));
        // switches and the open-screen config are stored for this and the next start
        assertEquals("1", SpUtil.getString("welcome_re_state", ""));
        assertEquals("13", SpUtil.getString("SU_AT", ""));
        // the stand-in opened the token and key and answered the list encrypted: handed on decrypted
        assertEquals("0", selfAds.handed.get(0));
        assertEquals(5, selfAds.data.size());
        assertEquals("17", selfAds.data.get(0).getAdType());
        assertTrue(selfAds.local.isEmpty());
    }

    @Test
    public void internationalAdListIsOpenedAndAnsweredWithTheAppsOneKey() throws Exception {
        startServer();
        // an international channel: the token "examplevendor" and no key exchange
        App.get().channel = "A005";
        // SelfAds is also placed under "GoogleAd", so the list is recorded whichever of the two
        // plugins the international path hands it to.
        TestSupport.plugin(replaced, "GoogleAd", selfAds);
        startMain();
        // Either outcome ends the wait, so a fallback to local data shows up as a failed assertion
        // below rather than a timeout.
        await(() -> !selfAds.handed.isEmpty() || !selfAds.local.isEmpty());

        assertTrue(selfAds.local.isEmpty());
        assertEquals(5, selfAds.data.size());
        assertFalse(paths().contains("key/token"));
    }

    @Test
    public void refusedAdListFallsBackToLocalData() throws Exception {
        // Without the ad/list file the list request is refused, which should send the manager to
        // local data.
        startServer("ad/list");
        startMain();
        await(() -> !selfAds.local.isEmpty());

        assertEquals("0", selfAds.local.get(0));
        assertTrue(selfAds.handed.isEmpty());
    }

    @Test
    public void tokenTheServerRefusesIsExchangedForANewOne() throws Exception {
        startServer();
        // an earlier start left the server's key and a token this server never gave out
        String pem = new String(Files.readAllBytes(new File(dir, "key/public").toPath()));
        String key = new Gson().fromJson(pem, com.jalnoren.bean.PubKeyBean.class).getData().getPubkey()
                .replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "").trim();
        // store writes where storedToken reads, so Main starts as if an earlier run had left this
        // key and token.
        store("pubKey20169", key);
        store("enToken20169", "bm63NDCkaZ0fFC1=");
        startMain();
        await(() -> !selfAds.handed.isEmpty());

        // refused ("1007"): local data first, then a new exchange and the list
        assertEquals("0", selfAds.local.get(0));
        assertTrue(paths().contains("key/token"));
        assertFalse("bm63NDCkaZ0fFC1=".equals(storedToken()));
    }

    @Test
    public void aFailedKeyRequestIsMadeAgainByTheNextStart() throws Exception {
        startServer("key/public");
        // key/public was deleted, so the first request fails; the loop below writes a new answer
        // into this file before each restart.
        File key = new File(dir, "key/public");
        startMain();
        // refused (404), then answered with a status other than "1", then answered
        byte[][] answers = {"{\"status\":\"0\"}".getBytes(), Files.readAllBytes(
                new File(getClass().getResource("/backend/key/public").toURI()).toPath())};
        // Round i waits for request i+1, lets its callbacks finish, writes the next answer and
        // restarts Main. Round 0 waits for the refused request and then writes the status "0"
        // body. Round 1 waits for the second request and then writes the real key, which the third
        // start receives.
        for (int i = 0; i < answers.length; i++) {
            int asked = i + 1;
            await(() -> count("key/public") == asked);
            // The pause and idle let the answer's callbacks finish before the activity is
            // destroyed under them.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            Files.write(key.toPath(), answers[i]);
            main.pause().stop().destroy();
            startMain();
        }
        // the list and its answer are in before the next test
        awaitSettled();
        // Exactly three requests means that, once the key was answered, it was not requested
        // again.
        assertEquals(3, count("key/public"));
    }

    @Test
    public void addAdShowsTheNetworksBannerOncePerActivityAndRemoveAdRemovesIt() throws Exception {
        startServer();
        startMain();
        // The splash id and banner state come from the config and switch responses, so both must
        // be stored before addAd can pick a network.
        await(() -> "gdt-splash".equals(SpUtil.getString("SU_UI", ""))
                && "1".equals(SpUtil.getString("thirdad_banner_state", "")));

        PlatformSystem.addAd(0);
        // A repeat call on the same activity must not add a second banner.
        PlatformSystem.addAd(0);
        List<LinearLayout> banners = banners(main.get());
        assertEquals(1, banners.size());
        // the first configured banner network that is present (Gdt is not a banner network)
        assertEquals("AD BaiduMobAds bd-banner", ((TextView) banners.get(0).getChildAt(0)).getText().toString());

        PlatformSystem.removeAd();
        // Idle so that a removal posted to the main looper has run before the banner is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banners.get(0).getVisibility());
        assertEquals(0, banners.get(0).getChildCount());
    }

    @Test
    public void addAdShowsTheOwnBannerWhenSlot17HoldsAnAd() throws Exception {
        startServer();
        // Writes a slot-17 self-ad with an image and extra fields into the served data, before
        // Main starts asking for lists.
        TestSupport.selfAd(dir, "17", "img/b.png", "\"appKey\":\"com.example.colors\",\"ident\":\"5\"");
        OwnBanner own = new OwnBanner();
        TestSupport.plugin(replaced, "CustomBanner", own);
        startMain();
        // the app's own self-ad plugin takes slot 17's ad from one list of its own (two lists at
        // once would unpack the same zip twice)
        awaitSettled();
        // Putting the saved original back under "JalnorenAd" swaps SelfAds out only after the
        // bootstrap's list is answered, so the app's plugin gets just the one list requested next.
        TestSupport.plugin(replaced, "JalnorenAd", replaced.get("JalnorenAd"));
        PlatformSystem.requestAdList("17");
        await(() -> !PlatformSystem.getADData("17").isEmpty());

        PlatformSystem.addAd(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The banner view was created for the item whose advertiser type is "99", the one
        // OwnBanner handles, and it is the only banner in the content frame.
        assertEquals("99", own.shown.getAdvertiserType());
        assertEquals(1, banners(main.get()).size());
    }

    @Test
    public void showOpenScreenShowsTheNetworksAdWhenReady() throws Exception {
        startServer();
        // the open-screen config the previous start stored
        SpUtil.putString("SU_AT", "13");
        SpUtil.putString("SU_AF", "1");
        SpUtil.putString("SU_AI", "gdt-app");
        SpUtil.putString("SU_UI", "gdt-splash");
        startMain();

        assertTrue(AdManagerPao.isOpenScreenReady());
        PlatformSystem.showOpenScreen();
        assertNotNull(find(main.get(), "AD Gdt gdt-splash"));
        // Showing uses up the open-screen ad, so readiness drops back to false.
        assertFalse(AdManagerPao.isOpenScreenReady());
    }

    @Test
    public void requestAdListAndParentCenterAdPostANewAdListRequest() throws Exception {
        startServer();
        startMain();
        awaitSettled();
        // The baselines are taken after settling, so the counts below measure only the two new
        // calls.
        int lists = count("ad/list");
        int handed = selfAds.handed.size();

        PlatformSystem.requestAdList("5");
        await(() -> selfAds.handed.size() == handed + 1);
        PlatformSystem.requestParentCenterAd();
        await(() -> selfAds.handed.size() == handed + 2);
        assertEquals(lists + 2, count("ad/list"));
        // the parent center's ads are asked for under its own position
        assertEquals(Arrays.asList("5", "101"), selfAds.handed.subList(handed, handed + 2));
    }

    // ---------------------------------------------------------------------------------------

    /** Waits until token and switches are in and every list posted so far is answered. */
    private void awaitSettled() throws Exception {
        // Settled means that a token is stored, a list has been handed, the banner switch is
        // stored, and there is one SelfAds record for every ad/list request the stub saw. For
        // example, 2 requests with 1 handed and 1 local counts as settled.
        Callable<Boolean> settled = () -> !storedToken().isEmpty() && !selfAds.handed.isEmpty()
                && "1".equals(SpUtil.getString("thirdad_banner_state", ""))
                && selfAds.handed.size() + selfAds.local.size() == count("ad/list");
        await(settled);
        // Checking twice around a pause catches a request posted just after the first check
        // passed, which would make the counts unequal again.
        Thread.sleep(300);
        await(settled);
    }

    /** Starts the stand-in on a copy of the test data without the files named. */
    private void startServer(String... without) throws Exception {
        // newFolder fails if the folder already exists, so startServer can run only once per test.
        dir = tmp.newFolder("backend");
        stub = TestSupport.serveBackend(dir);
        for (String name : without) {
            Files.delete(new File(dir, name).toPath());
        }
        // SelfAds is joined after the stub starts and before Main is created, so the bootstrap's
        // list reaches it.
        TestSupport.plugin(replaced, "JalnorenAd", selfAds);
    }

    private void startMain() {
        main = Robolectric.buildActivity(Main.class).setup();
    }

    @After
    public void tearDown() {
        // main is still null when a test failed before startMain.
        if (main != null) main.pause().stop().destroy();
        TestSupport.stop(stub);
        TestSupport.restore(replaced);
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        // The request paths in the order the stub logged them, such as "key/public" or "ad/list".
        for (BackendStub.Request r : stub.requests()) paths.add(r.path);
        return paths;
    }

    private int count(String path) {
        int n = 0;
        // Counts exact matches, so the paths ["ad/list", "ad/switch", "ad/list"] give 2 for
        // "ad/list".
        for (String p : paths()) if (p.equals(path)) n++;
        return n;
    }

    /** Where TokenRequester keeps its keys. */
    private static String storedToken() {
        // App.writeSDCard chooses the store: the key chain when it is set, otherwise preferences.
        // store follows the same choice, so reads and writes meet.
        return App.writeSDCard ? KeyChainUtil.get().getKeyChain("enToken20169") : SpUtil.getString("enToken20169", "");
    }

    private static void store(String key, String value) {
        if (App.writeSDCard) KeyChainUtil.get().setKeyChain(key, value);
        else SpUtil.putString(key, value);
    }

    private static List<LinearLayout> banners(Activity activity) {
        List<LinearLayout> banners = new ArrayList<>();
        // Only direct children of the content frame count, so a LinearLayout nested deeper is not
        // taken for a banner.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof LinearLayout) banners.add((LinearLayout) content.getChildAt(i));
        }
        return banners;
    }

    private static View find(Activity activity, String text) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            // contentEquals compares characters, so the match holds whatever CharSequence type the
            // TextView returns.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        }
        return null;
    }

    /** The self-ad plugin, recording what the ad manager hands it. */
    public static class SelfAds extends TestSupport.NoSelfAds {
        final List<String> handed = new java.util.concurrent.CopyOnWriteArrayList<>();
        final List<String> local = new java.util.concurrent.CopyOnWriteArrayList<>();
        List<JsonInfoBean> data;

        /**
         * Keeps only the latest list but every position, so handed.size() is the number of lists
         * handed over.
         */
        @Override public void onHandleData(List<JsonInfoBean> list, String position) {
            data = list;
            handed.add(position);
        }
        /**
         * A position recorded here means the manager used local data for it instead of a fetched
         * list.
         */
        @Override public void handleLocalData(String position) { local.add(position); }
    }

    /** The app's own banner plugin (advertiser "99"), recording the item it is asked to show. */
    public static class OwnBanner extends BasePlugin implements IBanner {
        AdConfigItemBean shown;

        /**
         * Accepting every item lets the manager choose this plugin for the slot-17 ad.
         */
        @Override public boolean checkBanner(AdConfigItemBean bean) { return true; }
        @Override public void preloadBanner(AdConfigItemBean bean, IBannerCallback callback) { }
        @Override public View createBannerView(AdConfigItemBean bean, IBannerCallback callback) {
            shown = bean;
            // The returned view is an empty one on the current activity; what matters is the item
            // recorded above.
            return new View(App.get().getCurAct());
        }
    }
}
