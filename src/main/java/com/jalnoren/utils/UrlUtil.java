/*
 * Each method joins getBaseUrl() with a fixed relative path. The base is read again on every call,
 * so setting the property at runtime redirects later requests without a restart.
 */
package com.jalnoren.utils;

/**
 * 服务器地址: every server address of the app. All of them hang off one base address, the system
 * property "jalnoren.server" (e.g. "http://127.0.0.1:8123/"); unset, it is a local address.
 */
public class UrlUtil {

    /**
     * Read with System.getProperty, so it must be set in this process, e.g. by System.setProperty.
     */
    public static final String SERVER_PROPERTY = "jalnoren.server";

    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    /**
     * The base address, always ending in "/".
     */
    public static String getBaseUrl() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        // The added slash keeps joins whole: a base ending in "api" gives "api/ad/switch", not
        // "apiad/switch".
        return url.endsWith("/") ? url : url + "/";
    }

    /*广告开关*/
    public static String getAdSwitchUrl() {
        return getBaseUrl() + "ad/switch";
    }

    /*广告SDK配置*/
    public static String getAdConfigUrl() {
        return getBaseUrl() + "ad/config";
    }

    /*插屏广告配置*/
    public static String getBIAPData() {
        return getBaseUrl() + "ad/interstitial";
    }

    /*自有广告列表*/
    public static String getUrl4Json() {
        return getBaseUrl() + "ad/list";
    }

    /*服务器公钥*/
    public static String getUrl4PublicKey() {
        return getBaseUrl() + "key/public";
    }

    /*token*/
    public static String getUrl4Token() {
        return getBaseUrl() + "key/token";
    }

    /*管理后台, callers append "api.php..."*/
    public static String getURL4JalnorenManager() {
        return getBaseUrl() + "manager/";
    }

    /*默认自有广告zip, callers append the file*/
    public static String getUrl4DefaultZip() {
        return getBaseUrl() + "zip/";
    }

    /*资源下载, callers append the relative path*/
    public static String getUrl4ResourceUrl() {
        return getBaseUrl() + "res/";
    }

    /*在线视频列表*/
    public static String getVideoUrlByPackageName(String packageName) {
        // The package name enters the path as given, without URL encoding.
        return getBaseUrl() + "video/list/" + packageName;
    }

    /*应用更新信息*/
    public static String getAppUpdateUrl() {
        return getBaseUrl() + "app/update";
    }

    /*网页, by the number the game gives*/
    public static String getUrl4WebPage(int index) {
        // Example: index 3 gives the base followed by "web/3".
        return getBaseUrl() + "web/" + index;
    }
}
