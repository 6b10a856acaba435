/*
 * Forwards showRest to the "Rest" plugin and does nothing when that plugin is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IRest;

public class RestPao extends BasePao {

    public static void showRest(){
        IRest plugin = (IRest) getPlugin("Rest");
        if (plugin == null) return;
        plugin.showRest();
    }
}
