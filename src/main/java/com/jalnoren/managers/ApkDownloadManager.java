/*
 * Both entry points hand a SystemDownloadInfo to SystemDownloadUtil and attach a listener whose
 * downloadComplete installs from the public folder through InstallUtil. download always starts a
 * download and forwards each event to an optional caller listener. installPublicApk first tries to
 * install an apk already present, and downloads only when that install reports failure and a url
 * is given.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.downloadutils.InstallInfo;
import com.jalnoren.utils.downloadutils.InstallListener;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.jalnoren.utils.downloadutils.SystemDownloadInfo;
import com.jalnoren.utils.downloadutils.SystemDownloadListener;
import com.jalnoren.utils.downloadutils.SystemDownloadUtil;

/**
 * Direct APK downloads through the system download manager; a finished download is installed.
 */
public class ApkDownloadManager {

    /**
     * Created eagerly at class load; the private constructor keeps it the only instance.
     */
    private static final ApkDownloadManager INSTANCE = new ApkDownloadManager();

    public static ApkDownloadManager get() {
        return INSTANCE;
    }

    private ApkDownloadManager() {
    }

    /**
     * @param name the app's name, the download's title
     */
    public void download(String linkUrl, String pkg, String name, String adInfo) {
        download(linkUrl, pkg, name, adInfo, null);
    }

    public void download(String linkUrl, String pkg, String name, String adInfo, final SystemDownloadListener listener) {
        // The ad type derived from adInfo travels with both the install info and the download
        // info.
        final InstallInfo installInfo = new InstallInfo(pkg, ADUtil.getADType(adInfo));
        SystemDownloadUtil.get().download(new SystemDownloadInfo(linkUrl, pkg, name, installInfo.getAdtype(),
                new SystemDownloadListener() {
                    @Override
                    public void startDownload(SystemDownloadInfo info) {
                        if (listener != null) listener.startDownload(info);
                    }

                    @Override
                    public void downloadComplete(SystemDownloadInfo info) {
                        // Installs before the caller hears of completion, so the caller's
                        // downloadComplete runs only after installPublicDirApk has returned.
                        InstallUtil.get().installPublicDirApk(installInfo);
                        if (listener != null) listener.downloadComplete(info);
                    }

                    @Override
                    public void continueDownload(SystemDownloadInfo info) {
                        if (listener != null) listener.continueDownload(info);
                    }
                }));
    }

    /**
     * Installs the package's downloaded APK, or downloads it from url first.
     */
    public void installPublicApk(String pkg, String url, InstallListener listener) {
        final InstallInfo installInfo = new InstallInfo(pkg);
        installInfo.setInstallListener(listener);
        // Short-circuit: an apk already present is installed and nothing is downloaded; with no
        // apk and an empty url the method returns having done nothing more.
        if (InstallUtil.get().installPublicDirApk(installInfo) || TextUtils.isEmpty(url)) {
            return;
        }
        // The package name also serves as the download's title here.
        SystemDownloadUtil.get().download(new SystemDownloadInfo(url, pkg, pkg, new SystemDownloadListener() {
            @Override
            public void startDownload(SystemDownloadInfo info) {
            }

            @Override
            public void downloadComplete(SystemDownloadInfo info) {
                // installInfo carries the caller's InstallListener, so the install result reaches
                // it; the empty download callbacks pass nothing else on.
                InstallUtil.get().installPublicDirApk(installInfo);
            }

            @Override
            public void continueDownload(SystemDownloadInfo info) {
            }
        }));
    }
}
