/*
 * Callback contract only; onExposureDG and onErrorDG are the only methods that take no network
 * name.
 */
package com.jalnoren.interfaces;

/**
 * What a banner network reports back; name is the network's name.
 */
public interface IBannerCallback {
    void onRequest(String name);

    void onLeaveApp(String name);

    void onCreate(String name);

    void onExposure(String name);

    void onExposureDG();

    void onErrorDG(String dg);

    void onDismiss(String name);

    void onClick(String name);

    void onError(String name, String code);
}
