/*
 * Implemented by the "JalnorenPush" plugin; JalnorenPushPao passes its four strings through
 * unchanged.
 */
package com.jalnoren.plugins.interfaces;

public interface IJalnorenPush {
    void showJalnorenPushAd(String appName, String appPromotion, String imagePath, String packageUrl);
}
