/*
 * Asks the plugin under the public NAME key to show the pause scene, skipping the call when that
 * plugin is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IScenePause;

public class ScenePausePao extends BasePao {

    public static final String NAME = "ScenePause";

    public static void showPauseScene(){
        IScenePause plugin = (IScenePause) getPlugin(NAME);
        if (plugin == null) return;
        plugin.showPauseScene();
    }
}
