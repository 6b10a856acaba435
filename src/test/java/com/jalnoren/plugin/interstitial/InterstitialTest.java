/*
 * Tests interstitial ads from the game's side. Before each test, fresh network plugins go into the
 * plugin map and the SDK's static session is reset. Creating Main then fetches the interstitial
 * config from BackendStub, or uses the built-in order, and loads networks one at a time until one
 * succeeds. showNative puts the first loaded ad's TextView into the content frame, where ads()
 * reads it back. tearDown destroys the activity, stops the stub and restores the map. The last
 * test only checks that four facade calls arrive at their plugin, in order.
 */
package com.jalnoren.plugin.interstitial;

import static com.jalnoren.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;
import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.admob.PluginAdmob;
import com.jalnoren.plugin.ironsource.PluginIronSource;
import com.jalnoren.plugins.interfaces.IInterstitialTest;
import com.jalnoren.plugins.interfaces.IYoMob;
import com.jalnoren.stub.BackendStub;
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

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Interstitial ads as the game asks for them (PlatformSystem): on the main activity's creation the
 * config comes from the backend stand-in (src/test/resources/interstitial) or the built-in order,
 * the networks load in turn through the ad SDK stand-ins, and showNative shows the first loaded ad.
 * Each test gets new Admob and IronSource plugins and a new IronSource session (its SDK is static),
 * as a new start would. The default locale (US) keeps the types 17 and 18 out.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStub stub;
    private ActivityController<Main> main;
    private final Map<String, BasePlugin> replaced = new HashMap<>();
    /**
     * Field initialisers run per test instance, so no loaded state carries over from one test to
     * the next.
     */
    private final PluginAdmob admob = new PluginAdmob();
    private final PluginIronSource ironSource = new PluginIronSource();

    @Before
    public void newNetworks() {
        TestSupport.plugin(replaced, "Admob", admob);
        TestSupport.plugin(replaced, "IronSource", ironSource);
        // Re-initialising the static SDK before each test drops the session left by the previous
        // test.
        IronSource.init(null, "");
    }

    @Test
    public void creationFetchesTheConfigAndLoadsTheNetworksInOrderUntilOneLoads() throws Exception {
        start(true);
        // 17 is kept out, Admob refuses format 4, IronSource loads: the last entry is not reached
        await(ironSource::isLoaded);
        // Loading stops at the first network that loads, so the other plugin is still not loaded.
        assertFalse(admob.isLoaded());
        // The posted body is URL-encoded, so it is decoded before its app key, platform and
        // version fields are matched.
        String form = URLDecoder.decode(TestSupport.posted(stub, "ad/interstitial"), "UTF-8");
        assertTrue(form, form.contains("app_key=" + App.get().packName) && form.contains("platform=2")
                && form.contains("version=" + App.get().versionCode));
    }

    @Test
    public void showNativeShowsTheFirstLoadedAdAndWithNoneLoadedLoadsTheNext() throws Exception {
        start(true);
        await(ironSource::isLoaded);
        PlatformSystem.showNative();
        assertEquals(Arrays.asList("AD IronSource is-key"), ads());

        // that ad is used: nothing is shown, and the next entry loads for a later show
        PlatformSystem.showNative();
        assertEquals(1, ads().size());
        // Waiting for the next network to load before the third call makes its ad the second entry
        // in the content frame.
        await(admob::isLoaded);
        PlatformSystem.showNative();
        assertEquals(Arrays.asList("AD IronSource is-key", "AD Admob adm-unit"), ads());
    }

    @Test
    public void withoutAServerConfigTheBuiltInOrderLoadsWithTheManifestIds() throws Exception {
        // With the IronSource key emptied, only the other network is left in the built-in order,
        // so its ad is the one shown.
        TestSupport.plugin(replaced, "IronSource", null);
        start(false);
        await(admob::isLoaded);
        PlatformSystem.showNative();
        // The ids in the text come from the manifest meta-data, since no server list was served.
        assertEquals(Arrays.asList("AD Admob admob-interstitial"), ads());
    }

    @Test
    public void biapLevelOneKeepsOnlyIronSource() throws Exception {
        // BIAP_LEVEL goes into App's shared meta-data before Main is created. It is removed in
        // finally, so later tests see the normal order.
        App.getMetaData().putInt("BIAP_LEVEL", 1);
        try {
            start(false);
            await(ironSource::isLoaded);
            PlatformSystem.showNative();
            PlatformSystem.showNative();
            // Idle so that any load the second call started has run before the assertions.
            shadowOf(Looper.getMainLooper()).idle();
            // with no ad left there is no further network to load
            assertEquals(Arrays.asList("AD IronSource ironsource-key"), ads());
            assertFalse(admob.isLoaded());
        } finally {
            App.getMetaData().remove("BIAP_LEVEL");
        }
    }

    @Test
    public void initAllLoadsTheRestOfAShortServerList() throws Exception {
        File dir = tmp.newFolder("backend");
        File config = new File(dir, "ad/interstitial");
        config.getParentFile().mkdirs();
        // A two-entry list, both entries with format 2. The first entry loads on creation, leaving
        // the second for initAll.
        Files.write(config.toPath(), ("{\"status\":\"1\",\"data\":[{\"21\":["
                + "{\"advertiserType\":\"15\",\"adFormat\":\"2\",\"adAppId\":\"is-key\",\"adUnitId\":\"\"},"
                + "{\"advertiserType\":\"8\",\"adFormat\":\"2\",\"adAppId\":\"adm-app\",\"adUnitId\":\"adm-unit\"}]}]}").getBytes());
        stub = TestSupport.serve(dir);
        main = Robolectric.buildActivity(Main.class).setup();
        await(ironSource::isLoaded);
        assertFalse(admob.isLoaded());

        // the walk ends at the list's end (on its own thread, so that a walk that never ends fails)
        Thread all = new Thread(((IInterstitialTest) PluginManager.get().plugins.get("Interstitial"))::initAll);
        all.setDaemon(true);
        all.start();
        all.join(5000);
        assertFalse(all.isAlive());
        await(admob::isLoaded);
    }

    @Test
    public void yomobCallsReachTheYoMobPlugin() {
        YoMob yoMob = new YoMob();
        TestSupport.plugin(replaced, "YoMob", yoMob);
        assertTrue(PlatformSystem.yomobCouldShowAd("level"));
        PlatformSystem.yomobReportAdAllow("a");
        PlatformSystem.yomobReportAdRejected("b");
        PlatformSystem.yomobShowAd("c");
        assertEquals(Arrays.asList("could level", "allow a", "rejected b", "show c"), yoMob.calls);
    }

    // ---------------------------------------------------------------------------------------

    /** Starts the backend stand-in, with or without the config, and the main activity. */
    private void start(boolean config) throws Exception {
        // Each start gets a new temporary folder. With config false the folder stays empty, so the
        // config request finds no file.
        File dir = tmp.newFolder("backend");
        if (config) {
            File to = new File(dir, "ad/interstitial");
            to.getParentFile().mkdirs();
            // The resource is copied to ad/interstitial, the path the stub serves for the config
            // request.
            Files.copy(Paths.get(getClass().getResource("/interstitial/ad/interstitial").toURI()), to.toPath());
        }
        stub = TestSupport.serve(dir);
        main = Robolectric.buildActivity(Main.class).setup();
    }

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
        TestSupport.stop(stub);
        TestSupport.restore(replaced);
    }

    /** The interstitial networks' ads over the game (Appodeal, asked first, shows its own). */
    private List<String> ads() {
        List<String> ads = new ArrayList<>();
        ViewGroup content = main.get().findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
            // For example, "AD IronSource is-key" is kept, while a TextView without the "AD "
            // prefix is skipped.
            if (text.startsWith("AD ") && !text.equals("AD Appodeal")) ads.add(text);
        }
        return ads;
    }

    /** The YoMob plugin, recording the game's calls. */
    public static class YoMob extends BasePlugin implements IYoMob {
        final List<String> calls = new ArrayList<>();

        /**
         * ArrayList.add always returns true, so this call both records the request and answers
         * that an ad could be shown.
         */
        @Override public boolean yomobCouldShowAd(String type) { return calls.add("could " + type); }
        @Override public void yomobReportAdAllow(String adsId) { calls.add("allow " + adsId); }
        @Override public void yomobReportAdRejected(String adsId) { calls.add("rejected " + adsId); }
        @Override public void yomobShowAd(String ads) { calls.add("show " + ads); }
    }
}
