/*
 * Contract only: two load outcomes, then three reporting hooks that each carry the network's name.
 */
package com.jalnoren.interfaces;

/**
 * What an interstitial network reports back; name is the network's name.
 */
public interface IInterstitialCallback {
    void loadSuccess(String name);

    void loadFailure(String name);

    void sendUmAdKey(String name, String msg);

    void sendUmShowCb(String name);

    void sendUmClickCb(String name);
}
