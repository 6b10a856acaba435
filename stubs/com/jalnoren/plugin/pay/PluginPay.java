/*
 * Stand-in for the "Pay" plugin, a billing service that is not part of this source and is not
 * rebuilt: nothing can be bought, so the purchase state is always unpaid and there is no purchase
 * key to keep.
 */
package com.jalnoren.plugin.pay;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IPay;

public class PluginPay extends BasePlugin implements IPay {

    @Override
    public boolean isPaid() {
        return false;
    }

    @Override
    public String getPayTime() {
        return "";
    }

    @Override
    public void saveKeys() {
        // no purchase to keep
    }

    @Override
    public void removeKeys() {
        // no purchase kept
    }
}
