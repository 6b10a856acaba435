/*
 * One call, initAll, with no arguments and no result.
 */
package com.jalnoren.plugins.interfaces;

/**
 * Loads the interstitial ads of every network again.
 */
public interface IInterstitialTest {
    void initAll();
}
