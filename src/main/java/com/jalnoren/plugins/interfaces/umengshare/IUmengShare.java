/*
 * Shares through a menu entry, directly to one medium given as an int, or with an image path and
 * several menu ids; ShareListener receives results for the last two. dataComplete checks a medium,
 * configShareKey sets keys, and openShare takes a JSON description plus an orientation.
 */
package com.jalnoren.plugins.interfaces.umengshare;

import com.jalnoren.listeners.ShareListener;

/**
 * Sharing, as UmengSharePao calls it.
 */
public interface IUmengShare {
    void shareOne(int shareMenuId, String excerpt, String content, String iconUrl, String jumpUrl);

    void directShare(String excerpt, String content, String iconUrl, String jumpUrl, int shareMedia, ShareListener listener);

    void openShareWithImagePath(int[] menuIds, String excerpt, String content, String iconUrl, String imagePath, ShareListener listener);

    boolean dataComplete(int shareMedia);

    void configShareKey();

    void openShare(String appFlag, String json, boolean isPortrait);
}
