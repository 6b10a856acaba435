/*
 * Drives Main activities through their lifecycle and checks how App tracks them: the current and
 * previous activity, the count of shown activities, and audio focus taken on resume and given up
 * once nothing is shown. A second test checks that PlatformSystem.exit finishes the open activity
 * and requests exit status 0. That status is captured through TestSupport.exitStatus.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import com.jalnoren.TestSupport;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.sinyee.jalnoren.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

    @Test
    public void activitiesAreTrackedAndPluginHooksReached() {
        App app = App.get();
        ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        ActivityController<Main> first = Robolectric.buildActivity(Main.class).setup();
        // PluginAudioFocus takes audio focus through PluginManager's onResume(Activity)
        assertNotNull(audio.getLastAudioFocusRequest());
        // Starting a second activity makes it current and moves the first into the
        // previous-activity slot.
        ActivityController<Main> second = Robolectric.buildActivity(Main.class).setup();
        assertSame(second.get(), app.curActivity);
        assertSame(second.get(), app.getCurAct());
        assertSame(first.get(), app.getLastAct());
        assertTrue(app.isMainAct());

        first.pause().stop();
        second.pause().stop();
        // Both activities are stopped, so the shown count must be back at 0, and focus is expected
        // to have been abandoned once none was on screen.
        assertEquals(0, app.curShowActNum);
        assertNotNull(audio.getLastAbandonedAudioFocusListener());

        // Destroying the current activity brings the first back as current and leaves no previous
        // one.
        second.destroy();
        assertSame(first.get(), app.getCurAct());
        assertNull(app.getLastAct());
        first.destroy();
    }

    @Test
    public void exitFinishesTheActivitiesAndLeavesThroughAiolos() throws Exception {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        // exitStatus gives back the status the exit call asked for, and the test expects 0.
        int exitStatus = TestSupport.exitStatus(PlatformSystem::exit);
        assertTrue(main.isFinishing());
        assertEquals(0, exitStatus);
        // The controller is still torn down so that the activity does not outlive the test.
        controller.pause().stop().destroy();
    }
}
