/*
 * Static pass-through to the plugin registered as "UmengShare", cast to IUmengShare. Each method
 * looks the plugin up through BasePao.getPlugin, skips the call when the lookup gives null, and
 * otherwise forwards its arguments unchanged. No state is held between calls.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.listeners.ShareListener;
import com.jalnoren.plugins.interfaces.umengshare.IUmengShare;

public class UmengSharePao extends BasePao {

    public static void shareOne(int shareMenuId, String excerpt, String content, String iconUrl, String jumpUrl) {
        // The key is written as a literal in each of the six methods rather than kept in a
        // constant, so renaming it means changing every one.
        IUmengShare pao = (IUmengShare) getPlugin("UmengShare");
        if (pao == null) {
            return;
        }

        pao.shareOne(shareMenuId, excerpt, content, iconUrl, jumpUrl);
    }

    /**
     * When the plugin is absent, the method returns before the listener is handed over, so a
     * caller waiting on it never gets a callback.
     */
    public static void directShare(String excerpt, String content, String iconUrl, String jumpUrl, int shareMedia, ShareListener listener) {
        IUmengShare pao = (IUmengShare) getPlugin("UmengShare");
        if (pao == null) {
            return;
        }

        pao.directShare(excerpt, content, iconUrl, jumpUrl, shareMedia, listener);
    }

    public static void openShareWithImagePath(int[] menuIds, String excerpt, String content, String iconUrl, String imagePath, ShareListener listener) {
        IUmengShare pao = (IUmengShare) getPlugin("UmengShare");
        if (pao == null) {
            return;
        }

        pao.openShareWithImagePath(menuIds, excerpt, content, iconUrl, imagePath, listener);
    }

    /**
     * Returns false when the plugin is absent, so callers cannot tell a missing plugin from one
     * that reports false.
     */
    public static boolean dataComplete(int shareMedia) {
        IUmengShare pao = (IUmengShare) getPlugin("UmengShare");
        if (pao == null) {
            return false;
        }

        return pao.dataComplete(shareMedia);
    }

    public static void configShareKey() {
        IUmengShare pao = (IUmengShare) getPlugin("UmengShare");
        if (pao == null) {
            return;
        }

        pao.configShareKey();
    }

    public static void openShare(String appFlag, String json, boolean isPortrait) {
        IUmengShare pao = (IUmengShare) getPlugin("UmengShare");
        if (pao == null) {
            return;
        }

        pao.openShare(appFlag, json, isPortrait);
    }
}
