/*
 * Keeps three string-to-string maps in static fields, each mirrored to its own file that is read
 * and written through KeyChainUtil. A load method reads its file into memory, or writes an empty
 * map first when the file does not exist. If loading throws, the file is deleted so the next load
 * starts from an empty map. The put methods load their map on first use and then rewrite the whole
 * file after every change. The get and remove methods never load, so they only see maps loaded
 * earlier.
 */
package com.jalnoren.plugin.babybusad.cache;

import android.text.TextUtils;

import com.jalnoren.app.C;
import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SDCardUtil;

import java.util.HashMap;

/**
 * 描述：广告相关信息缓存类
 * <br>
 */
public class AdInfoCache {
    /**
     * Each map stays null until its load method succeeds. A put while it is null triggers a load,
     * and a get returns an empty string.
     */
    private static HashMap<String, String> selfAdInfos;
    private static HashMap<String, String> adInfos;
    private static HashMap<String, String> blistInfos;
    private String selfAdFolder = C.Path.SD_PATH + PluginJalnorenAd.SELFAD_FOLDER_PUB;
    /**
     * The file sits inside selfAdFolder, which loadSelfAdInfos creates if missing before the file
     * is read or written.
     */
    private String selfAdFilePath = selfAdFolder + "bb" + ".zmt";

    private String adFolder = C.Path.SD_PATH + PluginJalnorenAd.AD_FOLDER_PUB;
    //广告信息文件
    private String adFilePath = adFolder + "bb" + ".gg";

    //blist 列表文件
    private String blistFilePath = C.Path.SD_PATH + SDCardUtil.JALNOREN_PATH + "v922" + "b" + "list";

    private static AdInfoCache instance;

    private AdInfoCache() {
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each building
     * one.
     */
    public static AdInfoCache getInstance() {
        if (instance == null) {
            synchronized (AdInfoCache.class) {
                if (instance == null) {
                    instance = new AdInfoCache();
                }
            }
        }
        return instance;
    }

    /**
     * 加载广告列表
     */
    public void loadAdInfos() {
        try {
            // The folder must exist before readOrCreateMap, because a missing file is created
            // there immediately.
            if (!SDCardUtil.checkFileExist(adFolder)) {
                SDCardUtil.createDir2SDCard(adFolder);
            }
            adInfos = readOrCreateMap(adFilePath);
            LogUtil.e("adInfos 初始化");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("gg 文件异常");
            deleteAdFile();
        }

    }

    /**
     * 加载自制广告列表
     */
    public void loadSelfAdInfos() {
        try {
            if (!SDCardUtil.checkFileExist(selfAdFolder)) {
                SDCardUtil.createDir2SDCard(selfAdFolder);
            }
            selfAdInfos = readOrCreateMap(selfAdFilePath);
            LogUtil.e("selfAdInfos 初始化");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("zmt 文件异常");
            deleteSelfAdFile();
        }
    }

    /**
     * 加载 blist 列表
     */
    public void loadBlistInfos() {
        // Unlike the other two loaders, no directory is created for this path first.
        try {
            blistInfos = readOrCreateMap(blistFilePath);
            LogUtil.e("blist 初始化");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("blist 文件异常");
            deleteBlistFile();
        }
    }

    /**
     * 向自制广告日志文件中添加自制广告内容
     *
     * @param key   键
     * @param value 值
     */
    public void putSelfAd(String key, String value) {
        // The load happens at most once per put. If it fails the map stays null, putAndSave does
        // nothing and this value is dropped.
        if (selfAdInfos == null) {
            loadSelfAdInfos();
        }
        putAndSave(key, value, selfAdFilePath, selfAdInfos);

    }

    /**
     * 向广告日志文件中添加广告内容
     *
     * @param key   键
     * @param value 值
     */
    public void putAd(String key, String value) {
        if (adInfos == null) {
            loadAdInfos();
        }
        putAndSave(key, value, adFilePath, adInfos);
    }

    /**
     * 向 blist 列表中添加记录
     *
     * @param key   键
     * @param value 值
     */
    public void putBlist(String key, String value) {
        if (blistInfos == null) {
            loadBlistInfos();
        }
        putAndSave(key, value, blistFilePath, blistInfos);

    }

    /**
     * 通过key获取自制广告列表中的value
     *
     * @param key 键
     */
    public String getSelfAd(String key) {
        // Does not load, so this returns "" until loadSelfAdInfos or putSelfAd has filled the map.
        return getValue(key, selfAdInfos);
    }

    /**
     * 通过key获取广告列表中的value
     *
     * @param key 键
     */
    public String getAd(String key) {
        return getValue(key, adInfos);
    }

    /**
     * 通过key获取 blist 列表中的value
     *
     * @param key 键
     */
    public String getBlist(String key) {
        return getValue(key, blistInfos);
    }


    /**
     * 移除自制广告列表中的对应记录
     *
     * @param key 键
     */
    public void removeSelfAd(String key) {
        // Does not load the map first, unlike putSelfAd.
        removeAndSave(key, selfAdFilePath, selfAdInfos);
    }

    /**
     * 移除 blist 列表中的对应记录
     *
     * @param key 键
     */
    public void removeBlist(String key) {
        removeAndSave(key, blistFilePath, blistInfos);
    }

    /**
     * 删除自制广告日志文件数据
     */
    private void deleteSelfAdFile() {
        LogUtil.e("删除bb.zmt文件");
        BBFileUtil.deleteFile(selfAdFilePath);
    }

    /**
     * 删除广告日志文件数据
     */
    private void deleteAdFile() {
        LogUtil.e("删除bb.gg文件");
        BBFileUtil.deleteFile(adFilePath);
    }

    /**
     * 删除 blist 文件数据
     */
    private void deleteBlistFile() {
        LogUtil.e("删除v922blist文件");
        BBFileUtil.deleteFile(blistFilePath);
    }

    /**
     * Exceptions from reading or writing are passed to the calling load method, which logs them
     * and deletes the file. After a successful call the file exists on disk.
     */
    private HashMap<String, String> readOrCreateMap(String filePath) throws Exception {
        HashMap<String, String> map;
        if (!BBFileUtil.checkFile(filePath)) {
            map = new HashMap<>();
            KeyChainUtil.get().writeKeyChainFile(filePath, map);
        } else {
            map = KeyChainUtil.get().readKeyChainFile(filePath);
        }
        return map;
    }

    /**
     * The whole map is written again on every put. If the write throws, the new entry stays in
     * memory but not on disk until a later put or remove writes the file.
     */
    private void putAndSave(String key, String value, String filePath, HashMap<String, String> map) {
        try {
            if (map != null) {
                map.put(key, value);
                KeyChainUtil.get().writeKeyChainFile(filePath, map);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Returns "" instead of null in every miss case. For example, key null, key "" or a key with
     * no entry all give "", and a stored "x" gives "x".
     */
    private String getValue(String key, HashMap<String, String> map) {
        String value = "";
        if (!TextUtils.isEmpty(key) && map != null) {
            String valueStr = map.get(key);
            if (valueStr != null) {
                value = valueStr;
            }
        }
        return value;
    }

    private void removeAndSave(String key, String filePath, HashMap<String, String> map) {
        try {
            String remove = map.remove(key);
            // The file is rewritten only when the key was present, so removing an absent key costs
            // no disk write.
            if (remove != null) {
                //保存至sd卡
                KeyChainUtil.get().writeKeyChainFile(filePath, map);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
