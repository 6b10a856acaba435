/*
 * Stand-in for the "OppoPay" plugin, a store's billing service that is not part of this source and
 * is not rebuilt: a payment only tells that purchases are not available, and nothing is paid.
 */
package com.jalnoren.plugin.oppopay;

import com.jalnoren.R;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IGamePay;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

public class PluginOppoPay extends BasePlugin implements IGamePay {

    @Override
    public void pay(String goodsId, int amount, String productName, String productDesc) {
        ToastUtil.toastShort(UIUtil.getString(R.string.remote_pay_unavailable));
    }

    @Override
    public void checkIsPaid(String goodsId) {
        // nothing was paid
    }
}
