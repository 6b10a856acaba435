/*
 * Decodes Bitmaps at full size with BitmapFactory from a file path, the assets or a resource id,
 * returning null when there is nothing to decode. getAdBitmap chooses between the assets and a
 * file by the path's prefix.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnoren.app.App;

import java.io.InputStream;

/**
 * Decodes images; null when there is none.
 */
public class BitmapUtil {

    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getBitmapFromAssets(String path) {
        InputStream in = null;
        try {
            in = App.get().getAssets().open(path);
            // decodeStream returns null for data that is not an image. The finally closes the
            // stream either way.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtil.close(in);
        }
    }

    /**
     * An ad image: paths under "res/img/" are the app's default images in the assets, others files.
     */
    public static Bitmap getAdBitmap(String path) {
        // For example, "res/img/a.png" is read from the assets and "/sdcard/ad/a.png" from disk.
        return path.startsWith("res/img/") ? getBitmapFromAssets(path) : getBitmapFromPath(path);
    }

    public static Bitmap getBitmapFromResId(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
