/*
 * Rest plugin whose only job is passing showRest to the RestLauncher it owns for its whole
 * lifetime.
 */
package com.jalnoren.plugin.rest;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IRest;

/**
 * 描述：休息插件，休息界面在 RePlugin 插件中
 */
public class PluginRest extends BasePlugin implements IRest {

    private final RestLauncher launcher = new RestLauncher();

    @Override
    public void showRest() {
        launcher.launch();
    }
}
