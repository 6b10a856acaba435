/*
 * Accepts a cached line only if, once trimmed, it parses as a complete JSON object or array. Null,
 * other leading characters and parse failures give false.
 */
package com.jalnoren.aiolos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存行校验：每行必须是一个完整的JSON对象或JSON数组
 */
class CrashLogValidator {

    public boolean isValid(String line) {
        if (line == null) {
            return false;
        }
        // Trimming first stops leading whitespace from hiding the opening bracket.
        String text = line.trim();
        try {
            if (text.startsWith("{")) {
                new JSONObject(text);
                return true;
            }
            if (text.startsWith("[")) {
                new JSONArray(text);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
