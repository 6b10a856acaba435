/*
 * Fetches a named plugin from PluginManager with an unchecked cast to the caller's type, so a
 * wrong type fails only where the result is used; both methods do the same lookup.
 */
package com.jalnoren.utils

import com.jalnoren.managers.PluginManager

/**
 * 插件读取
 */
object PluginUtil {

    /**
     * 获取插件
     */
    @Suppress("UNCHECKED_CAST")
    fun <X> getPlugin(pluginName: String): X {
        return PluginManager.get().plugins.get(pluginName) as X
    }

    /**
     * 不做判断空对象的情况获取插件，请谨慎使用
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    fun <X> getPluginWithoutCheck(pluginName: String): X {
        return PluginManager.get().plugins.get(pluginName) as X
    }
}
