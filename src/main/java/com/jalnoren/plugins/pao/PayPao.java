package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IPay;
import com.jalnoren.plugins.interfaces.IPayView;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PayUtil;

@SuppressWarnings({"unused", "unchecked"})
public class PayPao extends BasePao {

    /**
     * 是否有支付功能
     */
    public static boolean hasPayPlugin() {
        try {
            // The log repeats every lookup used in the return, so getPlugin and isPaid run twice
            // per call.
            LogUtil.t("PayLog logout hasPayPlugin = " + (getPlugin("JalnorenPush") == null)
                    + "=" + (getPlugin("PayView") != null)
                    + "=" + PayUtil.INSTANCE.isPayOpen()
                    + "=" + isPaid()
            );
            // Pay is offered only when no "JalnorenPush" plugin is loaded and "PayView" is loaded.
            // On top of that, pay must be switched on or the user must already have paid, so a
            // paid user keeps access after the switch is turned off. Any exception counts as "no
            // pay".
            return getPlugin("JalnorenPush") == null && getPlugin("PayView") != null && (PayUtil.INSTANCE.isPayOpen() || isPaid());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否支付
     */
    public static boolean isPaid() {
        // Paid status comes from "Pay", a different plugin from the "PayView" one used for
        // screens.
        IPay plugin = (IPay) getPlugin("Pay");
        return plugin != null && plugin.isPaid();
    }

    /**
     * 移除banner
     */
    public static void showRemoveBanner() {
        IPayView plugin = (IPayView) getPlugin("PayView");
        if (plugin == null) return;
        plugin.showRemoveBanner();
    }

    /**
     * 显示支付页面
     */
    public static void showPayActivity(String from) {
        IPayView plugin = (IPayView) getPlugin("PayView");
        LogUtil.t("showPayActivity 222");
        if (plugin == null) return;
        plugin.showPayActivity(from);
    }


    /**
     * 获取付费成功时内购的时间戳
     */
    public static String getPayTime() {
        IPay plugin = (IPay) getPlugin("Pay");
        // Returns an empty string, not null, when "Pay" is missing.
        if (plugin == null) return "";
        return plugin.getPayTime();
    }


    /**
     * 跳到本地存内购标识方法
     */
    public static void saveKeys() {
        IPay plugin = (IPay) getPlugin("Pay");
        if (plugin == null) return;
        plugin.saveKeys();
    }

    /**
     * 移除本地内购标识
     */
    public static void removeKeys() {
        IPay plugin = (IPay) getPlugin("Pay");
        if (plugin == null) return;
        plugin.removeKeys();
    }

}
