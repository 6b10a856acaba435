/*
 * Takes the last path segment of a url or path, then optionally drops its extension.
 */
package com.jalnoren.utils;

/**
 * File names taken from urls and paths.
 */
public class StringUtil {

    /**
     * The part after the last "/" (without a query), "" for null.
     */
    public static String getFileName(String url) {
        if (url == null) return "";
        int query = url.indexOf('?');
        if (query >= 0) url = url.substring(0, query);
        // Example: "a/b/c.png?v=2" gives "c.png"; with no "/", lastIndexOf is -1 and the whole
        // string stays.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static String getFileNameWithOutExtension(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps ".nomedia" whole, and "a.b.zip" becomes "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The download name of a logo: its name without the extension, which the download adds.
     */
    public static String getFileNameWithLogoName(String logoName) {
        return getFileNameWithOutExtension(logoName);
    }
}
