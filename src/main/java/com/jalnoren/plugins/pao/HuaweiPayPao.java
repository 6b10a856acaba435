/*
 * Starts a payment through the plugin registered as "HuaweiPay", passing all six arguments
 * unchanged. Without the plugin nothing happens and no result is reported.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IHuaweiPay;

public class HuaweiPayPao extends BasePao {

    private static final String NAME = "HuaweiPay";

    public static void pay(String productName, String productDesc, String money, String extReserved, String urlVersion, int sdkChannel) {
        IHuaweiPay plugin = (IHuaweiPay) getPlugin(NAME);
        if (plugin == null) return;
        plugin.pay(productName, productDesc, money, extReserved, urlVersion, sdkChannel);
    }
}
