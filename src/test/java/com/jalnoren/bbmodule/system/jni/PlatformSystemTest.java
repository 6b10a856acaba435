/*
 * Checks that PlatformSystem routes the game's calls to plugins and that its facades answer
 * defaults when a plugin is missing. The parent-centre dialog call answers "1" with the plugin
 * joined and "0" once it is removed. The camera calls answer false and -1 without a camera plugin.
 * TestSupport.plugin records each replaced entry in the map, so the finally block can put the
 * originals back.
 */
package com.jalnoren.bbmodule.system.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalnoren.TestSupport;
import com.jalnoren.base.BasePlugin;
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
 * its default while its plugin is absent. (A present camera plugin: RemotePluginsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformSystemTest {

    @Test
    public void aJoinedPluginAnswersAndAnAbsentOneGivesTheFacadeDefault() {
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        Map<String, BasePlugin> replaced = new HashMap<>();
        try {
            // the parent centre, as the build joins it
            assertEquals("1", PlatformSystem.showUpdateBabyInfoDialog());
            // Passing null leaves no plugin under the key, and the original is kept in replaced.
            TestSupport.plugin(replaced, "ParentCenter", null);
            assertEquals("0", PlatformSystem.showUpdateBabyInfoDialog());

            // a build without a camera plugin
            TestSupport.plugin(replaced, "Camera", null);
            assertFalse(PlatformSystem.hasCamera());
            assertEquals(-1, PlatformSystem.getCamarePosition());
        } finally {
            // Restoring in finally keeps a failed assertion from leaving later tests without their
            // plugins.
            TestSupport.restore(replaced);
            main.pause().stop().destroy();
        }
    }
}
