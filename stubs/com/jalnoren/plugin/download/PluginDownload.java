/*
 * Stand-in for the "Download" plugin, whose code is not part of this source. Its downloads go
 * through DownloadManager: a file into a folder, an apk under its member's name (queued in the
 * apk pool or at once), a downloaded zip unpacked beside itself; pauseDownload() pauses the
 * downloads it started.
 */
package com.jalnoren.plugin.download;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IDownload;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PluginDownload extends BasePlugin implements IDownload {

    private final List<DownloadInfo> started = new ArrayList<>();

    /**
     * @param path the folder; the file keeps the name of the url
     * @param type the file type ("zip", ".mp4"); empty takes it from the url
     */
    @Override
    public void downloadFromServer(String serverUrl, String path, String type) {
        DownloadInfo info = DownloadManager.get().getDownloadInfo(serverUrl, type, null, path);
        if (info.state == DownloadManager.STATE_DOWNLOADED) return;
        started.add(info);
        DownloadManager.get().singleDownload(info);
    }

    @Override
    public void dlApk4Introduction(String serverUrl, String savePath, String memberName, boolean isQueue) {
        DownloadManager manager = DownloadManager.get();
        DownloadInfo info = manager.getApkInfo(serverUrl, memberName, null, savePath);
        if (info.state == DownloadManager.STATE_DOWNLOADED || info.state == DownloadManager.STATE_INSTALLED) return;
        started.add(info);
        if (isQueue) {
            manager.dlApkWithPool(info, null);
        } else {
            manager.singleDownload(info);
        }
    }

    /**
     * @param apk a zip file; it is unpacked into the folder of its name without the type
     */
    @Override
    public void unZip(String apk) {
        File zip = new File(apk);
        String name = zip.getName();
        int dot = name.lastIndexOf('.');
        ZipUtil.unzip(zip.getPath(), new File(zip.getParentFile(), dot > 0 ? name.substring(0, dot) : name).getPath());
    }

    @Override
    public void pauseDownload() {
        for (DownloadInfo info : started) {
            if (info.state != DownloadManager.STATE_DOWNLOADED) DownloadManager.get().cancel(info);
        }
        started.clear();
    }
}
