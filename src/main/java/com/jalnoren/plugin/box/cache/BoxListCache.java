/*
 * Keeps two key-chain files under the public path. The elist file is read from disk on every entry
 * read or save and rewritten on every save. The ilist file is loaded once into a static map, and
 * later get and set calls go through that map. loadIlist, or loadAllLists, must run before
 * getIlistValue or setIlistValue, because cacheMap stays null until then. When loading either file
 * throws, the file is deleted. Entry reads fall back to "" and entry saves only log their
 * failures.
 */
package com.jalnoren.plugin.box.cache;

import android.text.TextUtils;

import com.jalnoren.app.C;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SDCardUtil;

import java.util.HashMap;

/**
 * 管理 elist 与 ilist 两个 list 文件
 */
public class BoxListCache {

    private static BoxListCache instance;

    /**
     * Static, so every caller shares it. It is replaced only when loadIlist succeeds; a failed
     * load leaves the earlier map, or null, in place.
     */
    private static HashMap<String, String> cacheMap;

    /**
     * Each path is PUBLIC_PATH plus the list name, which must match the directory and name pair
     * given to checkFileExist.
     */
    private String elistPath = C.Path.PUBLIC_PATH + "elist";
    private String ilistPath = C.Path.PUBLIC_PATH + "ilist";

    private BoxListCache() {
    }

    public static BoxListCache getInstance() {
        // 双重检测
        if (instance == null) {
            synchronized (BoxListCache.class) {
                if (instance == null) {
                    instance = new BoxListCache();
                }
            }
        }
        return instance;
    }

    // 加载list的配置文件
    public void loadAllLists() {
        // 1基本list（elist）
        loadElist();
        // 2特殊list（ilist）
        loadIlist();
    }

    // 确保基本list文件存在，异常时删除文件
    public void loadElist() {
        try {
            // Only makes sure the file exists; its contents are not read here.
            createListFileIfAbsent("elist", elistPath);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("elist文件异常");
            deleteListFile(elistPath);
        }
    }

    public void loadIlist() {
        try {
            // The loaded map replaces the shared cache, so ilist edits made on disk outside
            // setIlistValue show up only after another load.
            cacheMap = readOrCreateList("ilist", ilistPath);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("ilist文件异常");
            deleteListFile(ilistPath);
        }
    }

    /**
     * A missing file gets an empty map written, and that same empty map is returned as the cache.
     */
    private HashMap<String, String> readOrCreateList(String listName, String path) throws Exception {
        HashMap<String, String> map;
        if (!SDCardUtil.checkFileExist(C.Path.PUBLIC_PATH, listName)) {
            map = new HashMap<>();
            KeyChainUtil.get().writeKeyChainFile(path, map);
        } else {
            map = KeyChainUtil.get().readKeyChainFile(path);
        }
        return map;
    }

    private void createListFileIfAbsent(String listName, String path) throws Exception {
        if (!SDCardUtil.checkFileExist(C.Path.PUBLIC_PATH, listName)) {
            HashMap<String, String> map = new HashMap<>();
            KeyChainUtil.get().writeKeyChainFile(path, map);
        }
    }

    // elist，保存项
    public void saveEntry(String key, String value) {
        try {
            // The pair is merged into the entries already saved.
            HashMap<String, String> map = KeyChainUtil.get().readKeyChainFile(elistPath);
            // An existing key is overwritten. If the read or the write throws, the exception is
            // only logged.
            map.put(key, value);
            KeyChainUtil.get().writeKeyChainFile(elistPath, map);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * elist，获取项
     *
     * @param key 项名
     * @return 项值
     */
    public String getEntry(String key) {
        try {
            HashMap<String, String> map = KeyChainUtil.get().readKeyChainFile(elistPath);
            // An empty key or a null map skips the lookup and falls through to "".
            if (!TextUtils.isEmpty(key) && map != null) {
                String value = map.get(key);
                if (value != null)
                    return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned for an empty key, an absent key, a null map and any exception, so callers
        // cannot tell these apart from a stored "".
        return "";
    }

    // 删除异常的list文件
    private void deleteListFile(String listPath) {
        BBFileUtil.deleteFile(listPath);
    }

    // ==========================================ilist============================================
    public String getIlistValue(String key) {
        // Reads the in-memory map, not the file.
        return KeyChainUtil.get().getKeyChain(key, cacheMap);
    }

    public void setIlistValue(String key, String value) {
        // Given both the path and the map, so that one call can update the cached map and the
        // file.
        KeyChainUtil.get().setKeyChain(key, value, ilistPath, cacheMap);
    }
}
