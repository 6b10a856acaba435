/*
 * Exposes the "WeChatPay" plugin to callers through static methods. Each method looks the plugin
 * up and calls it only when the lookup is non-null, so every call becomes a no-op when the plugin
 * is missing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IWeChatPay;
import com.jalnoren.plugins.interfaces.pay.IWeChatPayView;

/**
 * 微信支付接口供外部调用
 */
public class WeChatPayPao extends BasePao {

    /**
     * 初始化 Presenter
     */
    public static void initPresenter(IWeChatPayView view) {
        // This class enforces no order among initPresenter, checkWeChatPay and purchase. Each does
        // its own lookup and is skipped on its own when the plugin is absent.
        IWeChatPay pao = (IWeChatPay) getPlugin("WeChatPay");
        if (pao != null) {
            pao.initPresenter(view);
        }
    }

    /**
     * 取消支付
     */
    public static void cancelPurchase() {
        IWeChatPay pao = (IWeChatPay) getPlugin("WeChatPay");
        if (pao != null) {
            pao.cancelPurchase();
        }
    }

    /**
     * 检查是否初始化支付组件
     */
    public static void checkWeChatPay() {
        IWeChatPay pao = (IWeChatPay) getPlugin("WeChatPay");
        if (pao != null) {
            pao.checkWeChatPay();
        }
    }

    /**
     * 开始支付
     */
    public static void purchase(String appName, String goodsName, String amount) {
        // amount is passed as a String without parsing or validation here.
        IWeChatPay pao = (IWeChatPay) getPlugin("WeChatPay");
        if (pao != null) {
            pao.purchase(appName, goodsName, amount);
        }
    }

}
