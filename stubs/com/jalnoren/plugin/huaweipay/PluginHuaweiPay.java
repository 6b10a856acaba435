/*
 * Stand-in for the "HuaweiPay" plugin, a billing service that is not part of this source and is
 * not rebuilt: a payment only tells that purchases are not available, and nothing is paid.
 */
package com.jalnoren.plugin.huaweipay;

import com.jalnoren.R;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IHuaweiPay;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

public class PluginHuaweiPay extends BasePlugin implements IHuaweiPay {

    @Override
    public void pay(String productName, String productDesc, String money, String extReserved, String urlVersion, int sdkChannel) {
        ToastUtil.toastShort(UIUtil.getString(R.string.remote_pay_unavailable));
    }
}
