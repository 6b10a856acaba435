/*
 * Downloads APKs through the platform DownloadManager into a public external folder, one file per
 * package key, and reports start and completion to each request's listener. download chooses to
 * skip, warn that a download is in progress, or enqueue again. It decides using a map from
 * DownloadManager id to request and the status the manager reports for that id. A receiver
 * registered in init handles completion broadcasts, looks the id up in the same map and fires the
 * completion callback only for a successful status. If enqueuing throws, the package is opened in
 * an app market instead.
 */
package com.jalnoren.utils.downloadutils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Desc:系统下载的工具类
 */

public class SystemDownloadUtil {

    /**
     * Relative to the public external storage root. startDownload writes here, and download looks
     * in the same place through SD_PATH.
     */
    private static final String APK_FOLDER_NAME = "com.sinyee.jalnoren/apks/";

    private DownloadManager downloadManager;

    private DownloadCompleteReceiver completeReceiver;

    /**
     * Maps DownloadManager ids to requests. The manager field is set by the first enqueue, so it
     * is non-null whenever this map has entries.
     */
    private Map<Long, SystemDownloadInfo> map = new HashMap<>();

    /**
     * 单例的实现
     */
    public static SystemDownloadUtil get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final SystemDownloadUtil INSTANCE = new SystemDownloadUtil();
    }

    private SystemDownloadUtil() {
    }

    /**
     * 初始化
     */
    public void init() {
        registerApkDownloadReceiver();
    }


    /**
     * 解注册
     */
    public void destory() {
        if (completeReceiver != null) {
            App.get().unregisterReceiver(completeReceiver);
            completeReceiver = null;
            map.clear();
        }
    }

    /**
     * 注册下载Receiver
     */
    private void registerApkDownloadReceiver() {
        if (completeReceiver == null) {
            completeReceiver = new DownloadCompleteReceiver();
        }
        App.get().registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Fetches the system service once, on first use.
     */
    private DownloadManager getDownloadManager() {
        if (downloadManager == null)
            downloadManager = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        return downloadManager;
    }

    public void download(SystemDownloadInfo downloadInfo) {
        if (downloadInfo != null && downloadInfo.isValid()) {
            // containsValue uses SystemDownloadInfo.equals, so a match means a request with the
            // same package key was enqueued earlier.
            if (map.containsValue(downloadInfo)) {
                String apkDir = C.Path.SD_PATH + APK_FOLDER_NAME;

                File apkFile = new File(apkDir + downloadInfo.getKey() + ".apk");
                // A complete APK already on disk means there is nothing to do, and no callback
                // fires.
                if (apkFile.exists() && ApkUtil.apkIsComplete(apkDir + downloadInfo.getKey() + ".apk")) {
                    // APK已存在且完整
                    return;
                }
                switch (checkStatus(downloadInfo)) {
                    case DownloadManager.STATUS_RUNNING:
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                        ToastUtil.toastShort("^_^ " + UIUtil.getString("bb_downloading"));
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // 已下载但APK已删除或不完整：同失败一样重新下载
                    default:
                        // 失败或无记录时重新下载
                        map.values().remove(downloadInfo);
                        startDownload(downloadInfo);
                        break;
                }
            } else {
                startDownload(downloadInfo);
            }
        } else
            LogUtil.w("downloadinfo error");
    }

    private void startDownload(SystemDownloadInfo downloadInfo) {
        try {
            ToastUtil.toastShort("^_^ " + App.get().getResources().getString(R.string.bb_ready_to_download));
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadInfo.getUrl()));
            // The file name is key + ".apk", matching the path that download checks.
            request.setDestinationInExternalPublicDir(APK_FOLDER_NAME, downloadInfo.getKey() + ".apk");

            request.setTitle(downloadInfo.getName());
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            // enqueue returns the id that the completion broadcast later carries.
            long downloadId = getDownloadManager().enqueue(request);
            map.put(downloadId,downloadInfo);
            callbackStartDownload(downloadInfo);
        } catch (Exception e) {
            LogUtil.t("下载有问题 跳转市场");
            try {
                // Any failure while building or enqueuing the request falls back to a market page
                // for the trimmed key. The map and the start callback are left untouched.
                MarketUtil.openOtherMarket(downloadInfo.getKey().trim());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Matches on URL rather than key, and the last matching entry wins. -1 means no tracked
     * download.
     */
    private long getDownloadId(SystemDownloadInfo downloadInfo) {
        long result = -1;
        Set<Map.Entry<Long, SystemDownloadInfo>> entries = map.entrySet();
        for (Map.Entry<Long, SystemDownloadInfo> entry : entries) {
            SystemDownloadInfo info = entry.getValue();
            if (info.getUrl().equals(downloadInfo.getUrl())) {
                result = entry.getKey();
            }
        }
        return result;
    }

    /**
     * Returns a DownloadManager STATUS_* value, or -1 when the request is untracked or the manager
     * has no row for the id.
     */
    public int checkStatus(SystemDownloadInfo downloadInfo) {
        long downloadId = getDownloadId(downloadInfo);
        int result = -1;
        if (downloadId == -1)
            return result;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        // The field is non-null here, because an id can only be found after an enqueue has set it.
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            result = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        }
        cursor.close();
        return result;
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (map == null)
                return;
            // The -1 default matches no enqueued id, so a broadcast without the extra stops at the
            // check below.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            SystemDownloadInfo downloadInfo = map.get(downloadApkId);
            // Ids not in the map, and downloads whose status is not successful, end here without a
            // callback.
            if (downloadInfo == null || checkStatus(downloadInfo) != DownloadManager.STATUS_SUCCESSFUL) {
                LogUtil.w("download data error");
                return;
            }
            callbackDownloadComplete(downloadInfo);

            LogUtil.t("DownloadCompleteReceiver onReceive");
            LogUtil.t(downloadApkId + "==");
        }
    }

    /**
     * 调用开始下载App时的回调
     */
    private void callbackStartDownload(SystemDownloadInfo downloadInfo) {
        // The analytics event is sent before the listener is called, whether a listener is set or
        // not.
        UmengAnalytics.get().sendEvent("kjtj_0003");
        if (downloadInfo.getDownloadListener() != null)
            downloadInfo.getDownloadListener().startDownload(downloadInfo);
    }

    /**
     * 调用下载APP完成时的回调
     */
    private void callbackDownloadComplete(SystemDownloadInfo downloadInfo) {
        UmengAnalytics.get().sendEvent("kjtj_0004");
        if (downloadInfo.getDownloadListener() != null)
            downloadInfo.getDownloadListener().downloadComplete(downloadInfo);
    }
}
