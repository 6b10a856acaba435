/*
 * Forwards box calls to the plugin registered as "Box". Without it, queries give neutral answers
 * (false, an empty list or "") and commands do nothing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IBox;

import java.util.ArrayList;
import java.util.List;

public class BoxPao extends BasePao {

    private static final String NAME = "Box";

    public static boolean isOpenLocalBox() {
        IBox plugin = (IBox) getPlugin(NAME);
        return plugin != null && plugin.isOpenLocalBox();
    }

    public static void openLocalBox() {
        IBox plugin = (IBox) getPlugin(NAME);
        if (plugin == null) return;
        plugin.openLocalBox();
    }

    /**
     * An empty list without the plugin: callers iterate it directly.
     */
    public static List<String> getEnjoyData() {
        IBox plugin = (IBox) getPlugin(NAME);
        // A new ArrayList on each call without the plugin, never null.
        if (plugin == null) return new ArrayList<>();
        return plugin.getEnjoyData();
    }

    public static String getBoxChannelData() {
        IBox plugin = (IBox) getPlugin(NAME);
        if (plugin == null) return "";
        // "" stands for both "no channel data" and "no plugin".
        return plugin.getBoxChannelData();
    }
}
