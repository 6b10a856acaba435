/*
 * Stand-in for the Umeng share SDK (not served by a registry): an image to share, a local file,
 * a web address or a drawable. Only a local file goes into the share intent.
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final File file;

    public UMImage(Context context, String url) {
        this.file = url != null && new File(url).isFile() ? new File(url) : null;
    }

    public UMImage(Context context, int resId) {
        // A drawable gives no file here, so it is never shared, unlike the Umeng SDK, which shares
        // its bitmap.
        this.file = null;
    }

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public File asFile() {
        return file != null && file.isFile() ? file : null;
    }
}
