/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served by a registry): the platforms
 * the app lists, each with the package of its app and the label its board button shows.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only five platforms are listed here; the Umeng SDK's enum has many more.
     */
    WEIXIN("com.tencent.mm", "WeChat"),
    WEIXIN_CIRCLE("com.tencent.mm", "Moments"),
    QQ("com.tencent.mobileqq", "QQ"),
    QZONE("com.tencent.mobileqq", "Qzone"),
    SINA("com.sina.weibo", "Weibo");

    public final String packageName;
    public final String label;

    SHARE_MEDIA(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
    }
}
