package com.jalnoren.bbmodule.system.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugins.interfaces.ICamera;
import com.sinyee.jalnoren.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's calls reach the plugins through PlatformSystem and the facades, and a facade answers
 * its default while its plugin is absent.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformSystemTest {

    @Test
    public void aJoinedPluginAnswersAndAnAbsentOneGivesTheFacadeDefault() {
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        Map<String, BasePlugin> built = new HashMap<>(PluginManager.get().plugins);
        try {
            // the parent centre, as the build joins it
            assertEquals("1", PlatformSystem.showUpdateBabyInfoDialog());
            PluginManager.get().plugins.remove("ParentCenter");
            assertEquals("0", PlatformSystem.showUpdateBabyInfoDialog());
        } finally {
            PluginManager.get().plugins.putAll(built);
            main.pause().stop().destroy();
        }
    }

    @Test
    public void gameCallsReachTheirPluginOrTheFacadeDefault() {
        // a build without a camera plugin: the facade's defaults
        BasePlugin built = PluginManager.get().plugins.remove("Camera");
        try {
            assertFalse(PlatformSystem.hasCamera());
            assertEquals(-1, PlatformSystem.getCamarePosition());

            // a camera plugin registered under its name is reached on the next call
            PluginManager.get().plugins.put("Camera", new Camera());
            PlatformSystem.openCamera(1, 90, 1);
            assertTrue(PlatformSystem.isCameraOpen());
            assertEquals(1, PlatformSystem.getCamarePosition());
        } finally {
            PluginManager.get().plugins.remove("Camera");
            if (built != null) PluginManager.get().plugins.put("Camera", built);
        }
    }

    /** The camera plugin's code is not in this source; this one keeps what the game asks of it. */
    static class Camera extends BasePlugin implements ICamera {
        int position = -1;

        public boolean hasCamera() { return true; }
        public boolean canSwitchCamera() { return false; }
        public void switchCamera(int position) { this.position = position; }
        public int getCamarePosition() { return position; }
        public boolean isCameraOpen() { return position >= 0; }
        public void openCamera(int position) { this.position = position; }
        public void closeCamera() { position = -1; }
        public void photograph() { }
    }
}
