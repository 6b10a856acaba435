/*
 * Tracks how long each named module stays open and collects parent-user custom data. Both are
 * written to their own cache files in the app's storage. init must run first, because before it
 * the file fields are null and exits are dropped. Pause and resume shift the start times of open
 * modules so that background time is not counted. exitModule appends one JSON line per visit.
 * getModuleData later merges these lines into one object per module, plus a "parent" object, for
 * upload. All public methods are synchronized on the singleton.
 */
package com.jalnoren.aiolos;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 模块会话管理：模块停留时长写入module.cache，家长用户数据写入module_parent.cache，
 * 上报时每个模块一个顶层键
 */
class ModuleTracker {

    private Context context;
    private String appKey;
    private String channel;
    private File cacheFile;
    private String cacheFileName = "module.cache";
    private File parentCacheFile;
    private String parentCacheFileName = "module_parent.cache";
    /**
     * Key under which the merged parent data appears in getModuleData's result.
     */
    private String parentModuleKey = "parent";
    private ParentUserCache parentModule = new ParentUserCache();
    // 已进入未退出的模块及进入时间（秒）
    private HashMap<String, Long> openModules = new HashMap<>();
    /**
     * Pause time in seconds; 0 means no pause is pending.
     */
    private long pauseTime;

    private ModuleTracker() {
    }

    private static class InstanceHolder {
        private static final ModuleTracker INSTANCE = new ModuleTracker();
    }

    public static synchronized ModuleTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context, String appKey, String channel) {
        this.context = context;
        this.appKey = appKey;
        this.channel = channel;
        cacheFile = FileHelper.getFile(context, cacheFileName);
        parentCacheFile = FileHelper.getFile(context, parentCacheFileName);
    }

    /**
     * 后台时间不计入模块停留时长
     */
    public synchronized void onResume() {
        // Example: a module entered at 100, a pause at 200 and a resume at 260 give a gap of 60.
        // The start becomes 160, so an exit at 300 records 140 seconds rather than 200.
        if (pauseTime > 0) {
            long gap = TimeUtil2.currentTimeSeconds() - pauseTime;
            for (Map.Entry<String, Long> entry : openModules.entrySet()) {
                entry.setValue(entry.getValue() + gap);
            }
            pauseTime = 0;
        }
    }

    public synchronized void onPause() {
        // A second pause before a resume overwrites the first, so only the last pause is measured.
        pauseTime = TimeUtil2.currentTimeSeconds();
    }

    /**
     * 有新设置的数据时写入缓存
     */
    public synchronized void onStop() {
        // Writes only when values were set since the module's last reset.
        if (context != null && parentModule.getCount() > 0) {
            parentModule.writeModuleCache(context, parentCacheFile);
        }
    }

    public synchronized void enterModule(String moduleName) {
        // Entering a module that is already open restarts its timer.
        openModules.put(moduleName, TimeUtil2.currentTimeSeconds());
    }

    /**
     * 未进入的模块忽略
     */
    public synchronized void exitModule(String moduleName) {
        // Removing the entry makes a second exit for the same module a no-op.
        Long start = openModules.remove(moduleName);
        if (start == null || cacheFile == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("mna", moduleName);
            json.put("eva", start);
            // Stay time in seconds, with background gaps already taken out by onResume.
            json.put("eex", TimeUtil2.currentTimeSeconds() - start);
            // Ties the visit to the session that is current when the module is exited.
            json.put("eud", Config.sessionId);
            FileHelper.appendLine(cacheFile, json.toString(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void setCustomData(String name, String value) {
        parentModule.setData(name, value);
    }

    public synchronized void clearCache() {
        FileHelper.clearFile(cacheFile);
        FileHelper.clearFile(parentCacheFile);
    }

    /**
     * 模块名 -> {eva:首次进入时间, eex:累计停留秒数, eud:会话}；家长数据按行合并，后写的覆盖先写的
     */
    public synchronized HashMap<String, JSONObject> getModuleData() {
        HashMap<String, JSONObject> result = new HashMap<>();
        try {
            // A missing file reference leaves lines null, and the module step is skipped.
            ArrayList<String> lines = cacheFile == null ? null : FileHelper.readValidLines(cacheFile);
            if (lines != null) {
                for (String line : lines) {
                    JSONObject session = new JSONObject(line);
                    String name = session.getString("mna");
                    JSONObject module = result.get(name);
                    if (module == null) {
                        module = new JSONObject();
                        // eva comes from the first line read for that module name; later lines
                        // only add to eex.
                        module.put("eva", session.getLong("eva"));
                        module.put("eex", 0L);
                        result.put(name, module);
                    }
                    // Stay times are summed; for example, two visits of 30 and 45 seconds give an
                    // eex of 75.
                    module.put("eex", module.getLong("eex") + session.getLong("eex"));
                    // eud is overwritten each time, so the last line's session wins.
                    module.put("eud", session.get("eud"));
                }
            }
            ArrayList<String> parentLines = parentCacheFile == null ? null : FileHelper.readValidLines(parentCacheFile);
            if (parentLines != null && parentLines.size() > 0) {
                JSONObject parent = new JSONObject();
                for (String line : parentLines) {
                    JSONObject item = new JSONObject(line);
                    Iterator<String> keys = item.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Keys are merged across lines; a key written in a later line replaces the
                        // earlier value.
                        parent.put(key, item.get(key));
                    }
                }
                result.put(parentModuleKey, parent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
