/*
 * Parses text to an int, returning a fallback value when parsing fails.
 */
package com.jalnoren.utils;

public class IntegerUtil {

    /**
     * 0 when the text is no number.
     */
    public static int str2Int(String str) {
        return str2Int(str, 0);
    }

    public static int str2Int(String str, int defValue) {
        try {
            // trim lets " 42 " give 42. null, "", "4.2" or a value beyond int range all give
            // defValue.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
