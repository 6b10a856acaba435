/*
 * Stand-in for the Umeng share SDK (not served by a registry): one share board button, a platform
 * or a custom button named by its show word.
 */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mShowWord;
    public String mIcon;
    public SHARE_MEDIA mPlatform;
}
