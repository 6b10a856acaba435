/*
 * Asks the "Shutdown" plugin to show the exit-game dialog and does nothing if it is missing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IShutdown;

public class ShutdownPao extends BasePao {

    public static void showExitGameDialog(){
        IShutdown plugin = (IShutdown) getPlugin("Shutdown");
        if (plugin == null) return;
        plugin.showExitGameDialog();
    }
}
