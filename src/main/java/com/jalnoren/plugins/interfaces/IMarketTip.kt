/*
 * Every parameter is nullable, and MarketTipPao passes values through unchanged, so
 * implementations must accept null.
 */
package com.jalnoren.plugins.interfaces

/**
 * Implemented by the plugin registered as "MarketTip" and reached through MarketTipPao: a tip
 * shown before the app store opens.
 */
interface IMarketTip {
    fun isShow(adType: String?): Boolean
    fun show(pkg: String?, adId: String?, adType: String?)
}
