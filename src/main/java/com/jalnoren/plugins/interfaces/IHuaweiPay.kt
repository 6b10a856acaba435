/*
 * Declares one payment call that takes product details, an amount as a string and an integer
 * channel.
 */
package com.jalnoren.plugins.interfaces

interface IHuaweiPay {
    fun pay(productName: String, productDesc: String, money: String, ext_Reserved: String, urlVersion: String, sdkChannel: Int)
}
