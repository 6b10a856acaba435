/*
 * Stand-in for the "PayView" plugin, the purchase screens of a billing service that is not part of
 * this source and is not rebuilt: each screen only tells that purchases are not available.
 */
package com.jalnoren.plugin.payview;

import com.jalnoren.R;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IPayView;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

public class PluginPayView extends BasePlugin implements IPayView {

    @Override
    public void showRemoveBanner() {
        ToastUtil.toastShort(UIUtil.getString(R.string.remote_pay_unavailable));
    }

    @Override
    public void showPayActivity(String from) {
        ToastUtil.toastShort(UIUtil.getString(R.string.remote_pay_unavailable));
    }
}
