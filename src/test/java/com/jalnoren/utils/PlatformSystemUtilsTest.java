/*
 * Runs PlatformSystem's device, storage, file, sound, toast and vibration calls under Robolectric
 * and checks each against what the shadows were given or recorded. Each test sets its inputs first
 * (secure settings, telephony, StatFs stats, media info) and only then calls PlatformSystem.
 * App.writeSDCard is a static switch shared by all tests that chooses where the key chain lives.
 * It is saved per instance and restored after each test, so one test's setting cannot leak into
 * the next.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The game's calls for device and app info, the key-value store and key chain, files, sounds,
 * toasts and vibration.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformSystemUtilsTest {

    private static final String SOUND = "sound/nowifi_we_re.mp3";

    /**
     * JUnit makes a new instance for each test, so this reads the flag before the test changes it.
     */
    private final boolean writeSDCard = App.writeSDCard;

    @After
    public void restore() {
        App.writeSDCard = writeSDCard;
    }

    @Test
    @Config(qualifiers = "zh-rTW-xlarge")
    public void deviceAndAppInfo() throws Exception {
        App app = App.get();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("Carrier X");

        assertEquals(Build.MODEL, new JSONObject(PlatformSystem.getDeviceInfo()).getString("model"));
        assertEquals("1.0", PlatformSystem.getVersionName());
        assertEquals("com.jalnoren", PlatformSystem.getPackageName());
        assertEquals("com.jalnoren", PlatformSystem.getAppID());
        assertEquals("zht", PlatformSystem.getLanguage());
        assertEquals("TW", PlatformSystem.getCountry());
        assertEquals(Build.MODEL, PlatformSystem.getDeviceModel());
        assertEquals("Carrier X", PlatformSystem.getCarrier());
        assertEquals("a1b2c3", PlatformSystem.getAndroidId());
        assertEquals("a1b2c3", PlatformSystem.getDeviceId());
        assertTrue(PlatformSystem.isTablet());
        assertEquals("0", PlatformSystem.getAppAge());
        // "A001" comes from the app's meta-data; a missing key gives "" rather than null.
        assertEquals("A001", PlatformSystem.getMetaData("UMENG_CHANNEL"));
        assertEquals("", PlatformSystem.getMetaData("NO_SUCH_KEY"));

        // without an Android id the device id is the kept UUID
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String id = PlatformSystem.getDeviceId();
        assertEquals(36, id.length());
        assertEquals(id, PlatformSystem.getDeviceId());
        assertEquals(id, PlatformSystem.getGUID());
    }

    @Test
    public void keyValueStoreAndKeyChainSurviveAReinstall() throws Exception {
        // true sends the key chain to the SD card copy, which is why it outlives the files
        // directory below.
        App.writeSDCard = true;
        PlatformSystem.setKeyChain("level", "7");
        PlatformSystem.writeRealTime("clock", "12:00");
        SpUtil.putString("music", "on");

        // a reinstall wipes the app's own files; the key chain is on the SD card
        PlatformSystem.removeDirectory(App.get().getFilesDir().getAbsolutePath());
        assertEquals("7", PlatformSystem.getKeyChain("level"));
        assertEquals("12:00", PlatformSystem.readRealTime("clock"));
        assertEquals("on", PlatformSystem.getStringForKey("music"));
        assertEquals("", PlatformSystem.getStringForKey("absent"));
        assertEquals("", PlatformSystem.getKeyChain("absent"));

        assertTrue(PlatformSystem.deleteKeyChain("level"));
        assertEquals("", PlatformSystem.getKeyChain("level"));
        // deleteKeyChain is true only when the key was there, so the second delete gives false.
        assertFalse(PlatformSystem.deleteKeyChain("level"));

        // without the SD card the values stay in the app
        App.writeSDCard = false;
        // "clock" was written by writeRealTime, which lands where the SD-card key chain reads (see
        // the last line); the in-app store never got it, so the result is "".
        assertEquals("", PlatformSystem.getKeyChain("clock"));
        PlatformSystem.setKeyChain("clock", "13:00");
        assertEquals("13:00", PlatformSystem.getKeyChain("clock"));
        App.writeSDCard = true;
        assertEquals("12:00", PlatformSystem.getKeyChain("clock"));
    }

    @Test
    public void brokenKeyChainFileThrowsSoItsOwnerCanDropIt() throws Exception {
        File file = new File(C.Path.PUBLIC_PATH, "ilist");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // Not a valid map: readKeyChainFile must throw rather than return an empty map, so its
        // caller can tell the file is broken and drop it.
        out.write("{not a map".getBytes("UTF-8"));
        out.close();
        try {
            KeyChainUtil.get().readKeyChainFile(file.getPath());
            fail();
        } catch (Exception expected) {
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("k", "v");
        // Writing a map over the broken file replaces it, and reading gives back an equal map.
        KeyChainUtil.get().writeKeyChainFile(file.getPath(), map);
        assertEquals(map, KeyChainUtil.get().readKeyChainFile(file.getPath()));
    }

    @Test
    public void filesAssetsSdCardAndZip() throws Exception {
        File dir = new File(SDCardUtil.getSDPATH(), "jobs");
        // copyAssets(targetDir, assetPath, newName) creates the missing "jobs" folder itself; the
        // copy is then read relative to the SD root as "jobs/copy.mp3".
        PlatformSystem.copyAssets(dir.getPath(), SOUND, "copy.mp3");
        byte[] sound = PlatformSystem.readFromAssets(SOUND);
        assertTrue(sound.length > 1000);
        assertArrayEquals(sound, PlatformSystem.readFromSdcardDir("jobs/copy.mp3"));
        assertTrue(PlatformSystem.checkFileInSdcardDir("jobs/copy.mp3"));
        assertTrue(PlatformSystem.isExistInSDCard(dir.getPath() + "/copy.mp3"));
        // open sends ACTION_VIEW with a content: URI, so the file is handed out through a provider
        // rather than as a file: URI.
        PlatformSystem.open(new File(dir, "copy.mp3").getPath());
        Intent view = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertTrue(PlatformSystem.existsAssets(SOUND));
        // existsAssets is also true for a folder, while a missing asset reads as null instead of
        // throwing.
        assertTrue(PlatformSystem.existsAssets("res/mov"));
        assertFalse(PlatformSystem.existsAssets("sound/none.mp3"));
        assertNull(PlatformSystem.readFromAssets("sound/none.mp3"));
        // filepathes gives "assets/" plus the path for an asset, but the absolute path for a file
        // found in the files directory, as checked for the saved slot.
        assertEquals("assets/" + SOUND, PlatformSystem.filepathes(SOUND));

        PlatformSystem.writeToFilesDir("save/slot1.dat", new byte[]{1, 2, 3});
        assertTrue(PlatformSystem.checkFileInFilesDir("save/slot1.dat"));
        assertArrayEquals(new byte[]{1, 2, 3}, PlatformSystem.readFromFilesDir("save/slot1.dat"));
        assertFalse(PlatformSystem.checkFileInFilesDir("save/slot2.dat"));
        assertEquals(App.get().getFilesDir() + "/save/slot1.dat", PlatformSystem.filepathes("save/slot1.dat"));

        File zip = new File(dir, "pack.zip");
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
        zos.putNextEntry(new ZipEntry("pack/a/b.txt"));
        zos.write("hello".getBytes("UTF-8"));
        zos.close();
        // Entries keep their folders: "pack/a/b.txt" lands at jobs/pack/a/b.txt under the target.
        assertTrue(PlatformSystem.unzip(zip.getPath(), dir.getPath()));
        assertArrayEquals("hello".getBytes("UTF-8"), PlatformSystem.readFromSdcardDir("jobs/pack/a/b.txt"));
        // A missing archive makes unzip return false rather than throw.
        assertFalse(PlatformSystem.unzip(new File(dir, "none.zip").getPath(), dir.getPath()));

        assertTrue(PlatformSystem.removeFile(zip.getPath()));
        assertFalse(PlatformSystem.removeFile(zip.getPath()));
        assertTrue(PlatformSystem.removeDirectory(dir.getPath()));
        assertFalse(dir.exists());

        // The arguments are block count 1000, free 600 and available 512. The available size must
        // use the available count, not the free one, so it is 512 × BLOCK_SIZE, while the total is
        // 1000 × BLOCK_SIZE.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 600, 512);
        assertEquals(512L * ShadowStatFs.BLOCK_SIZE, Long.parseLong(PlatformSystem.getSDAvailableSize()));
        assertEquals(1000L * ShadowStatFs.BLOCK_SIZE, Long.parseLong(PlatformSystem.getSDTotalSize()));
        assertEquals(2, PlatformSystem.getMemUnUsed());
    }

    @Test
    public void soundsPlayPauseResumeAndStop() {
        // Every data source reports 1500 ms, so soundDuration must give 1.5, the milliseconds
        // divided by 1000.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        // a file path: Robolectric cannot read the descriptor of an asset on Java 17
        String file = App.get().getFilesDir() + "/sound/a.mp3";
        // Copied into the files directory so the player is given a plain file path.
        PlatformSystem.copyAssets(App.get().getFilesDir() + "/sound", SOUND, "a.mp3");
        assertEquals(1.5f, PlatformSystem.soundDuration(file), 0.001f);
        // The flag marks a long sound; music and effect get distinct ids, and londSoundIsPlaying
        // tracks both.
        int music = PlatformSystem.playSound(file, true);
        int effect = PlatformSystem.playSound(file, false);
        assertNotEquals(music, effect);
        assertTrue(PlatformSystem.londSoundIsPlaying(music));

        PlatformSystem.pauseSound(music);
        assertFalse(PlatformSystem.londSoundIsPlaying(music));
        PlatformSystem.resumeSound(music);
        assertTrue(PlatformSystem.londSoundIsPlaying(music));
        // The id is passed as text padded with spaces; the call must accept it without throwing.
        PlatformSystem.changeAudioVolume(" " + music + " ", 0.5f);

        PlatformSystem.pauseAllSound();
        assertFalse(PlatformSystem.londSoundIsPlaying(music));
        assertFalse(PlatformSystem.londSoundIsPlaying(effect));
        PlatformSystem.resumeAllSound();
        assertTrue(PlatformSystem.londSoundIsPlaying(effect));

        PlatformSystem.stopSound(effect);
        assertFalse(PlatformSystem.londSoundIsPlaying(effect));
        assertTrue(PlatformSystem.londSoundIsPlaying(music));
        PlatformSystem.stopAllSound();
        assertFalse(PlatformSystem.londSoundIsPlaying(music));
        // A file that does not exist gives -1 instead of an id.
        assertEquals(-1, PlatformSystem.playSound("sound/none.mp3", false));
    }

    @Test
    public void toastsShowAndTheDeviceVibrates() {
        PlatformSystem.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        PlatformSystem.showToastLong("loading");
        assertEquals("loading", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        PlatformSystem.vibrate();
        Vibrator vibrator = (Vibrator) App.get().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // vibrate runs for 100 ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }
}
