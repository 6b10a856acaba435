package com.jalnoren.utils.downloadutils;

/**
 * 下载回调
 */
public interface SystemDownloadListener {
    /** 开始下载 */
    void startDownload(SystemDownloadInfo info);
    /** 下载完成 */
    void downloadComplete(SystemDownloadInfo info);
    /** 继续下载【之前下载过】 */
    void continueDownload(SystemDownloadInfo info);
}
