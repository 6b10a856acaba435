/*
 * initPresenter hands the plugin the IWeChatPayView it reports to. The amount reaches purchase as
 * a string, not a number.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.plugins.interfaces.pay.IWeChatPayView;

/**
 * WeChat payment, as WeChatPayPao calls it.
 */
public interface IWeChatPay {
    void initPresenter(IWeChatPayView view);

    void cancelPurchase();

    void checkWeChatPay();

    void purchase(String appName, String goodsName, String amount);
}
