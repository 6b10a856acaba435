package com.jalnoren.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.log.PluginLog;
import com.jalnoren.plugins.pao.LogPao;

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
        LogPao.addFunction("score", (type, place, zbuffer) -> handed.add(type + " " + place + " " + zbuffer));
        LogPao.addGameLog("score", "level1", 2);
        LogPao.addGameLog("other", "menu", 1);
        AiolosAnalytics.get().recordEvent("ev-1");

        assertEquals(Collections.singletonList("score level1 2"), handed);
        List<String> kept = log.getLogs();
        assertTrue(kept.toString(), kept.contains("game: score level1 2"));
        assertTrue(kept.toString(), kept.contains("game: other menu 1"));
        assertTrue(kept.toString(), kept.contains("um true: ev-1"));
    }
}
