/*
 * Thin wrappers over File, Environment and StatFs for the external storage. The create and delete
 * methods discard File's boolean results, so success shows only by checking existence afterwards.
 */
package com.jalnoren.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

/**
 * External storage ("SD card").
 */
public class SDCardUtil {

    /**
     * Relative and ending in "/", so getSDPATH() + JALNOREN_PATH gives a folder path.
     */
    public static final String JALNOREN_PATH = "com.sinyee.jalnoren/";

    /**
     * The external storage is mounted and writable.
     */
    public static boolean readSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The storage root, ending in "/".
     */
    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    public static boolean checkFileExist(String path) {
        return new File(path).exists();
    }

    public static boolean checkFileExist(String dir, String name) {
        return new File(dir, name).exists();
    }

    public static void createDir2SDCard(String path) {
        // Creates missing parents too, and does nothing when the folder already exists.
        new File(path).mkdirs();
    }

    public static void createFile2SDCard(String dir, String name) throws IOException {
        // The folder comes first because createNewFile throws IOException when the parent is
        // missing; an existing file is left unchanged.
        new File(dir).mkdirs();
        new File(dir, name).createNewFile();
    }

    public static void deleteFile4SDCard(String path) {
        // File.delete removes a directory only when it is empty.
        new File(path).delete();
    }

    public static void deleteFile4SDCard(String dir, String name) {
        new File(dir, name).delete();
    }

    public static void deleteDir4SDCard(String path) {
        BBFileUtil.removeDirectory(path);
    }

    /**
     * Free bytes of the external storage, as text.
     */
    public static String getSDAvailableSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Bytes usable by the app, e.g. "1073741824" for 1 GiB.
        return String.valueOf(stat.getAvailableBytes());
    }

    public static String getSDTotalSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return String.valueOf(stat.getTotalBytes());
    }
}
