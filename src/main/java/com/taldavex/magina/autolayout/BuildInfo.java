/*
 * Holds compile-time build constants for this library, such as its package id and version, with
 * debug mode off and no flavor set.
 */
package com.taldavex.magina.autolayout;

/**
 * 版本说明
 */
public final class BuildInfo {

    public final static String buildType = "release";
    /**
     * 包名
     */
    public final static String applicationId = "com.taldavex.magina.autolayout";
    /**
     * 渠道，若无为""
     */
    public final static String flavor = "";
    /* 调试模式 */
    public final static boolean debug = false;
    /* 版本号 */
    public final static int versionCode = 1;
    /* 版本名字 */
    public final static String versionName = "1.0";
}
