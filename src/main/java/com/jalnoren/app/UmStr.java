/*
 * Holds plain label strings in the nested SDKBanner interface, one constant per ad source;
 * interface fields are implicitly public, static and final, so these are compile-time constants.
 */
package com.jalnoren.app;

public interface UmStr {
    interface SDKBanner {
        String QIHOO_360_SDK = "Qihoobanner";
        String OPPO_BANNER_SDK = "OPPO竖屏banner";
        String BAIDU = "百度banner";
        String SKYDEX = "百度混淆banner";

        String GDT_SDK = "广点通SDK";
        String GDT_NATIVE_BANNER = "广点通banner";
        String GDT_NATIVE_STARTUP = "广点通开屏";

        String OPPO_NATIVE_BANNER = "OPPObanner";
        String OPPO_NATIVE_INFIX=  "OPPO插屏";
    }
}
