/*
 * Forwards game callbacks and audio-focus changes to native methods. The UnsatisfiedLinkError
 * thrown when no native code is registered for them is caught and logged, so callers never see it.
 */
package com.jalnoren.utils;

/**
 * Calls back into the game engine, which registers these natives when it loads. Without the
 * engine (as under tests) the call is only logged.
 */
public class GameCallbackManager {

    private static native void nativeGameCallback(String key);

    private static native void nativeAudioFocus(boolean focus);

    public static void gameCallback(String key) {
        try {
            nativeGameCallback(key);
        } catch (UnsatisfiedLinkError e) {
            LogUtil.t("no game engine for callback " + key);
        }
    }

    public static void audioFocus() {
        setAudioFocus(true);
    }

    public static void audioUnFocus() {
        setAudioFocus(false);
    }

    private static void setAudioFocus(boolean focus) {
        try {
            nativeAudioFocus(focus);
        } catch (UnsatisfiedLinkError e) {
            LogUtil.t("no game engine for audio focus " + focus);
        }
    }
}
