package com.jalnoren.plugin.parental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.plugin.replugin.RePluginSettings;
import com.jalnoren.plugins.pao.RePluginPao;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.plugins.pao.TimerPao;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.jalnoren.utils.SpUtil;
import com.sinyee.jalnoren.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    private static final String REST = "com.jalnoren.plugin.rest";

    @Before
    public void setUp() throws IOException {
        // outside the night rest, whatever the time of the run
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_NightRest", "0");
        // the rest screen's RePlugin plugin is installed
        File file = new File(RePluginSettings.getPluginDir() + REST + ".jar");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), REST.getBytes());
        PackageInfo info = new PackageInfo();
        info.packageName = REST;
        info.versionCode = 1;
        shadowOf(App.get().getPackageManager()).setPackageArchiveInfo(file.getPath(), info);
        RePluginPao.getInstance().installRePlugin(REST);
    }

    private static void assertRestShown(Main main) {
        assertEquals(REST + ".activity.RestActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void play(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void playTimerCountsWarnsAndStartsTheRest() {
        // the game's screen in front: the timer counts a second at once and then every second (20
        // minutes a day, 3 minutes of rest); at 1020 seconds the sitting reminder shows
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        play(1019);
        assertEquals(App.get().getResources().getStringArray(R.array.alarm_hints)[3],
                ShadowToast.getTextOfLatestToast());
        assertEquals("0", TimerPao.getTimeTip());
        main.pause();
        assertEquals("1020", SpUtil.getString("USE_TIME", "0"));
        main.resume();
        play(0);

        TimerPao.tenSecondsIntoRest();
        play(9);
        assertEquals(-1, TimerPao.getResidualRestTime());
        play(1);
        assertEquals(180, TimerPao.getResidualRestTime());
        assertRestShown(main.get());
        // the rest is timed by the wall clock: it began three minutes ago
        SpUtil.putString("REST_START", System.currentTimeMillis() / 1000 - 180 + "");
        assertEquals(-1, TimerPao.getResidualRestTime());

        play(3);
        TimerPao.resetRestUseTime();
        play(2);
        main.pause();
        assertEquals("2", SpUtil.getString("USE_TIME", "0"));
        main.resume();
        play(0);

        TimerPao.intoRest();
        play(1);
        assertEquals(180, TimerPao.getResidualRestTime());
        main.pause().stop().destroy();
    }

    @Test
    public void showRestStartsTheRestScreen() {
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        RestPao.showRest();
        assertRestShown(main.get());
        main.pause().stop().destroy();
    }

    @Test
    public void sittingReminderFollowsTheParentCentreSwitch() {
        boolean sdCard = App.writeSDCard;
        App.writeSDCard = true;
        try {
            // the parent centre's switches are kept in the keychain
            PC_KeyChainUtils.INSTANCE.setKeyData("PC_NightRest", "0");
            PC_KeyChainUtils.INSTANCE.setKeyData("PC_SittingTip", "0");
            ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
            play(1030);
            assertNull(ShadowToast.getTextOfLatestToast());
            main.pause().stop().destroy();
        } finally {
            App.writeSDCard = sdCard;
        }
    }
}
