/*
 * Stores string pairs in JSON map files through a lazily created singleton. Every read parses the
 * whole file and every write rewrites it. Setters therefore run read, change and write under the
 * instance lock, which orders callers within this process only. The folder is chosen on each call
 * from App.writeSDCard, so changing that flag switches to other files. The variants that take a
 * cache map and a path leave the caching to the caller: they update the given map and write it
 * whole to that path.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.app.App;
import com.jalnoren.app.C;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Key-value store kept in files (JSON maps). With App.writeSDCard the files are in the public
 * folder on external storage, so they survive a reinstall and are shared with the other apps of
 * the brand; otherwise they are in the app's files folder.
 */
public class KeyChainUtil {

    /**
     * File of setKeyChain/getKeyChain and writeRealTime/readRealTime.
     */
    private static final String KEYCHAIN_FILE = "k.b";

    private static KeyChainUtil instance;

    private final Gson gson = new Gson();

    private KeyChainUtil() {
    }

    /**
     * synchronized keeps two first callers from each creating an instance.
     */
    public static synchronized KeyChainUtil get() {
        if (instance == null) {
            instance = new KeyChainUtil();
        }
        return instance;
    }

    private static String dir() {
        // Checked on every call. The files-folder path gets its trailing slash here so file names
        // can be appended to it.
        return App.writeSDCard ? C.Path.PUBLIC_PATH : App.get().getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * The map kept in the file; empty when the file is absent or empty. A broken file throws.
     */
    public synchronized HashMap<String, String> readKeyChainFile(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) return new HashMap<>();
        FileInputStream in = new FileInputStream(file);
        try {
            // Gson gives null for an empty file, which becomes an empty map. Malformed JSON throws
            // JsonSyntaxException, which is not an IOException.
            HashMap<String, String> map = gson.fromJson(new String(BBFileUtil.readAll(in), "UTF-8"),
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
            return map == null ? new HashMap<String, String>() : map;
        } finally {
            IOUtil.close(in);
        }
    }

    public synchronized void writeKeyChainFile(String path, HashMap<String, String> map) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing folders are made first. The file is then truncated and replaced with the whole
        // map.
        if (parent != null && !parent.exists()) parent.mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(gson.toJson(map).getBytes("UTF-8"));
        } finally {
            IOUtil.close(out);
        }
    }

    /**
     * The map of a file in the store's folder; a broken or unreadable file reads as empty.
     */
    private HashMap<String, String> read(String fileName) {
        try {
            // Catching Exception also covers the JSON errors. A broken file is treated as empty,
            // so the next write replaces it with only the new pair.
            return readKeyChainFile(dir() + fileName);
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }

    private void write(String fileName, HashMap<String, String> map) {
        try {
            writeKeyChainFile(dir() + fileName, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setKeyChain(String key, String value) {
        setKeyChainWithFileName(KEYCHAIN_FILE, key, value);
    }

    /**
     * "" when the key is absent.
     */
    public String getKeyChain(String key) {
        return getKeyChainWithFileName(KEYCHAIN_FILE, key);
    }

    public String getKeyChain(String key, String defValue) {
        String value = read(KEYCHAIN_FILE).get(key);
        // Unlike getKeyChain(key), an absent key gives defValue rather than "". A stored "" is
        // returned as it is.
        return value == null ? defValue : value;
    }

    /**
     * True when the key was there.
     */
    public synchronized boolean deleteKeyChain(String key) {
        HashMap<String, String> map = read(KEYCHAIN_FILE);
        // The file is rewritten only when the key existed.
        if (!map.containsKey(key)) return false;
        map.remove(key);
        write(KEYCHAIN_FILE, map);
        return true;
    }

    /**
     * Writes the file of the given cache after putting the pair in it.
     */
    public void setKeyChain(String key, String value, String filePath, HashMap<String, String> cache) {
        if (cache == null) return;
        // The caller's map is changed even when the write then fails, so the map and the file can
        // differ.
        cache.put(key, value);
        try {
            writeKeyChainFile(filePath, cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getKeyChain(String key, HashMap<String, String> cache) {
        // Reads only the given map, never a file.
        if (TextUtils.isEmpty(key) || cache == null) return "";
        String value = cache.get(key);
        return value == null ? "" : value;
    }

    /**
     * Like setKeyChain, for values other apps may read at once.
     */
    public void writeRealTime(String key, String value) {
        // Uses the same file and the same route as setKeyChain.
        setKeyChain(key, value);
    }

    public String readRealTime(String key) {
        return getKeyChain(key);
    }

    public synchronized void setKeyChainWithFileName(String fileName, String key, String value) {
        // Holding the lock across read and write keeps two setters in this process from losing
        // each other's pairs.
        HashMap<String, String> map = read(fileName);
        map.put(key, value);
        write(fileName, map);
    }

    public String getKeyChainWithFileName(String fileName, String key) {
        String value = read(fileName).get(key);
        return value == null ? "" : value;
    }

    public synchronized void removeKeyChainWithPathFileName(String fileName, String key) {
        HashMap<String, String> map = read(fileName);
        // remove returns null for an absent key, and then the file is left untouched.
        if (map.remove(key) != null) {
            write(fileName, map);
        }
    }
}
