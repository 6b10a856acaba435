/*
 * Contract only; unlike the banner callback it has no exposure or dismiss report.
 */
package com.jalnoren.interfaces;

/**
 * What an open-screen ad network reports back; name is the network's name.
 */
public interface IOpenScreenCallback {
    void onRequest(String name);

    void onCreate(String name);

    void onClick(String name);

    void onError(String name, String code);

    void onLeaveApp(String name);
}
