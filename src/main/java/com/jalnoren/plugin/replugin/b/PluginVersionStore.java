/*
 * Keeps the latest server version for each plugin package name in one SharedPreferences file
 * opened with MODE_MULTI_PROCESS, so every process reads the same values; 0 stands for no saved
 * version. getApkVersionCode reads a version code straight from a downloaded archive so it can be
 * compared with these stored values.
 */
package com.jalnoren.plugin.replugin.b;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalnoren.app.App;

import java.io.File;

/**
 * Desc: serviceVerison的保存与获取
 * <p>
 * 每次请求接口成功，将serviceVerison保存到本地，只保存在本地一份
 */
public class PluginVersionStore {
    private final String PREFS_NAME = "baby_plugin_preferences";

    private SharedPreferences preferences;

    /**
     * Built when the class loads, which calls App.get(), so the application object must already be
     * available at first use.
     */
    private static PluginVersionStore INSTANCE = new PluginVersionStore();

    private PluginVersionStore() {
        preferences = App.get().getSharedPreferences(PREFS_NAME, App.get().MODE_MULTI_PROCESS);
    }

    public static PluginVersionStore getInstance() {
        return INSTANCE;
    }

    /**
     * 获取保存的版本
     *
     * @param key
     * @return
     */
    public int getPluginVersion(String key) {
        if (TextUtils.isEmpty(key)) return 0;
        return preferences.getInt(key, 0);
    }

    /**
     * 保存版本
     *
     * @param key
     * @param version
     */
    public void savePluginVersion(String key, int version) {
        // Empty keys and version 0 are ignored, so 0 is never stored through this method and keeps
        // meaning "unknown"; commit writes synchronously.
        if (TextUtils.isEmpty(key) || version == 0) return;
        preferences.edit().putInt(key, version).commit();
    }

    /**
     * 获取app的VersionCode
     *
     * @param file
     * @return
     */
    public static int getApkVersionCode(File file) {
        PackageManager packageManager = App.get().getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES);
        if (packageInfo == null) {
            return -1;
        } else {
            return packageInfo.versionCode;
        }
    }
}
