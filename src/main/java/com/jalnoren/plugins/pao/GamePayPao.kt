/*
 * Forwards pay and paid-status re-check calls to the plugin that BasePao returns for pluginName.
 * When BasePao returns null for that name, both calls do nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IGamePay

object GamePayPao {
    /**
     * Lookup key shared by both methods, so changing it redirects both.
     */
    private var pluginName: String = "OppoPay"

    /**
     * oppo pay
     * @param goods_id 商品号
     * @param amount 价格
     * @param productName 名称
     */
    fun pay(goods_id: String, amount: Int, productName: String, productDesc: String) {
        // getPlugin is called twice. The cast throws if the stored object is not an IGamePay.
        if (BasePao.getPlugin(pluginName) != null) {
            val plugin: IGamePay = BasePao.getPlugin(pluginName) as IGamePay
            plugin.pay(goods_id, amount, productName, productDesc)
        }
    }

    /**
     * 重新检查是否付费成功
     * @param goods_id
     */
    fun checkIsPaid(goods_id: String) {
        if (BasePao.getPlugin(pluginName) != null) {
            val plugin: IGamePay = BasePao.getPlugin(pluginName) as IGamePay
            plugin.checkIsPaid(goods_id)
        }
    }
}
