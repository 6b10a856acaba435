/*
 * Download calls that all return nothing: a server file to a path, an apk to a save path
 * (optionally queued), unzipping, and pausing.
 */
package com.jalnoren.plugins.interfaces;

/**
 * Implemented by the plugin registered as "Download" and reached through DownloadPao.
 */
public interface IDownload {
    void downloadFromServer(String serverUrl, String path, String type);

    void dlApk4Introduction(String serverUrl, String savePath, String memberName, boolean isQueue);

    void unZip(String apk);

    void pauseDownload();
}
