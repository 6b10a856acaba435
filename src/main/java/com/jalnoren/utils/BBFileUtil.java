/*
 * Deletes, checks, reads, writes and copies files given relative to the app's files folder,
 * relative to the SD card root from SDCardUtil, or as absolute paths. Reading and writing meet in
 * copy, a buffered loop shared by readAll, copyAssets and copyURLToFile. The delete helpers build
 * on the recursive removeDirectory. Most methods catch I/O errors and return false or null, or
 * only print them. checkFileInSdcardDir and copyURLToFile pass their errors to the caller.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.jalnoren.app.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;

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
            // The 30-day limit is 2,592,000,000 ms, beyond int range, hence the 30L. Only plain
            // files are checked; subfolders stay even when they are old.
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
            // Unlike removeOutOfDateFile, this also takes folders, judged by the folder entry's
            // own lastModified, and deletes each old entry with everything inside it.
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
        // listFiles is null for a plain file, so a file is deleted directly. Children go first
        // because File.delete fails on a folder that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                removeDirectory(child.getAbsolutePath());
            }
        }
        // Only the top entry's result is returned. A child that could not be deleted makes the
        // parent's delete fail and return false.
        return file.delete();
    }

    public static void deleteFile(String path) {
        removeDirectory(path);
    }

    public static boolean checkFile(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Checks a path under the app's files folder.
     */
    public static boolean checkFileInFilesDir(String relPath) {
        // relPath is resolved against getFilesDir, so "a/b.txt" checks <filesDir>/a/b.txt.
        return new File(App.get().getFilesDir(), relPath).exists();
    }

    /**
     * Checks a path under the external storage root.
     */
    public static boolean checkFileInSdcardDir(String relPath) throws IOException {
        // getSDPATH and relPath are joined as plain text, so a separator must come from one of
        // them. getCanonicalFile resolves ".." and can throw IOException.
        return new File(SDCardUtil.getSDPATH() + relPath).getCanonicalFile().exists();
    }

    /**
     * A PNG whose last chunk (IEND) was written.
     */
    public static boolean isCompletePng(String path) {
        File file = new File(path);
        // A PNG ends with the 12-byte IEND chunk: a 4-byte length, the "IEND" type and a 4-byte
        // CRC. A smaller file cannot be complete, and the last 8 bytes of a complete one start
        // with "IEND".
        if (!file.isFile() || file.length() < 12) return false;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            byte[] tail = new byte[8];
            raf.seek(file.length() - 8);
            raf.readFully(tail);
            // ISO-8859-1 maps each byte to one char, so the four type bytes are compared exactly.
            return new String(tail, 0, 4, "ISO-8859-1").equals("IEND");
        } catch (IOException e) {
            return false;
        } finally {
            IOUtil.close(raf);
        }
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    private static byte[] read(File file) {
        if (!file.isFile()) return null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtil.close(in);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the stream. With a non-empty buffer it blocks until it has
        // at least one byte, so the loop ends only at the end of the stream.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    public static byte[] readFromFilesDir(String relPath) {
        return read(new File(App.get().getFilesDir(), relPath));
    }

    public static byte[] readFromSdcardDir(String relPath) {
        return read(new File(SDCardUtil.getSDPATH() + relPath));
    }

    /**
     * Writes the bytes to a path under the app's files folder, making the folders on the way.
     */
    public static void writeToFilesDir(String relPath, byte[] data) {
        File file = new File(App.get().getFilesDir(), relPath);
        // Under the files folder the parent is never null. Write errors are only printed, so the
        // caller cannot tell that a write failed.
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(out);
        }
    }

    /**
     * Copies the asset file "from" (a path in the assets) to the file "to" in the folder "path";
     * an asset folder is copied with all it holds.
     */
    public static void copyAssets(String path, String from, String to) {
        try {
            // list returns entries only for an asset folder. A file or a missing name gives an
            // empty array and is then opened as a file.
            String[] children = App.get().getAssets().list(from);
            File target = new File(path, to);
            if (children != null && children.length > 0) {
                for (String child : children) {
                    // Each child goes into a folder named by "to" and keeps its own name;
                    // copyAssets(dir, "web", "web") puts "web/js/a.js" at dir/web/js/a.js.
                    copyAssets(target.getAbsolutePath(), from + "/" + child, child);
                }
                return;
            }
            // The folders on the way are made before the file is opened, and an existing file is
            // overwritten.
            target.getParentFile().mkdirs();
            InputStream in = App.get().getAssets().open(from);
            OutputStream out = new FileOutputStream(target);
            try {
                copy(in, out);
            } finally {
                IOUtil.close(in);
                IOUtil.close(out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyURLToFile(URL url, File file) throws IOException {
        // Unlike copyAssets, this method passes failures to the caller.
        file.getParentFile().mkdirs();
        InputStream in = url.openStream();
        OutputStream out = new FileOutputStream(file);
        try {
            copy(in, out);
        } finally {
            IOUtil.close(in);
            IOUtil.close(out);
        }
    }

    /**
     * Opens the file with the app the system picks for its type (the app's FileProvider lends it).
     */
    public static void open(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The content uri comes from the FileProvider whose authority is
            // <package>.fileprovider. A path outside its roots throws IllegalArgumentException,
            // which, like a missing viewer app, is only printed. FLAG_GRANT_READ_URI_PERMISSION
            // lets the chosen app read the uri.
            intent.setDataAndType(FileProvider.getUriForFile(App.get(), App.get().getPackageName() + ".fileprovider",
                    new File(path)), type == null ? "*/*" : type);
            App.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
