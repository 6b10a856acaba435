/*
 * Stores and reads string values either in the key chain or in SpUtil, chosen by App.writeSDCard
 * on every call.
 */
package com.jalnoren.utils

import android.text.TextUtils
import com.jalnoren.app.App

/**
 * 类描述：记录PC信息
 */
object PC_KeyChainUtils {

    fun setKeyData(key: String, value: String) {
        if (App.writeSDCard) {
            KeyChainUtil.get().setKeyChain(key, value);
        } else {
            SpUtil.putString(key, value);
        }
    }

    /**
     * Writes to both stores whatever the flag is, so the value is overwritten in each.
     */
    fun clearKeyData(key: String, value: String) {
        KeyChainUtil.get().setKeyChain(key, value);
        SpUtil.putString(key, value);
    }

    fun getValues(key: String): String {
        return getValues(key, "")
    }

    fun getValues(key: String, default: String): String {
        val value : String
        if (App.writeSDCard) {
            value = KeyChainUtil.get().getKeyChain(key, default);
        } else {
            value = SpUtil.getString(key, default);
        }
        // An empty stored value counts as missing and gives the default.
        return  if (TextUtils.isEmpty(value)) {
            default;
        } else {
            value;
        }
    }

    fun setUpdateValues() {
        setKeyData("PC_Updateinfo","1");
    }
}
