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
import com.jalnoren.utils.deviceutils.DeviceUtil;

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
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The jobs of PlatformSystem's device, store, file, sound and toast methods, called the way its
 * methods call the utilities.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformSystemUtilsTest {

    private static final String SOUND = "sound/nowifi_we_re.mp3";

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

        assertEquals(Build.MODEL, new JSONObject(DeviceUtil.getDeviceInfo()).getString("model"));
        assertEquals("1.0", DeviceUtil.getVersionName());
        assertEquals("com.jalnoren", app.packName);
        assertEquals("zht", UIUtil.getLanguage());
        assertEquals("TW", Locale.getDefault().getCountry());
        assertEquals(Build.MODEL, UIUtil.getDeviceModel());
        assertEquals("Carrier X", UIUtil.getCarrier(app));
        assertEquals("a1b2c3", UIUtil.getAndroidID());
        assertEquals("a1b2c3", DeviceUtil.getDeviceId(app));
        assertTrue(UIUtil.isTablet());
        assertEquals("0", app.METADATA.getInt("APP_AGE", 0) + "");
        assertEquals("A001", app.METADATA.getString("UMENG_CHANNEL", ""));
        assertEquals("", app.METADATA.getString("NO_SUCH_KEY", ""));

        // without an Android id the device id is the kept UUID
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String id = DeviceUtil.getDeviceId(app);
        assertEquals(36, id.length());
        assertEquals(id, DeviceUtil.getDeviceId(app));
    }

    @Test
    public void keyValueStoreAndKeyChainSurviveAReinstall() throws Exception {
        App.writeSDCard = true;
        KeyChainUtil keyChain = KeyChainUtil.get();
        keyChain.setKeyChain("level", "7");
        keyChain.writeRealTime("clock", "12:00");
        SpUtil.putString("music", "on");

        // a reinstall wipes the app's own files; the key chain is on the SD card
        BBFileUtil.removeDirectory(App.get().getFilesDir().getAbsolutePath());
        assertEquals("7", keyChain.getKeyChain("level"));
        assertEquals("12:00", keyChain.readRealTime("clock"));
        assertEquals("on", SpUtil.getString("music", ""));
        assertEquals("", SpUtil.getString("absent", ""));
        assertEquals("", keyChain.getKeyChain("absent"));

        assertTrue(keyChain.deleteKeyChain("level"));
        assertEquals("", keyChain.getKeyChain("level"));
        assertFalse(keyChain.deleteKeyChain("level"));

        // without the SD card the values stay in the app
        App.writeSDCard = false;
        assertEquals("", keyChain.getKeyChain("clock"));
        keyChain.setKeyChain("clock", "13:00");
        assertEquals("13:00", keyChain.getKeyChain("clock"));
        App.writeSDCard = true;
        assertEquals("12:00", keyChain.getKeyChain("clock"));
    }

    @Test
    public void brokenKeyChainFileThrowsSoItsOwnerCanDropIt() throws Exception {
        File file = new File(C.Path.PUBLIC_PATH, "ilist");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write("{not a map".getBytes("UTF-8"));
        out.close();
        try {
            KeyChainUtil.get().readKeyChainFile(file.getPath());
            fail();
        } catch (Exception expected) {
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("k", "v");
        KeyChainUtil.get().writeKeyChainFile(file.getPath(), map);
        assertEquals(map, KeyChainUtil.get().readKeyChainFile(file.getPath()));
    }

    @Test
    public void filesAssetsSdCardAndZip() throws Exception {
        File dir = new File(SDCardUtil.getSDPATH(), "jobs");
        BBFileUtil.copyAssets(dir.getPath(), SOUND, "copy.mp3");
        byte[] sound = AssetsUtil.readFormAssets(SOUND);
        assertTrue(sound.length > 1000);
        assertArrayEquals(sound, BBFileUtil.readFromSdcardDir("jobs/copy.mp3"));
        assertTrue(BBFileUtil.checkFileInSdcardDir("jobs/copy.mp3"));
        BBFileUtil.open(new File(dir, "copy.mp3").getPath());
        Intent view = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertTrue(AssetsUtil.existsAssets(SOUND));
        assertTrue(AssetsUtil.existsAssets("res/mov"));
        assertFalse(AssetsUtil.existsAssets("sound/none.mp3"));
        assertNull(AssetsUtil.readFormAssets("sound/none.mp3"));

        BBFileUtil.writeToFilesDir("save/slot1.dat", new byte[]{1, 2, 3});
        assertTrue(BBFileUtil.checkFileInFilesDir("save/slot1.dat"));
        assertArrayEquals(new byte[]{1, 2, 3}, BBFileUtil.readFromFilesDir("save/slot1.dat"));
        assertFalse(BBFileUtil.checkFileInFilesDir("save/slot2.dat"));

        File zip = new File(dir, "pack.zip");
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
        zos.putNextEntry(new ZipEntry("pack/a/b.txt"));
        zos.write("hello".getBytes("UTF-8"));
        zos.close();
        assertTrue(ZipUtil.unzip(zip.getPath(), dir.getPath()));
        assertArrayEquals("hello".getBytes("UTF-8"), BBFileUtil.readFromSdcardDir("jobs/pack/a/b.txt"));
        assertFalse(ZipUtil.unzip(new File(dir, "none.zip").getPath(), dir.getPath()));

        assertTrue(BBFileUtil.removeFile(zip.getPath()));
        assertFalse(BBFileUtil.removeFile(zip.getPath()));
        assertTrue(BBFileUtil.removeDirectory(dir.getPath()));
        assertFalse(dir.exists());

        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 600, 512);
        assertEquals(512L * ShadowStatFs.BLOCK_SIZE, Long.parseLong(SDCardUtil.getSDAvailableSize()));
        assertEquals(1000L * ShadowStatFs.BLOCK_SIZE, Long.parseLong(SDCardUtil.getSDTotalSize()));
        assertEquals(2, UIUtil.getSDCardAvailaleSize());
    }

    @Test
    public void soundsPlayPauseResumeAndStop() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        // a file path: Robolectric cannot read the descriptor of an asset on Java 17
        String file = App.get().getFilesDir() + "/sound/a.mp3";
        BBFileUtil.copyAssets(App.get().getFilesDir() + "/sound", SOUND, "a.mp3");
        MediaPlayerUtil.GameSound sound = MediaPlayerUtil.GameSound.get();
        assertEquals(1.5f, sound.getSoundDuration(file), 0.001f);
        int music = sound.playSound(file, true);
        int effect = sound.playSound(file, false);
        assertNotEquals(music, effect);
        assertTrue(sound.londSoundIsPlaying(music));

        sound.pauseSound(music);
        assertFalse(sound.londSoundIsPlaying(music));
        sound.resumeSound(music);
        assertTrue(sound.londSoundIsPlaying(music));
        sound.changeAudioVolume(music, 0.5f);

        sound.pauseAllSound();
        assertFalse(sound.londSoundIsPlaying(music));
        assertFalse(sound.londSoundIsPlaying(effect));
        sound.resumeAllSound();
        assertTrue(sound.londSoundIsPlaying(effect));

        sound.stopSound(effect);
        assertFalse(sound.londSoundIsPlaying(effect));
        assertTrue(sound.londSoundIsPlaying(music));
        sound.stopAllSound();
        assertFalse(sound.londSoundIsPlaying(music));
        assertEquals(-1, sound.playSound("sound/none.mp3", false));
    }

    @Test
    public void toastsShowAndTheDeviceVibrates() {
        ToastUtil.toastShort("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        ToastUtil.toastLong("loading");
        assertEquals("loading", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        DeviceUtil.vibrate();
        Vibrator vibrator = (Vibrator) App.get().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }
}
