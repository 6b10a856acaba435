/*
 * Downloads files over HTTP with OkHttp into partial files, one per path, resuming from the bytes
 * already on disk and renaming each file with its type suffix once it is complete. Callers build a
 * DownloadInfo through getDownloadInfo, which reuses any tracked entry with the same path, then
 * start it through one of the dl or download methods. Each start registers the info in a map keyed
 * by path and runs a DownloadTask on a pool or a new thread. The task and the control methods
 * share state only through the info's state field: cancel and removeAll set it, and the read loop
 * polls it. Observers get progress directly on the worker thread, while the listener of each
 * download gets it through UIUtil.postTaskSafely, which re-checks the state when the posted task
 * runs.
 */
package com.jalnoren.utils.downloadutils;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载工具类:有OkHttp实现
 */
public class DownloadManager {

    /**
     * A download moves to WAITINGDOWNLOAD when started, then to DOWNLOADSTART and DOWNLOADING once
     * the response succeeds, and ends in DOWNLOADED, PAUSEDOWNLOAD, CANCEL or DOWNLOADFAILED.
     * INSTALLED is only assigned by getDownloadInfo, and getApkDlProgress turns these values into
     * progress strings.
     */
    public static final int STATE_UNDOWNLOAD = 0;// 未下载
    public static final int STATE_DOWNLOADING = 1;// 正在下载
    public static final int STATE_PAUSEDOWNLOAD = 2;// 暂停下载
    public static final int STATE_WAITINGDOWNLOAD = 3;// 等待下载
    public static final int STATE_DOWNLOADFAILED = 4;// 下载失败
    public static final int STATE_DOWNLOADED = 5;// 已经下载
    public static final int STATE_INSTALLED = 6;// 已经安装
    public static final int STATE_DOWNLOADSTART = 7;// 已经开始下载
    public static final int STATE_CANCEL = 8;// 已经取消下载

    /**
     * These suffixes are appended to DownloadInfo.path when a complete download is renamed, and
     * when getDownloadInfo looks for a finished file.
     */
    public static final String TYPE_APK = ".apk";
    public static final String TYPE_JAR = ".jar";
    public static final String TYPE_MP4 = ".mp4";
    public static final String TYPE_JPG = ".jpg";
    public static final String TYPE_PNG = ".png";
    public static final String TYPE_GIF = ".gif";
    public static final String TYPE_ZIP = ".zip";
    private static final String TAG = "DownloadManager";


    //不允许实例化
    private DownloadManager() {

    }

    /**
     * 单例
     */
    public static DownloadManager get() {
        // DownloadHolder is only loaded on the first call here, and the JVM's class initialization
        // creates INSTANCE exactly once.
        return DownloadHolder.INSTANCE;
    }

    public static class DownloadHolder {
        public static final DownloadManager INSTANCE = new DownloadManager();
    }


    /**
     * One client is shared by every DownloadTask and by buildGetResponseBody, so all requests use
     * the same connection pool and settings.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    //单次下载、资源下载
    private Map<String, DownloadInfo> mSingleDlInfo = new HashMap<>();
    //Apk池
    private Map<String, DownloadInfo> mDlApkInfo = new HashMap<>();
    //mp4下载
    private Map<String, DownloadInfo> mDlVideoInfo = new HashMap<>();
    //lua文件下载信息
    private Map<String, DownloadInfo> mLuaDlInfo = new HashMap<>();
    //jar下载信息
    private Map<String, DownloadInfo> mDlJarInfo = new HashMap<>();


    /**
     * 下载监听
     */
    public interface DownloadListener {
        /**
         * Receives the same DownloadInfo at each state change and after each written chunk. Most
         * calls are posted, and they are dropped if the state has moved on by the time they run.
         */
        void doDownload(DownloadInfo info);
    }

    //*****************************************观察者模式*************************************

    //观察者集合
    List<DownloadObserver> observers = new CopyOnWriteArrayList<>();

    /**
     * 观察者
     */
    public interface DownloadObserver {
        /**
         * Runs on the thread that changed the state; for progress that is the download worker,
         * once for every chunk written.
         */
        void updateDonloadInfo(DownloadInfo downloadInfo);
    }


    /**
     * 添加一个观察者
     */
    public void addObserver(DownloadObserver observer) {
        // Null is rejected here so that notifyObservers never meets a null element.
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        // The lock makes contains-then-add a single step, so two threads cannot register the same
        // observer twice. The list is copy-on-write, which lets notifyObservers iterate without
        // taking the lock.
        synchronized (this) {
            if (!observers.contains(observer))
                observers.add(observer);
        }
    }

    /**
     * 删除一个观察者
     */
    public synchronized void deleteObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    /**
     * 删除所有观察者
     */
    public synchronized void deleteObservers() {
        observers.clear();
    }

    /**
     * 通知观察者
     */
    public void notifyObservers(DownloadInfo downloadInfo) {
        // Iterates over a snapshot, so observers added or removed during a notification do not
        // affect this pass.
        for (DownloadObserver o : observers) {
            o.updateDonloadInfo(downloadInfo);
        }
    }


    /**
     * 下载线程
     */
    public class DownloadTask implements Runnable {

        /**
         * Shared with the control methods, which change mInfo.state from other threads; the read
         * loop stops when it sees a pause or a cancel.
         */
        private DownloadInfo mInfo;
        private DownloadListener mListener;
        /**
         * Recorded only once the response succeeds, so restoreTrafficStatistical subtracts only
         * bytes that countTrafficStatistical has already added.
         */
        private boolean isUseTraffic = false;

        public DownloadTask(DownloadInfo info, DownloadListener listener) {
            mInfo = info;
            mListener = listener;
        }

        @Override
        public void run() {
            // An empty url ends the task with no state change or notification, so the info stays
            // in WAITINGDOWNLOAD.
            if (TextUtils.isEmpty(mInfo.url)) {
                return;
            }
            Response response = null;
            try {
                // Asks the server to resume at the bytes already held. With curSize 4000 the
                // header is "bytes=4000-", and with curSize 0 it asks for the whole file.
                Request.Builder builder = new Request.Builder().url(mInfo.url).header("RANGE", "bytes=" + mInfo.curSize + "-");
                builder.addHeader("User-Agent",App.get().getPackageName()+"_"+App.get().versionCode+"_AND");
                Request request = builder.build();
                response = okHttpClient.newCall(request).execute();
                // Non-2xx codes go to responseFail. Exceptions from the call, or from writing the
                // file in responseSuccess, go to responseError.
                if (response.isSuccessful()) {
                    responseSuccess(response);
                } else {
                    LogUtil.t("正常 请求失败 ");
                    responseFail(response);
                }
            } catch (Exception e) {
                responseError(e);
            } finally {
                // The response is closed on every path, including after responseSuccess has
                // drained the body.
                IOUtil.close(response);
            }
        }


        /**
         * Marks the download failed with error code -999 and the exception message. Also reached
         * from dealDownloadEnd when the file size does not match.
         */
        private void responseError(Exception error) {
            LogUtil.t("异常 请求失败 " + error.getMessage());
            LogUtil.e(error);
            error.printStackTrace();
            LogUtil.t(error.toString());
            mInfo.errorCode = -999;
            mInfo.errorInfo = error.getMessage();
            restoreTrafficStatistical();
            mInfo.state = STATE_DOWNLOADFAILED;
            notifyObservers(mInfo);
            if (mListener != null) {
                // The posted listener call is skipped if a new start or a cancel has changed the
                // state before it runs.
                UIUtil.postTaskSafely(new Runnable() {

                    @Override
                    public void run() {
                        synchronized (DownloadManager.this) {
                            if (mInfo.state == STATE_DOWNLOADFAILED) {
                                doDownload();
                            }
                        }
                    }
                });
            }
        }

        /**
         * 网络错误还原流量统计
         */
        private void restoreTrafficStatistical() {
            // Removes the bytes that were counted but never received. With totalSize 10000 and
            // curSize 4000 at the failure, 6000 is subtracted from THIS_MONTH_TRAFFIC.
            if (isUseTraffic) {
                long cutSize = mInfo.totalSize - mInfo.curSize;
                String previousTraffic = SpUtil.getString("THIS_MONTH_TRAFFIC", "0");
                SpUtil.putString("THIS_MONTH_TRAFFIC", (Long.parseLong(previousTraffic) - cutSize) + "");
            }
        }

        /**
         * 请求失败
         *
         * @param response
         */
        private void responseFail(Response response) {
            mInfo.errorCode = response.code();
            // The status message is put in front of whatever errorInfo already held.
            mInfo.errorInfo = response.message() + mInfo.errorInfo;
            restoreTrafficStatistical();
            // Runs before the failed state is published, so observers and listeners already see
            // curSize reset to 0 after a 416.
            dealWithError416(response);
            mInfo.state = STATE_DOWNLOADFAILED;
            notifyObservers(mInfo);
            if (mListener != null) {
                UIUtil.postTaskSafely(new Runnable() {

                    @Override
                    public void run() {
                        synchronized (DownloadManager.this) {
                            if (mInfo.state == STATE_DOWNLOADFAILED) {
                                doDownload();
                            }
                        }
                    }
                });
            }
        }

        /**
         * 请求成功
         */
        private void responseSuccess(Response response) throws IOException {
            ResponseBody body = response.body();
            long contentLength = body.contentLength();
            // Any success code other than 206 means the body is the whole file, so the stored
            // offset is dropped. With curSize 0 the file is then opened without append and
            // overwritten.
            if (response.code() != 206) {
                mInfo.curSize = 0;// 服务器未按RANGE续传，返回的是整个文件
            }
            // The total is the new bytes plus what is already on disk: resuming at 4000 with a
            // 6000-byte body gives 10000. An unknown length (-1) is corrected after the loop.
            mInfo.totalSize = contentLength + mInfo.curSize;
            isUseTraffic = NetUtil.isUseTraffic();
            countTrafficStatistical(contentLength);
            mInfo.state = STATE_DOWNLOADSTART;
            mInfo.totalSize = body.contentLength() + mInfo.curSize;
            notifyObservers(mInfo);
            // Unlike the other listener calls, this one runs directly on the worker thread, before
            // any data is read.
            doDownload();
            InputStream in = body.byteStream();
            // Appends only when resuming, so a restart from 0 truncates any old partial file.
            FileOutputStream fos = new FileOutputStream(mInfo.path, mInfo.curSize > 0);
            try {
                int len = 0;
                byte[] buffer = new byte[1024 * 10];
                mInfo.state = STATE_DOWNLOADING;
                // The state is checked after each read and before the write. On a pause or cancel
                // the last chunk is dropped, and curSize still equals the bytes written to the
                // file.
                while ((len = in.read(buffer)) != -1) {
                    if (mInfo.state == STATE_PAUSEDOWNLOAD || mInfo.state == STATE_CANCEL) {
                        break;
                    }
                    fos.write(buffer, 0, len);
                    mInfo.curSize += len;
                    if (mListener != null) {
                        // A runnable is posted for every chunk. Each one reports curSize as it is
                        // when the runnable runs, not when it was posted, and does nothing once
                        // the state leaves DOWNLOADING.
                        UIUtil.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (DownloadManager.this) {
                                    if (mInfo.state == STATE_DOWNLOADING) {
                                        doDownload();
                                    }
                                }
                            }

                        });
                    }
                    // Observers are told on this worker thread, once per chunk.
                    notifyObservers(mInfo);
                }
                // Without a content length, the total can only be known at the end of the stream.
                // The state check keeps a paused or cancelled download from being taken as
                // complete.
                if (contentLength < 0 && mInfo.state == STATE_DOWNLOADING) {
                    mInfo.totalSize = mInfo.curSize;// 服务器未给出长度：读到流尾即下载完
                }
                dealDownloadEnd();
            } finally {
                IOUtil.close(fos);
            }
        }

        /**
         * 下载结束处理
         */
        private void dealDownloadEnd() {
            // A pause keeps the partial file at mInfo.path, so a later start resumes from it
            // through the RANGE header.
            if (mInfo.state == STATE_PAUSEDOWNLOAD) {
                if (mListener != null) {
                    UIUtil.postTaskSafely(new Runnable() {

                        @Override
                        public void run() {
                            synchronized (DownloadManager.this) {
                                if (mInfo.state == STATE_PAUSEDOWNLOAD) {
                                    doDownload();
                                }
                            }
                        }
                    });
                }
                notifyObservers(mInfo);
            } else if (mInfo.state == STATE_CANCEL) {
                if (mListener != null) {
                    UIUtil.postTaskSafely(new Runnable() {

                        @Override
                        public void run() {
                            synchronized (DownloadManager.this) {
                                if (mInfo.state == STATE_CANCEL) {
                                    doDownload();
                                }
                            }
                        }
                    });
                }
                notifyObservers(mInfo);
                // A cancel deletes both the partial file and any finished file that carries the
                // type suffix.
                BBFileUtil.removeFile(mInfo.path);//删除该缓存
                BBFileUtil.removeFile(mInfo.path + mInfo.fileType);//删除该缓存
            } else {
                File dirFile = new File(mInfo.path);
                // Completion needs the file on disk to match totalSize exactly. If 10000 bytes are
                // expected and 9000 are on disk, the download is reported failed with "downloaded
                // 9000 of 10000 bytes".
                if (dirFile.length() == mInfo.totalSize) {
                    dirFile.renameTo(new File(mInfo.path + mInfo.fileType));
                    // The state is set under the manager lock, the same lock the posted callbacks
                    // take before they check it.
                    synchronized (DownloadManager.this) {
                        mInfo.state = STATE_DOWNLOADED;
                        if (mListener != null) {
                            UIUtil.postTaskSafely(new Runnable() {

                                @Override
                                public void run() {
                                    synchronized (DownloadManager.this) {
                                        if (mInfo.state == STATE_DOWNLOADED) {
                                            doDownload();
                                        }
                                    }
                                }
                            });
                        }
                        notifyObservers(mInfo);
                    }
                } else {
                    responseError(new IOException("downloaded " + dirFile.length() + " of " + mInfo.totalSize + " bytes"));
                }

            }
        }

        /**
         * 统计流量
         *
         * @param contentLength 本次下载字节长度
         */
        private void countTrafficStatistical(long contentLength) {
            // Counts only when NetUtil reports metered traffic. The running total is stored as a
            // decimal string.
            if (isUseTraffic) {
                String previousTraffic = SpUtil.getString("THIS_MONTH_TRAFFIC", "0");
                SpUtil.putString("THIS_MONTH_TRAFFIC", (Long.parseLong(previousTraffic) + contentLength) + "");
            }
        }

        /**
         * 下载回调
         */
        private void doDownload() {
            if (mListener != null) {
                mListener.doDownload(mInfo);
            }
        }

        /**
         * 出现错误416（服务器无法提供请求的范围），需要重新下载，而不是断点续传
         *
         * @param response 服务器返回数据
         */
        private void dealWithError416(Response response) {
            // A 416 means the requested range cannot be served, for example when curSize is past
            // the end of the file. Both files are deleted and curSize is reset, so the next start
            // asks from byte 0.
            if (response.code() == 416) {
                File dirFile = new File(mInfo.path + mInfo.fileType);
                if (dirFile.exists()) {
                    dirFile.delete();
                }
                dirFile = new File(mInfo.path);
                if (dirFile.exists()) {
                    dirFile.delete();
                }
                mInfo.curSize = 0;
            }
        }

    }

    /**
     * 根据下载地址和包名用线程池下载apk
     *
     * @param url             下载地址
     * @param pkgName
     * @param downloadListner
     */
    public void dlApkWithPool(String url, String pkgName, DownloadListener downloadListner) {
        // Builds or reuses the info under C.Path.APK_PATH, keyed by package name, then queues it
        // on the apk pool.
        DownloadInfo info = get().getDlApkInfo(url, pkgName);
        get().dlApkWithPool(info, downloadListner);
    }

    /**
     * 移除线程池待执行的任务
     */
    public void removePoolTasks() {
        // Running apk downloads are paused through cancel so that their loops stop, and waiting
        // ones are marked paused. Entries in other states are left as they are.
        ThreadPoolFactory.getDlApkPool().removeAllTask();
        for (DownloadInfo apkInfo : mDlApkInfo.values()) {
            switch (apkInfo.state) {
                case STATE_DOWNLOADING:
                    cancel(apkInfo);
                    break;
                case STATE_WAITINGDOWNLOAD:
                    apkInfo.state = STATE_PAUSEDOWNLOAD;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 安装完成
     *
     * @param pkgName 包名
     */
    public void installComplete(String pkgName) {
        LogUtil.t("downloadManager installComplete " + pkgName);
        LogUtil.t("size " + mDlApkInfo.size() + "==" + mSingleDlInfo.size() + "==" + mDlVideoInfo.size());
        // Each map loses at most its first entry with this package name. The break also stops the
        // loop right after the remove, since going on over a HashMap entrySet after removing
        // through the map throws ConcurrentModificationException.
        for (Map.Entry<String, DownloadInfo> info : mDlApkInfo.entrySet()) {
            if (TextUtils.equals(info.getValue().packageName, pkgName)) {
                mDlApkInfo.remove(info.getKey());
                break;
            }
        }
        for (Map.Entry<String, DownloadInfo> info : mSingleDlInfo.entrySet()) {
            if (TextUtils.equals(info.getValue().packageName, pkgName)) {
                mSingleDlInfo.remove(info.getKey());
                break;
            }
        }
        for (Map.Entry<String, DownloadInfo> info : mDlVideoInfo.entrySet()) {
            if (TextUtils.equals(info.getValue().packageName, pkgName)) {
                mDlVideoInfo.remove(info.getKey());
                break;
            }
        }
        for (Map.Entry<String, DownloadInfo> info : mDlJarInfo.entrySet()) {
            if (TextUtils.equals(info.getValue().packageName, pkgName)) {
                mDlJarInfo.remove(info.getKey());
                break;
            }
        }
        LogUtil.t("size " + mDlApkInfo.size() + "==" + mSingleDlInfo.size() + "==" + mDlVideoInfo.size());

    }

    /**
     * 根据下载地址和包名获取apk下载信息
     */
    public DownloadInfo getDlApkInfo(String url, String pkgName) {
        // pkgName serves as both the file name and the package name, so the file sits under
        // C.Path.APK_PATH and can be checked for installation.
        return getDownloadInfo(url, TYPE_APK, pkgName, pkgName, C.Path.APK_PATH);
    }

    /**
     * 下载apk,指定下载目录
     */
    public void dlApk(String url, String pkgName, String downloadPath) {
        DownloadInfo downloadInfo = getDownloadInfo(url, TYPE_APK, pkgName, pkgName, downloadPath);
        // An empty listener is passed, so the callbacks are still posted but nothing reacts to
        // them.
        singleDownload(downloadInfo, new DownloadListener() {

            @Override
            public void doDownload(DownloadInfo info) {
            }
        });
    }

    /**
     * 根据url和包名来下载Apk,需要时下载完成后安装
     */
    public void dlApk(String url, final String pkgName, String adtype, boolean isInstall) {
        if (isInstall) {
            DownloadInfo downloadInfo = getApkInfo(url, pkgName, adtype);
            singleDownload(downloadInfo, new DownloadListener() {

                @Override
                public void doDownload(DownloadInfo info) {
                    // Only the DOWNLOADED callback starts installation, and ApkUtil.installApk
                    // receives the package name, not a file path.
                    if (info.state == STATE_DOWNLOADED) {
                        ApkUtil.installApk(pkgName);
                    }
                }
            });
        } else {
            DownloadInfo downloadInfo = getApkInfo(url, pkgName);
            singleDownload(downloadInfo);
        }

    }

    /**
     * 根据下载信息下载文件,监听事件为空
     *
     * @param url 下载地址
     * @param type 下载的文件类型，如果没有也可以
     * @param fileName
     * @param fileType 文件后缀：zip，jpg。。。
     */
    public void singleDownload(String url, String type, String fileName, String fileType) {
        // A non-empty type is used as given. Otherwise a bare extension such as "zip" becomes
        // ".zip", and an unknown one gives null.
        DownloadInfo downloadInfo = getDownloadInfo(url, TextUtils.isEmpty(type) ? getFileType(fileType) : type, fileName, null);
        singleDownload(downloadInfo);
    }

    /**
     * 根据下载信息下载文件
     */
    public void singleDownload(String url, String type, String dirPath, String pkgName, DownloadListener listener) {
        DownloadInfo downloadInfo = getDownloadInfo(url, type, pkgName, dirPath);
        singleDownload(downloadInfo, listener);
    }

    /**
     * 根据下载信息下载文件,监听事件为空
     */
    public void singleDownload(DownloadInfo info) {
        singleDownload(info, null);
    }

    /**
     * 线程池下载apk
     *
     * @param info
     * @param listener
     */
    public void dlApkWithPool(DownloadInfo info, final DownloadListener listener) {

        // An entry that is already DOWNLOADING for the same path blocks a second start. Any other
        // state, including WAITINGDOWNLOAD, lets a new task replace the stored entry.
        if (mDlApkInfo.get(info.path) != null) {
            Log.d(TAG, "dlApkWithPool: " + mDlApkInfo.get(info.path).state);
        }
        if (mDlApkInfo.get(info.path) != null && mDlApkInfo.get(info.path).state == STATE_DOWNLOADING) {
            return;
        }
        final DownloadTask task = new DownloadTask(info, listener);
        info.task = task;
        // WAITINGDOWNLOAD is set before posting, so both the posted call and the observers see it;
        // the task moves it on later.
        info.state = STATE_WAITINGDOWNLOAD;
        if (listener != null) {
            UIUtil.postTaskSafely(new Runnable() {

                @Override
                public void run() {
                    synchronized (DownloadManager.this) {
                        if (info.state == STATE_WAITINGDOWNLOAD) {
                            listener.doDownload(info);
                        }
                    }
                }
            });
        }
        notifyObservers(info);
        // The entry is registered before the task runs, so getDownloadInfo and cancel can find it
        // while it is queued.
        mDlApkInfo.put(info.path, info);
        ThreadPoolFactory.getDlApkPool().execute(task);
    }


    /**
     * 线程池下载jar
     */
    public void dlJarWithPool(DownloadInfo info, final DownloadListener listener) {

        // Same flow as dlApkWithPool, using the jar map and the jar pool.
        if (mDlJarInfo.get(info.path) != null) {
            Log.d(TAG, "dlJarWithPool: " + mDlJarInfo.get(info.path).state);
        }
        if (mDlJarInfo.get(info.path) != null && mDlJarInfo.get(info.path).state == STATE_DOWNLOADING) {
            return;
        }
        final DownloadTask task = new DownloadTask(info, listener);
        info.task = task;
        info.state = STATE_WAITINGDOWNLOAD;
        if (listener != null) {
            UIUtil.postTaskSafely(new Runnable() {

                @Override
                public void run() {
                    synchronized (DownloadManager.this) {
                        if (info.state == STATE_WAITINGDOWNLOAD) {
                            listener.doDownload(info);
                        }
                    }
                }
            });
        }
        notifyObservers(info);
        mDlJarInfo.put(info.path, info);
        ThreadPoolFactory.getDlJarPool().execute(task);
    }


    /**
     * 线程池下载lua文件
     *
     * @param info
     * @param listener
     */
    public void dlLuaFile(DownloadInfo info, final DownloadListener listener) {
        // Lua downloads follow the same steps, without the debug log.
        if (mLuaDlInfo.get(info.path) != null && mLuaDlInfo.get(info.path).state == STATE_DOWNLOADING) {
            return;
        }
        final DownloadTask task = new DownloadTask(info, listener);
        info.task = task;
        info.state = STATE_WAITINGDOWNLOAD;
        if (listener != null) {
            UIUtil.postTaskSafely(new Runnable() {

                @Override
                public void run() {
                    synchronized (DownloadManager.this) {
                        if (info.state == STATE_WAITINGDOWNLOAD) {
                            listener.doDownload(info);
                        }
                    }
                }
            });
        }
        notifyObservers(info);
        mLuaDlInfo.put(info.path, info);
        ThreadPoolFactory.getLuaDlPool().execute(task);
    }


    /**
     * 单次下载
     */
    public void singleDownload(DownloadInfo info, final DownloadListener listener) {
        // Runs on a new Thread rather than on a pool, so any number of single downloads can run at
        // the same time.
        if (mSingleDlInfo.get(info.path) != null && mSingleDlInfo.get(info.path).state == STATE_DOWNLOADING) {
            return;
        }
        final DownloadTask task = new DownloadTask(info, listener);
        info.task = task;
        info.state = STATE_WAITINGDOWNLOAD;
        if (listener != null) {
            UIUtil.postTaskSafely(new Runnable() {

                @Override
                public void run() {
                    synchronized (DownloadManager.this) {
                        if (info.state == STATE_WAITINGDOWNLOAD) {
                            listener.doDownload(info);
                        }
                    }
                }
            });
        }
        notifyObservers(info);
        mSingleDlInfo.put(info.path, info);
        new Thread(task).start();
    }

    /**
     * 下载mp4文件
     *
     * @param info
     */
    public void downloadVideo(DownloadInfo info) {
        downloadVideo(info, null);
    }

    /************************************* 下载 mp4资源 *************************/
    public void downloadVideo(DownloadInfo info, final DownloadListener listener) {
        // No waiting callback or observer notification here; the first report comes from the task
        // once the response succeeds.
        if (mDlVideoInfo.get(info.path) != null && mDlVideoInfo.get(info.path).state == STATE_DOWNLOADING) {
            return;
        }
        final DownloadTask task = new DownloadTask(info, listener);
        info.task = task;
        info.state = STATE_WAITINGDOWNLOAD;
        mDlVideoInfo.put(info.path, info);
        new Thread(task).start();
    }

    /**
     * 取消下载
     */
    public void cancel(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // A path may be tracked in several maps, and every match is paused. The video map is not
        // checked.
        DownloadInfo info = mSingleDlInfo.get(path);
        cancel(info);
        info = mDlApkInfo.get(path);
        cancel(info);
        info = mLuaDlInfo.get(path);
        cancel(info);
        info = mDlJarInfo.get(path);
        cancel(info);
    }

    /**
     * 取消下载
     */
    public void cancel(DownloadInfo info) {
        if (info == null) {
            return;
        }
        cancel(info, null);
    }


    /**
     * 取消lua文件下载任务并删除缓存
     */
    public void destroyDownloadTask(String path, String videoPath) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        DownloadInfo info = mLuaDlInfo.get(path);
        if (info == null) {
            return;
        }
        // CANCEL makes a running loop stop, and its dealDownloadEnd then deletes the task's own
        // files. The removals here delete the given path and the path plus videoPath.
        info.state = STATE_CANCEL;
        mLuaDlInfo.remove(path);

        BBFileUtil.removeFile(path);//删除该缓存
        BBFileUtil.removeFile(path + videoPath);//删除该缓存
    }


    /**
     * 取消下载
     */
    public void cancel(final DownloadInfo info, final DownloadListener listener) {
        try {
            // Cancelling here only pauses. The loop stops and keeps the partial file, so starting
            // the same info again resumes from curSize.
            info.state = STATE_PAUSEDOWNLOAD;
            if (listener != null) {
                UIUtil.postTaskSafely(new Runnable() {

                    @Override
                    public void run() {
                        synchronized (DownloadManager.this) {
                            if (info.state == STATE_PAUSEDOWNLOAD) {
                                listener.doDownload(info);
                            }
                        }
                    }
                });
            }
            notifyObservers(info);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 删除文件
     */
    public void removeApk(String pkgName) {
        // Only entries whose path equals this string are dropped, and the partial and .apk files
        // at that path are deleted.
        String path = C.Path.APK_PATH + "/" + pkgName;
        mDlApkInfo.remove(path);
        mSingleDlInfo.remove(path);
        mDlJarInfo.remove(path);
        BBFileUtil.removeFile(path);
        BBFileUtil.removeFile(path + TYPE_APK);
    }

    /**
     * 移除所有的过程
     */
    public void removeAll() {
        try {
            for (DownloadInfo info : mSingleDlInfo.values()) {
                // Only the states change; the entries stay in their maps, so getDownloadInfo keeps
                // returning them as paused. Video and lua downloads are not touched.
                info.state = STATE_PAUSEDOWNLOAD;
            }
            for (DownloadInfo info : mDlApkInfo.values()) {
                info.state = STATE_PAUSEDOWNLOAD;
            }
            for (DownloadInfo info : mDlJarInfo.values()) {
                info.state = STATE_PAUSEDOWNLOAD;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 移除所有的过程
     */
    public void removeAllVideo() {
        try {
            for (DownloadInfo info : mDlVideoInfo.values()) {
                info.state = STATE_PAUSEDOWNLOAD;
            }
            // Unlike removeAll, this also drops the video entries from tracking.
            mDlVideoInfo.clear();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public DownloadInfo getDownloadInfo(String url, String type) {
        return getDownloadInfo(url, type, null, null);
    }


    /**
     * 获取APK的下载进度,根据当前下载apk下载的信息,获取返回的进度值
     */
    public String getApkDlProgress(String url, String pkgName) {
        return getApkDlProgress(url, pkgName, null);
    }

    /**
     * 获取APK的下载进度,根据当前下载apk下载的信息,获取返回的进度值
     */
    public String getApkDlProgress(String url, String pkgName, String dirpath) {
        // getDownloadInfo always returns an info, either new or tracked, so apkInfo is never null
        // here.
        DownloadInfo apkInfo = getApkInfo(url, pkgName, null, dirpath);
        switch (apkInfo.state) {
            case STATE_UNDOWNLOAD:
            case STATE_DOWNLOADING:
            case STATE_PAUSEDOWNLOAD:
            case STATE_WAITINGDOWNLOAD:
            case STATE_DOWNLOADSTART:
                // Both sizes must be positive, so an unknown total gives "0". For 3500 of 10000
                // bytes the result is 3500*100/10000 = "35", computed as a long before the int
                // cast.
                if (apkInfo.curSize > 0 && apkInfo.totalSize > 0) {
                    return String.valueOf((int) (apkInfo.curSize * 100 / apkInfo.totalSize));
                }
                return "0";

            case STATE_DOWNLOADFAILED:
                return "-1";//代表下载失败

            case STATE_DOWNLOADED:
                return "100";//代表下载完成，但没有安装

            case STATE_INSTALLED:
                return "200";//代表下载完成并安装了

        }
        // Any state not listed above, such as CANCEL, is reported the same way as a failure.
        return "-1";

    }

    /**
     * 根据包名获得下载信息
     */
    public DownloadInfo getApkInfo(String url, String pkgName) {
        return getDownloadInfo(url, TYPE_APK, pkgName, pkgName, null);
    }

    /**
     * 根据包名获得下载信息
     */
    public DownloadInfo getApkInfo(String url, String pkgName, String adType, String dirpath) {
        return getDownloadInfo(url, TYPE_APK, pkgName, pkgName, dirpath);
    }

    /**
     * 根据包名获得下载信息
     */
    public DownloadInfo getApkInfo(String url, String pkgName, String adType) {
        DownloadInfo downloadInfo = getDownloadInfo(url, TYPE_APK, pkgName, pkgName, null);
        if (!TextUtils.isEmpty(adType)) {
            // The ad type is set on the returned object, which may be an entry that is already
            // tracked.
            downloadInfo.setAdType(adType);
        }
        return downloadInfo;

    }

    /**
     * 根据id获取下载信息
     */
    public DownloadInfo getIqyMvInfo(String url, String id) {
        return getDownloadInfo(url, TYPE_MP4, id, null);
    }

    /**
     * 根据参数获取相应的下载信息
     */
    public DownloadInfo getDownloadInfo(String url, String type, String filename, String dirpath) {
        return getDownloadInfo(url, type, filename, null, dirpath);
    }

    /**
     * 根据参数获取相应的下载信息
     */
    public DownloadInfo getDownloadInfo(String url, String type, String filename, String pkgName, String dirpath) {
        DownloadInfo downloadInfo = new DownloadInfo(url, type, filename, pkgName, dirpath);
        // A type without a dot, such as "apk", is turned into ".apk". Only the installed check
        // below uses this value; the info was built from the argument as passed.
        if (!TextUtils.isEmpty(type) && !type.contains(".")) {
            type = getFileType(type);
        }
        LogUtil.t("getDownloadInfo size " + mDlApkInfo.size() + "==" + mSingleDlInfo.size() + "==" + mDlVideoInfo.size());
        // The maps are searched by path in a fixed order. A tracked entry wins over anything on
        // disk, so its live state and sizes are returned.
        if (!TextUtils.isEmpty(downloadInfo.path)) {
            if (mSingleDlInfo.get(downloadInfo.path) != null) {
                return mSingleDlInfo.get(downloadInfo.path);
            }
            if (mDlApkInfo.get(downloadInfo.path) != null) {
                return mDlApkInfo.get(downloadInfo.path);
            }
            if (mDlVideoInfo.get(downloadInfo.path) != null) {
                return mDlVideoInfo.get(downloadInfo.path);
            }
            if (mLuaDlInfo.get(downloadInfo.path) != null) {
                return mLuaDlInfo.get(downloadInfo.path);
            }
            if (mDlJarInfo.get(downloadInfo.path) != null) {
                return mDlJarInfo.get(downloadInfo.path);
            }
        }
        // An installed package is reported as INSTALLED whether or not its files remain. curSize
        // takes the size of whichever file exists, and versionCode is filled only when neither
        // file exists.
        if (TYPE_APK.equals(type) && !TextUtils.isEmpty(pkgName) && ApkUtil.isInstalled(pkgName)) {
            downloadInfo.state = STATE_INSTALLED;
            File dirFile = new File(downloadInfo.path + downloadInfo.fileType);
            if (dirFile.exists()) {
                downloadInfo.curSize = dirFile.length();
                return downloadInfo;
            }

            dirFile = new File(downloadInfo.path);
            if (dirFile.exists()) {
                downloadInfo.curSize = dirFile.length();
                return downloadInfo;
            }

            downloadInfo.versionCode = ApkUtil.getApkVersionCode(pkgName);
            return downloadInfo;
        }
        // A file with the type suffix means an earlier download completed and was renamed.
        File dirFile = new File(downloadInfo.path + downloadInfo.fileType);
        if (dirFile.exists()) {
            downloadInfo.state = STATE_DOWNLOADED;
            return downloadInfo;
        }

        dirFile = new File(downloadInfo.path);
        // A bare partial file sets curSize, so the next start resumes from its length.
        if (dirFile.exists()) {
            downloadInfo.curSize = dirFile.length();
            return downloadInfo;
        }
        return downloadInfo;
    }

    public static String getFileType(String fileType) {
        // Turns a bare extension into its dotted constant; empty or unknown input gives null.
        if (TextUtils.isEmpty(fileType)) {
            return null;
        }
        switch (fileType) {
            case "apk":
                return TYPE_APK;
            case "jar":
                return TYPE_JAR;
            case "mp4":
                return TYPE_MP4;
            case "jpg":
                return TYPE_JPG;
            case "png":
                return TYPE_PNG;
            case "gif":
                return TYPE_GIF;
            case "zip":
                return TYPE_ZIP;
            default:
                return null;
        }

    }

    /**
     * 构建Get请求的ResponseBody
     */
    private static ResponseBody buildGetResponseBody(String url) throws IOException {
        // Returns the body on a 2xx response and null otherwise. The caller must close any body it
        // gets.
        Request request = new Request.Builder().url(url).build();
        Response response = okHttpClient.newCall(request).execute();
        if (response.isSuccessful()) {
            return response.body();
        }
        return null;
    }
}
