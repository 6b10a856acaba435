/*
 * Each call fetches the "Download" plugin again and passes its arguments through. None returns a
 * result, so progress or completion cannot be read from this class.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IDownload;

/**
 * Downloads the game asks of the "Download" plugin; nothing happens without it.
 */
public class DownloadPao extends BasePao {

    private static final String NAME = "Download";

    public static void downloadFromServer(String serverUrl, String path, String type) {
        IDownload plugin = (IDownload) getPlugin(NAME);
        if (plugin == null) return;
        plugin.downloadFromServer(serverUrl, path, type);
    }

    /**
     * isQueue is passed through unchanged; this facade queues nothing itself.
     */
    public static void dlApk4Introduction(String serverUrl, String savePath, String memberName, boolean isQueue) {
        IDownload plugin = (IDownload) getPlugin(NAME);
        if (plugin == null) return;
        plugin.dlApk4Introduction(serverUrl, savePath, memberName, isQueue);
    }

    public static void unZip(String apk) {
        IDownload plugin = (IDownload) getPlugin(NAME);
        if (plugin == null) return;
        plugin.unZip(apk);
    }

    /**
     * Takes no id or path, so it cannot target a single download from here.
     */
    public static void pauseDownload() {
        IDownload plugin = (IDownload) getPlugin(NAME);
        if (plugin == null) return;
        plugin.pauseDownload();
    }
}
