/*
 * Stand-in for the "ScenePause" plugin, whose code is not part of this source: it shows
 * ScenePauseActivity, a plain pause screen, over the game.
 */
package com.jalnoren.plugin.scenepause;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IScenePause;

public class PluginScenePause extends BasePlugin implements IScenePause {

    @Override
    public void showPauseScene() {
        Activity activity = App.get().mainActivity;
        if (activity == null) return;
        activity.startActivity(new Intent(activity, ScenePauseActivity.class));
    }
}
