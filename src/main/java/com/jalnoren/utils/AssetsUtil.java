/*
 * Looks up files in the APK's assets through the App singleton's AssetManager. It resolves a file
 * name to a readable path, preferring a copy in the app's files folder over the packed asset.
 */
package com.jalnoren.utils;

import android.content.Context;

import com.jalnoren.app.App;

import java.io.IOException;
import java.io.InputStream;

/**
 * Files packed in the app's assets.
 */
public class AssetsUtil {

    public static boolean existsAssets(String fileName) {
        return checkFileExist(App.get(), fileName);
    }

    /**
     * The asset file or folder exists.
     */
    public static boolean checkFileExist(Context context, String fileName) {
        // open succeeds only for files; a folder or a missing name throws. list then separates a
        // folder with entries from nothing, so an empty or missing folder gives false.
        try {
            InputStream in = context.getAssets().open(fileName);
            IOUtil.close(in);
            return true;
        } catch (IOException e) {
            try {
                String[] children = context.getAssets().list(fileName);
                return children != null && children.length > 0;
            } catch (IOException e2) {
                return false;
            }
        }
    }

    /**
     * The full path of the file: its copy under the app's files folder when there is one, else
     * its path in the APK ("assets/..."), "" when it is in neither.
     */
    public static String filepathes(String fileName) {
        if (BBFileUtil.checkFileInFilesDir(fileName)) {
            // A name present in both places resolves to the files-folder copy; for example,
            // "a/b.json" gives <filesDir>/a/b.json.
            return App.get().getFilesDir().getAbsolutePath() + "/" + fileName;
        }
        return existsAssets(fileName) ? "assets/" + fileName : "";
    }

    /**
     * The file's bytes, null when it is not in the assets.
     */
    public static byte[] readFormAssets(String fileName) {
        InputStream in = null;
        try {
            in = App.get().getAssets().open(fileName);
            // Reads the stream to its end through BBFileUtil.readAll. The finally closes it on
            // success and on failure.
            return BBFileUtil.readAll(in);
        } catch (IOException e) {
            return null;
        } finally {
            IOUtil.close(in);
        }
    }
}
