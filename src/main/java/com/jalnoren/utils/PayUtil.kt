/*
 * On only when the stored pay4ad_state equals "1"; a missing value reads as off.
 */
package com.jalnoren.utils

/**
 * The server's pay switch (AdPreloader stores the switches through SpUtil).
 */
object PayUtil {

    fun isPayOpen(): Boolean {
        return "1" == SpUtil.getString("pay4ad_state", "0")
    }
}
