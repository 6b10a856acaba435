/*
 * Contract of the purchase plugin: a paid flag, the payment time as a string, and saving or
 * removing stored keys.
 */
package com.jalnoren.plugins.interfaces;

/**
 * Purchase state, as PayPao reads it.
 */
public interface IPay {
    boolean isPaid();
    String getPayTime();
    void saveKeys();
    void removeKeys();
}
