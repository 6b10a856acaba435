package com.jalnoren.utils;

import java.io.File;

/**
 * File helpers.
 */
public class BBFileUtil {

    /**
     * Files untouched for this long are out of date.
     */
    private static final long OUT_OF_DATE_MILLIS = 30L * 24 * 60 * 60 * 1000;

    /**
     * Deletes the files in the folder that have not been modified for 30 days.
     */
    public static void removeOutOfDateFile(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) return;
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (file.isFile() && now - file.lastModified() > OUT_OF_DATE_MILLIS) {
                file.delete();
            }
        }
    }

    /**
     * Deletes the ad files (images and unpacked ad folders) that have not been used for 30 days.
     */
    public static void removeExtraAd(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) return;
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (now - file.lastModified() > OUT_OF_DATE_MILLIS) {
                removeDirectory(file.getAbsolutePath());
            }
        }
    }

    public static boolean removeFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes the folder with all it holds (or a single file).
     */
    public static boolean removeDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                removeDirectory(child.getAbsolutePath());
            }
        }
        return file.delete();
    }

    public static void deleteFile(String path) {
        removeDirectory(path);
    }

    public static boolean checkFile(String path) {
        return path != null && new File(path).exists();
    }
}
