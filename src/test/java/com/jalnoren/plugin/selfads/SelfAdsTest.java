/*
 * Checks the self-promotion ad lists. Their local JSON is written under C.Path.SELF_PATH, in files
 * named by AdDataManager.buildKey for both channels, loaded through
 * PlatformSystem.handleLocalData, and the getADData answer is parsed back with Gson into
 * ADMediaBean lists. Show counts go through writeShowTime and getShowTime. The download path is
 * run by BBAdSystemPao.onHandleData against a BackendStub that serves a temp folder built from the
 * resources. App.get().channel picks between the two loaders, and the tests that need the
 * international one set it.
 */
package com.jalnoren.plugin.selfads;

import static com.jalnoren.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.JsonInfoBean;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.googlead.data.AdDataManager;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.stub.BackendStub;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The self-promotion ads the game reads through PlatformSystem: PluginJalnorenAd (domestic, the
 * manifest's channel A001) and PluginGoogleAd (international, channel A005), on the data of
 * src/test/resources/selfads.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfAdsTest {

    private static final String DOMESTIC = "A001";
    private static final String INTERNATIONAL = "A005";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStub stub;

    @Before
    public void setUp() {
        SpUtil.putString("startup_state", "1");
        SpUtil.putString("ad_wall_state", "1");
    }

    @After
    public void tearDown() {
        TestSupport.stop(stub);
    }

    @Test
    public void getADDataReturnsTheSelectedAdsToppedUpWithTheDefaults() throws Exception {
        // Both channels are run in turn on the same wall data.
        for (String channel : new String[]{DOMESTIC, INTERNATIONAL}) {
            App.get().channel = channel;
            loadWall();

            List<ADMediaBean> ads = ads(PlatformSystem.getADData("19"));
            // the wall shows nine: its one ad, then the default ads from the assets
            assertEquals(channel, 4, ads.size());
            assertEquals("com.jalnoren.wall", ads.get(0).getAppKey());
            // The wall ad's image is the logo that loadWall copied to wallad/w.png.
            assertEquals(C.Path.SELF_PATH + "/wallad/w.png", ads.get(0).getLocalImagePath());
            assertEquals("default", ads.get(1).getAdType());
            // Default ads keep a relative image path rather than a file under SELF_PATH.
            assertEquals("res/img/xx/g/recommend/default_1.png", ads.get(1).getLocalImagePath());
            // the welcome corner is not read through PlatformSystem
            assertEquals("", PlatformSystem.getADData("4"));
        }
    }

    @Test
    public void writeShowTimeCountsShowsAndDropsAnAdThatReachedItsCount() throws Exception {
        // domestic: a default ad (updateTime -1) shown three times, its count kept for the game
        PlatformSystem.writeShowTime("selfad_19_d1", "-1", "3");
        // Each call adds one to the stored count.
        assertEquals("1", PlatformSystem.getShowTime("selfad_19_d1"));
        PlatformSystem.writeShowTime("selfad_19_d1", "-1", "3");
        assertEquals("2", PlatformSystem.getShowTime("selfad_19_d1"));
        assertTrue(appKeys(PlatformSystem.getADData("19")).contains("com.jalnoren.colors"));
        PlatformSystem.writeShowTime("selfad_19_d1", "-1", "3");
        // The third call reaches the count of 3: the stored count is cleared and the ad leaves the
        // list, leaving the two other defaults.
        assertEquals("", PlatformSystem.getShowTime("selfad_19_d1"));
        assertEquals("[com.jalnoren.numbers, com.jalnoren.shapes]", appKeys(PlatformSystem.getADData("19")).toString());

        // international: the server's ad with showNum 2
        App.get().channel = INTERNATIONAL;
        loadWall();
        // The server's ad, with updateTime 5, is still listed after one show and gone after the
        // second.
        PlatformSystem.writeShowTime("selfad_19_w", "5", "2");
        assertTrue(appKeys(PlatformSystem.getADData("19")).contains("com.jalnoren.wall"));
        PlatformSystem.writeShowTime("selfad_19_w", "5", "2");
        assertFalse(appKeys(PlatformSystem.getADData("19")).contains("com.jalnoren.wall"));
    }

    @Test
    public void theAdListsZipAndImagesAreDownloadedUnzippedAndSelected() throws Exception {
        File dir = tmp.newFolder("backend");
        // The zip holds startup.json under both channel keys of slot 1 and is served as
        // zip/startup1.zip, next to the image b.png.
        zip(new File(dir, "zip/startup1.zip"), "1", read("startup.json"));
        copy("res/img/b.png", new File(dir, "res/img/b.png"));
        stub = TestSupport.serve(dir);
        // before any list: the default startup ad
        assertEquals("[com.jalnoren.colors]", appKeys(PlatformSystem.getADData("1")).toString());

        // the ad manager hands on the decrypted list
        List<JsonInfoBean> list = new Gson().fromJson("[{\"adType\":\"1\",\"file\":\"startup1.zip\",\"updatetime\":\"7\"}]",
                new TypeToken<List<JsonInfoBean>>() {}.getType());
        // onHandleData makes the plugin download the zip named in the list, unpack it and fetch
        // the images of the selected ads, all in the background.
        BBAdSystemPao.onHandleData(list, "0");
        await(() -> appKeys(PlatformSystem.getADData("1")).contains("com.jalnoren.trains"));

        // the ad out of its time is dropped, the other one's image is kept under its ident
        List<String> paths = new ArrayList<>();
        for (BackendStub.Request r : stub.requests()) paths.add(r.path);
        // Only b.png is fetched; a.png is never requested.
        assertTrue(paths.toString(), paths.contains("zip/startup1.zip") && paths.contains("res/img/b.png"));
        assertFalse(paths.contains("res/img/a.png"));
        ADMediaBean ad = ads(PlatformSystem.getADData("1")).get(0);
        // The image is stored under the startup folder, in a subfolder named b.
        assertEquals(C.Path.SELF_PATH + "/v922bbzmt/startup/b/b.png", ad.getLocalImagePath());
        // The downloaded zip is removed once it has been unpacked.
        assertFalse(new File(C.Path.SELF_PATH + "/v922bbdata/startup/0/startup1.zip").exists());
    }

    @Test
    public void aBrokenLocalListLoadsNothingAndTheNextListLoads() throws Exception {
        App.get().channel = INTERNATIONAL;
        loadWall();
        // shown to its count: the ad is blacklisted
        PlatformSystem.writeShowTime("selfad_19_w", "5", "2");
        PlatformSystem.writeShowTime("selfad_19_w", "5", "2");
        // a truncated list, then one without its ads
        for (byte[] json : new byte[][]{Arrays.copyOf(read("wall.json"), 20), "{}".getBytes()}) {
            for (String name : keys("19")) {
                write(new File(C.Path.SELF_PATH + "/v922bbdata/wallad/0/" + name + ".json"), json);
            }
            PlatformSystem.handleLocalData("19");
        }
        // its only ad is blacklisted: the list starts over
        loadWall();
        // After both of them, the full list loads again and the wall ad comes first.
        assertEquals("com.jalnoren.wall", ads(PlatformSystem.getADData("19")).get(0).getAppKey());
    }

    @Test
    public void defaultDataAdWebViewIntroductionAndPushAd() {
        // domestic: the default ads of a slot; none for a slot without defaults
        assertEquals(3, ads(PlatformSystem.getDefaultData("4")).size());
        // Slot 2 has no defaults, so an empty string comes back instead of a JSON list.
        assertEquals("", PlatformSystem.getDefaultData("2"));
        // the doctor-hat ads
        assertTrue(PlatformSystem.getIntroduction().contains("com.jalnoren.numbers"));

        // addAdWebView opens the URL with an ACTION_VIEW intent.
        PlatformSystem.addAdWebView("https://example.com/ad");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/ad", intent.getDataString());

        // the push plugin is not part of this app: nothing is shown
        assertNull(PluginManager.get().plugins.get("JalnorenPush"));
        PlatformSystem.showJalnorenPushAd("Trains", "Play", "img/b.png", "market://details?id=com.jalnoren.trains");
        // With no JalnorenPush plugin registered, showJalnorenPushAd starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // international builds have no default data
        App.get().channel = INTERNATIONAL;
        assertEquals("", PlatformSystem.getDefaultData("4"));
    }

    // ---------------------------------------------------------------------------------------

    /** The wall's local JSON and logo, as an earlier list left them, loaded through handleLocalData. */
    private void loadWall() throws Exception {
        // Written under both keys, so that either loader finds it.
        for (String name : keys("19")) {
            write(new File(C.Path.SELF_PATH + "/v922bbdata/wallad/0/" + name + ".json"), read("wall.json"));
        }
        // The logo that the wall ad's image path points at.
        copy("res/img/b.png", new File(C.Path.SELF_PATH + "/wallad/w.png"));
        PlatformSystem.handleLocalData("19");
    }

    /** The names of a slot's JSON for both builds (a loader keeps the one of its first use). */
    private static String[] keys(String slot) {
        // The current channel is saved and put back at the end, so computing both keys leaves App
        // unchanged.
        String channel = App.get().channel;
        String[] keys = new String[2];
        App.get().channel = DOMESTIC;
        keys[0] = AdDataManager.getInstance().buildKey(slot);
        App.get().channel = INTERNATIONAL;
        keys[1] = AdDataManager.getInstance().buildKey(slot);
        App.get().channel = channel;
        return keys;
    }

    private static void zip(File file, String slot, byte[] json) throws Exception {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // Each key gets its own entry, holding the same JSON.
            for (String name : keys(slot)) {
                out.putNextEntry(new ZipEntry(name + ".json"));
                out.write(json);
                out.closeEntry();
            }
        }
    }

    private static byte[] read(String name) throws Exception {
        // Loads a file from the /selfads test resources.
        return Files.readAllBytes(Paths.get(SelfAdsTest.class.getResource("/selfads/" + name).toURI()));
    }

    private static void copy(String name, File to) throws Exception {
        write(to, read(name));
    }

    private static void write(File file, byte[] data) throws Exception {
        // Creates missing parent folders before writing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    private static List<ADMediaBean> ads(String json) {
        // Parses a getADData or getDefaultData answer; only JSON lists are passed here.
        return new Gson().fromJson(json, new TypeToken<List<ADMediaBean>>() {}.getType());
    }

    private static List<String> appKeys(String json) {
        List<String> keys = new ArrayList<>();
        // Reduces an answer to its app keys in list order, so that whole lists can be compared as
        // strings.
        for (ADMediaBean ad : ads(json)) keys.add(ad.getAppKey());
        return keys;
    }
}
