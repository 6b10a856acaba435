package com.jalnoren.listeners;

/**
 * The game's share callback, handed through PlatformSystem and UmengSharePao to the share plugin.
 */
public interface ShareListener {
    /**
     * @param platform the platform code, C.BBSharePlatform
     * @param state    the result, C.BBShareAction
     */
    void onShareResult(String platform, String state);
}
