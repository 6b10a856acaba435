/*
 * Stand-in for the "WeChatPay" plugin, a billing service that is not part of this source and is
 * not rebuilt: a purchase only tells that purchases are not available, and nothing is paid.
 */
package com.jalnoren.plugin.wechatpay;

import com.jalnoren.R;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IWeChatPay;
import com.jalnoren.plugins.interfaces.pay.IWeChatPayView;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

public class PluginWeChatPay extends BasePlugin implements IWeChatPay {

    @Override
    public void initPresenter(IWeChatPayView view) {
        // nothing will be reported to the view
    }

    @Override
    public void cancelPurchase() {
    }

    @Override
    public void checkWeChatPay() {
    }

    @Override
    public void purchase(String appName, String goodsName, String amount) {
        ToastUtil.toastShort(UIUtil.getString(R.string.remote_pay_unavailable));
    }
}
