/*
 * Checks that game log entries sent through PlatformSystem reach the plugin under the "Log" key. A
 * function registered for one type receives only entries of that type, formatted as "type place
 * number". Every entry, and a mirrored analytics event, is kept in the plugin's list with a "game:
 * " or "um " prefix. The cast at the start assumes the plugin map already holds "Log" when
 * PluginManager.get() returns.
 */
package com.jalnoren.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.log.PluginLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game's log (PlatformSystem.addGameLog/addLogFunction) reaches the "Log" plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLogTest {

    @Test
    public void gameLogIsKeptAndHandedToTheFunctionOfItsType() {
        PluginLog log = (PluginLog) PluginManager.get().plugins.get("Log");
        final List<String> handed = new ArrayList<>();
        PlatformSystem.addLogFunction("score", (type, place, zbuffer) -> handed.add(type + " " + place + " " + zbuffer));
        PlatformSystem.addGameLog("score", "level1", 2);
        // No function is registered for "other", so this entry is kept but handed to none, which
        // is why the handed list stays at one element.
        PlatformSystem.addGameLog("other", "menu", 1);
        // an Aiolos-recorded Umeng event is mirrored to the log
        PlatformSystem.sendEventUMeng("ev-1", "l", true);

        assertEquals(Collections.singletonList("score level1 2"), handed);
        List<String> kept = log.getLogs();
        assertTrue(kept.toString(), kept.contains("game: score level1 2"));
        assertTrue(kept.toString(), kept.contains("game: other menu 1"));
        assertTrue(kept.toString(), kept.contains("um true: ev-1, l"));
    }
}
