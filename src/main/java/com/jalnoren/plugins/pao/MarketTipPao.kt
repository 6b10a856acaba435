/*
 * Kotlin singleton over the plugin registered as "MarketTip". Both functions fetch it through
 * BasePao and return early when it is absent.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IMarketTip

object MarketTipPao {
    private const val PLUGINNAME = "MarketTip"

    /**
     * 是否显示商店提示; no tip without the plugin
     */
    fun isShow(adType: String?): Boolean {
        // The nullable cast keeps a null lookup null, and the elvis operator then returns false,
        // so no tip is shown.
        val plugin = BasePao.getPlugin(PLUGINNAME) as IMarketTip? ?: return false
        return plugin.isShow(adType)
    }

    /**
     * 显示商店提示
     */
    fun show(pkg: String?, adId: String?, adType: String?) {
        val plugin = BasePao.getPlugin(PLUGINNAME) as IMarketTip? ?: return
        plugin.show(pkg, adId, adType)
    }
}
