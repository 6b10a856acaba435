/*
 * pay and checkIsPaid both key on goodsId and return nothing, so their results must arrive some
 * other way.
 */
package com.jalnoren.plugins.interfaces;

/**
 * A store's in-game payment, as GamePayPao calls it.
 */
public interface IGamePay {
    void pay(String goodsId, int amount, String productName, String productDesc);

    void checkIsPaid(String goodsId);
}
