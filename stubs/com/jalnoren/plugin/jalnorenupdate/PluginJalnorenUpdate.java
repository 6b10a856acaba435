/*
 * Stand-in for the "JalnorenUpdate" plugin, whose code is not part of this source. When the game
 * screen is created it asks the backend for the update info as PluginAppUpdate does; isUpdate()
 * tells whether a newer version was offered, and launchJalnorenUpdate() downloads and installs it.
 */
package com.jalnoren.plugin.jalnorenupdate;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.appupdate.PluginAppUpdate;
import com.jalnoren.plugins.interfaces.IJalnorenUpdate;

import org.json.JSONObject;

public class PluginJalnorenUpdate extends BasePlugin implements IJalnorenUpdate {

    private JSONObject update;

    @Override
    public void onCreate() {
        PluginAppUpdate.request("", body -> update = PluginAppUpdate.newer(body));
    }

    @Override
    public boolean isUpdate() {
        return update != null;
    }

    @Override
    public void launchJalnorenUpdate() {
        if (update != null) PluginAppUpdate.download(update);
    }
}
