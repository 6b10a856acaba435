/*
 * Holds one download's address, target path and progress. The constructor works out the path from
 * the url when the type, name or folder are not given, and creates the target's folder so a writer
 * can open the file at once. The public state, size, error and task fields are set by whatever
 * runs the download.
 */
package com.jalnoren.utils.downloadutils;

import android.text.TextUtils;

import com.jalnoren.app.C;

import java.io.File;

/**
 * 下载信息: the file goes to path while it loads and is renamed to path + fileType when done.
 */
public class DownloadInfo {
    public String url;
    /*目标文件, without the file type*/
    public String path;
    /*文件类型, e.g. ".apk"; "" when unknown*/
    public String fileType;
    public String packageName;
    private String adType;
    public int state = DownloadManager.STATE_UNDOWNLOAD;
    public long curSize;
    public long totalSize;
    public int errorCode;
    public String errorInfo;
    public int versionCode;
    public Runnable task;

    /**
     * @param type     file type with or without the dot; null takes it from the url
     * @param fileName file name without type; null takes it from the url
     * @param dirPath  folder; null takes the default folder of the type
     */
    public DownloadInfo(String url, String type, String fileName, String pkgName, String dirPath) {
        this.url = url;
        this.packageName = pkgName;
        // The name is the text after the last slash. A null url gives an empty name, so type and
        // name then come out empty unless they are passed in.
        String urlName = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        int q = urlName.indexOf('?');
        if (q >= 0) {
            // A query string is cut off, e.g. ".../game.apk?v=3" gives "game.apk".
            urlName = urlName.substring(0, q);
        }
        int dot = urlName.lastIndexOf('.');
        if (TextUtils.isEmpty(type)) {
            // The type keeps its dot: "game.apk" gives ".apk" and, below, the name "game". A name
            // without a dot gives the type "" and keeps the whole name.
            fileType = dot >= 0 ? urlName.substring(dot) : "";
        } else {
            // A given type always starts with a dot, so "apk" and ".apk" both give ".apk".
            fileType = type.startsWith(".") ? type : "." + type;
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = dot >= 0 ? urlName.substring(0, dot) : urlName;
        }
        if (TextUtils.isEmpty(dirPath)) {
            dirPath = defaultDir(fileType);
        }
        // The folder and name are joined with one slash unless the folder already ends in one.
        path = dirPath.endsWith("/") ? dirPath + fileName : dirPath + "/" + fileName;
        File dir = new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    private static String defaultDir(String fileType) {
        // fileType is never null here, since both branches above assign a string. Any type not
        // listed goes to the ad folder.
        switch (fileType) {
            case DownloadManager.TYPE_APK:
                return C.Path.APK_PATH;
            case DownloadManager.TYPE_JAR:
                return C.Path.JAR_PATH;
            case DownloadManager.TYPE_MP4:
                return C.Path.MP4_PATH;
            default:
                return C.Path.AD_PATH;
        }
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
