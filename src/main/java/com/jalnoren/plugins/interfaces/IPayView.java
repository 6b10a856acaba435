/*
 * Opens the banner-removal screen, or the purchase screen tagged with a caller-chosen from string.
 */
package com.jalnoren.plugins.interfaces;

/**
 * Purchase screens, as PayPao opens them.
 */
public interface IPayView {
    void showRemoveBanner();
    void showPayActivity(String from);
}
