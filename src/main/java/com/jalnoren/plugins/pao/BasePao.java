/*
 * Reads PluginManager's plugins map directly on each call, with no caching or casting; subclasses
 * cast the result to their own interface.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.managers.PluginManager;

/**
 * Base of the facades: looks a plugin up by name on every call; null when it is absent.
 */
public class BasePao {

    public static BasePlugin getPlugin(String name) {
        return PluginManager.get().plugins.get(name);
    }
}
