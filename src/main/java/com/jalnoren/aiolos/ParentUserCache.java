/*
 * Builds the parent-user upload record by comparing the module's current data map with the last
 * uploaded snapshot kept in AiolosPrefs. writeModuleCache runs updateUserSnapshot, appends the
 * stored payload to the cache file, promotes the pending snapshot to last-uploaded, and resets the
 * count. The three preference keys hold the last uploaded snapshot, the pending merged snapshot
 * and the payload to post. isAllowedKey and isRequiredKey supply fixed key sets to BaseModule.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长用户信息模块，缓存用户信息中发生变化的部分用于上报
 */
class ParentUserCache extends BaseModule {

    /**
     * Holds the snapshot compared against on the next write; empty until a changed snapshot has
     * been promoted once.
     */
    private String lastUserCacheKey = "module_parent_last_user";// 最后上传一次数据的
    private String userCacheKey = "module_parent_user";// 存放缺省数据的key
    private String postUserCacheKey = "module_parent_post_user";// 需要上传的数据

    @Override
    public void writeModuleCache(Context context, File cacheFile) {
        try {
            updateUserSnapshot(context);

            // An empty payload skips the append, but promotion and the count reset still run.
            String postContent = AiolosPrefs.getString(context, postUserCacheKey, "");
            if (!"".equals(postContent)) {// 数据
                FileHelper.appendLine(cacheFile, postContent, true);
            }

            // Promotion runs only after the append, so the last-uploaded snapshot advances once
            // the payload is written.
            restoreLastUser(context);

            resetCount();// 缓存成功使计数归零

            if (Aiolos.getInstance().isDebug()) {
                Log.e("com.sinyee.jalnoren", "【jalnoren-aiolos】ParentBean writeModuleCache success!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新用户信息快照
     */
    private void updateUserSnapshot(Context context) throws JSONException {
        // 实时用户信息
        // Null when data is null or empty.
        JSONObject currentJsonObject = buildUserJson();

        // 最后一次上传点用户信息
        String lastString = AiolosPrefs.getString(context, lastUserCacheKey, "");
        JSONObject lastJsonObject = null;
        // With no earlier snapshot, every current key counts as changed.
        if (!"".equals(lastString)) {
            lastJsonObject = new JSONObject(lastString);
        }

        // 比对信息（不同的数据用于上报）
        boolean hasChangedData = false;
        // Example: last {uco:a, sex:1} and current {uco:a, sex:2} give {sex:"2"}. uco, uct and ret
        // are then copied from current whether or not they changed.
        JSONObject postJsonObject = extractChangedKeys(lastJsonObject, currentJsonObject);
        if (postJsonObject != null) {
            postJsonObject.put("eva", getEventValue());
            postJsonObject.put("eud", Config.sessionId);
            postJsonObject.put("eex", getEventExtra());
            if (currentJsonObject != null && currentJsonObject.has("uco")) {
                postJsonObject.put("uco", currentJsonObject.get("uco"));
            }
            if (currentJsonObject != null && currentJsonObject.has("uct")) {
                postJsonObject.put("uct", currentJsonObject.get("uct"));
            }
            if (currentJsonObject != null && currentJsonObject.has("ret")) {
                postJsonObject.put("ret", currentJsonObject.get("ret"));
            }
            hasChangedData = true;
        } else {
            // Unchanged data still yields a payload carrying the event fields and any required
            // keys present, so every write appends a line.
            postJsonObject = new JSONObject();
            postJsonObject.put("eva", getEventValue());
            postJsonObject.put("eud", Config.sessionId);
            postJsonObject.put("eex", getEventExtra());
            if (currentJsonObject != null && currentJsonObject.has("uco")) {
                postJsonObject.put("uco", currentJsonObject.get("uco"));
            }
            if (currentJsonObject != null && currentJsonObject.has("uct")) {
                postJsonObject.put("uct", currentJsonObject.get("uct"));
            }
            if (currentJsonObject != null && currentJsonObject.has("ret")) {
                postJsonObject.put("ret", currentJsonObject.get("ret"));
            }
        }
        String postData = postJsonObject.toString();
        AiolosPrefs.putString(context, postUserCacheKey, postData);

        // hasChangedData is true only when extractChangedKeys returned non-null, so
        // mergeMissingKeys also returns non-null here.
        if (hasChangedData) {
            // 最后一次与当前数据的缺省部分
            // Adds the old-only keys to currentJsonObject itself and returns it. Example: last
            // {a:1,b:2} and current {a:3} give {a:3,b:2}, so a key dropped from data stays in the
            // snapshot. With no last snapshot, current is returned unchanged.
            JSONObject defaultJsonObject = mergeMissingKeys(lastJsonObject, currentJsonObject);
            String cacheData = defaultJsonObject.toString();
            AiolosPrefs.putString(context, userCacheKey, cacheData);
        } else {
            // An empty pending snapshot makes restoreLastUser keep the previous last-uploaded
            // snapshot.
            AiolosPrefs.putString(context, userCacheKey, "");
        }
    }

    /**
     * 将缓存的用户信息记为最后一次上传的用户信息
     */
    private void restoreLastUser(Context context) {
        String changedDataString = AiolosPrefs.getString(context, userCacheKey, "");
        if (!"".equals(changedDataString)) {
            AiolosPrefs.putString(context, lastUserCacheKey, changedDataString);
        }
    }

    /**
     * 获取数据json对象
     */
    private JSONObject buildUserJson() throws JSONException {
        JSONObject jsonObject = null;
        // Null or empty data yields null instead of an empty object.
        if (data != null && data.size() > 0) {
            jsonObject = new JSONObject();
            Iterator<Map.Entry<String, String>> iter = data.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        }
        return jsonObject;
    }

    /**
     * 合并：把source中有而diff中缺少的键补入diff
     */
    private JSONObject mergeMissingKeys(JSONObject source, JSONObject diff) throws JSONException {
        JSONObject result = diff;
        if (source != null) {
            // Returns null when current is null or identical to the last snapshot.
            if (diff == null || isSameJson(source, diff)) {
                return null;
            }

            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!diff.has(key)) {
                    result.put(key, source.get(key));
                }
            }
        }
        return result;
    }

    /**
     * 从新数据中提取相对于旧数据的差异部分
     *
     * @param oldData 旧数据对象
     * @param newData 新数据对象
     * @return 差异对象
     */
    private JSONObject extractChangedKeys(JSONObject oldData, JSONObject newData) throws JSONException {
        JSONObject result = null;

        if (oldData != null) {
            // 验证数据有效性
            if (newData == null || isSameJson(oldData, newData)) {
                return result;
            }

            result = new JSONObject();

            // 找出必须上报的数据：新数据存在于旧数据中但是值不同，不存在的数据直接上报

            // 新数据
            Iterator<String> keys = newData.keys();
            while (keys.hasNext()) {
                String key = keys.next();

                // 旧数据
                if (oldData.has(key)) {
                    // Values are compared as strings; a key present only in the old data is not
                    // reported.
                    String newValue = newData.getString(key);

                    String oldValue = oldData.getString(key);
                    if (!newValue.equals(oldValue)) {
                        result.put(key, newValue);
                    }
                } else {
                    result.put(key, newData.getString(key));
                }
            }
        } else {
            if (newData != null) {
                result = new JSONObject();

                Iterator<String> keys = newData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    result.put(key, newData.getString(key));
                }
            }
        }

        return result;
    }

    /**
     * 判断两个对象的键值是否完全相同
     */
    private boolean isSameJson(JSONObject jsonObject, JSONObject subject) throws JSONException {
        // Lengths must match, and then every key must exist in the other object with an equal
        // string value. Example: {a:1,b:2} against {a:1,c:2} counts 1 equal key, not 2, so the
        // result is false.
        if (jsonObject.length() == subject.length()) {
            // 计算key相等数
            int equalsCounter = 0;

            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (subject.has(key)) {
                    String itemValue = jsonObject.getString(key);
                    if (itemValue.equals(subject.getString(key))) {
                        equalsCounter++;
                    }
                }
            }

            if (equalsCounter == jsonObject.length()) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected boolean isAllowedKey(String key) {
        // Seventeen keys are accepted; all others return false.
        switch (key) {
            case "uco":
            case "uct":
            case "ret":
            case "eut":
            case "ert":
            case "nst":
            case "net":
            case "cls":
            case "pow":
            case "pho":
            case "sex":
            case "bym":
            case "bna":
            case "bsx":
            case "pay":
            case "pat":
            case "pap":
                return true;
        }
        return false;
    }

    @Override
    protected boolean isRequiredKey(String key) {
        // These three are also copied into every payload by updateUserSnapshot.
        switch (key) {
            case "uco":
            case "uct":
            case "ret":
                return true;
        }
        return false;
    }
}
