/*
 * Plays the opening box movie and plain local videos, and keeps a per-language cached copy of the
 * box movie current from a server. playBoxMovie first promotes a finished download (mov2.mp4) to
 * mov.mp4, then plays the cached file or falls back to the bundled asset, and may start a
 * WiFi-only refresh. The refresh runs on a fresh HandlerThread: it asks the server for the movie's
 * timestamp and encoded URL and, when these differ from the cached copy, downloads into mov2.tmp
 * on another thread, renaming it to mov2.mp4 for the next call. Keychain entries keyed by language
 * plus a suffix record the server timestamp and the cached timestamp.
 */
package com.jalnoren.plugin.videoview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.videoview.activity.LandscapeBoxVideoActivity;
import com.jalnoren.plugin.videoview.activity.NormalVideoActivity;
import com.jalnoren.plugin.videoview.activity.PortraitBoxVideoActivity;
import com.jalnoren.plugin.videoview.dl.VideoApiHolder;
import com.jalnoren.plugin.videoview.dl.VideoBean;
import com.jalnoren.plugins.interfaces.IVideoView;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.CodeC;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PermissionUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 視頻插件
 */
public class PluginVideoView extends BasePlugin implements IVideoView {

    /**
     * boxkey 標記
     */
    //本地短片时间戳 key 后缀
    private static final String CTBM_KEY_SUFFIX = "pvvctbm_t";
    //服务器短片时间戳 key 后缀
    private static final String WTBM_KEY_SUFFIX = "pvvwtbm_t";
    //boxkey 前缀
    private static final String BOX_KEY_PREFIX = "cbbpv_p_";

    /**
     * Both box movie paths start their activity with the WELCOME_SCENE request code, so the
     * movie's return leads to PluginManager's onWelcomeScene.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == C.RequestCode.WELCOME_SCENE) {
            PluginManager.get().onWelcomeScene();
        }

    }

    @Override
    public void playBoxMovie(String path, int index) {
        boxIndex = index;
        LogUtil.t("PluginVideoView playBoxMovie");
        // Caching needs write access to external storage and is skipped for the international app,
        // which always plays the bundled movie.
        if (PermissionUtil.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") && !ApkUtil.isInternationalApp()) {
            String language = UIUtil.getLanguage();
            final String videoPath = SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/mov/" + language + "/mov.mp4";
            final String videoPath2 = SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/mov/" + language + "/mov2.mp4";
            String tempPath2 = SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/mov/" + language + "/mov2.tmp";
            // A leftover mov2.tmp is a download that never finished, so it is dropped.
            if (fileExists(tempPath2)) {
                deleteFile(tempPath2);
            }

            // A complete mov2.mp4 replaces mov.mp4, and on a successful rename the saved server
            // timestamp becomes the cached timestamp; e.g. a saved 200 sets the CTBM key to 200,
            // so a later server answer of 200 starts no download.
            if (fileExists(videoPath2)) {
                if (fileExists(videoPath)) { // 删除原mov.mp4
                    deleteFile(videoPath);
                }
                File oldFile = new File(videoPath2);
                File newFile = new File(videoPath);
                if (oldFile.renameTo(newFile)) {
                    long timeStamp = getSavedTimestamp();
                    KeyChainUtil.get().setKeyChain(language + CTBM_KEY_SUFFIX, timeStamp + "");
                }
            }

            if (fileExists(videoPath)) {
                playCachedBoxMovie(videoPath);

                // 定时器，间隔一小时检查一次短片更新
                if (isBoxMovieRefreshDue()) {
                    startBoxMovieDownload();
                }
            } else {
                // With no cached file the server timestamp is reset to 0, which forces the next
                // refresh to download whatever the server offers; this path also skips the hourly
                // limit.
                KeyChainUtil.get().setKeyChain(language + WTBM_KEY_SUFFIX, "0");
                playResBoxMovie(path);
                startBoxMovieDownload();
            }
        } else {
            playResBoxMovie(path);
        }
    }

    @Override
    public void playLocalVideo(String videoPath) {
        // A null or empty path is ignored instead of opening the player.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("VIDEO_PATH", videoPath);
        LogUtil.t("plugin videoPath:" + videoPath);
        Intent intent = new Intent(App.get(), NormalVideoActivity.class);
        intent.putExtras(bundle);
        App.get().mainActivity.startActivity(intent);
        App.get().mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    // 播放自带短片
    private void playResBoxMovie(String path) {
        LogUtil.t("playResBoxMovie:" + path);
        LogUtil.t("playResBoxMovie:" + System.currentTimeMillis());
        // Every "assets/" in the path is removed before the box activity plays it, e.g.
        // "assets/mov/box.mp4" becomes "mov/box.mp4".
        if (path != null && !"".equals(path)) {
            path = StringUtils.replace(path, "assets/", "");
        }
        Intent intent = getBoxMovieIntent();
        intent.putExtra("VIDEO_PATH", path);
        UIUtil.startActivityForResult(intent, C.RequestCode.WELCOME_SCENE);
    }

    /**
     * 获取盒子动画播放activity的intent
     */
    private Intent getBoxMovieIntent() {
        Intent intent;
        // The player activity is picked from the app's screen orientation flag.
        if (App.get().isScreenVertical) {
            //竖屏
            intent = new Intent(App.get(), PortraitBoxVideoActivity.class);
        } else {
            //横屏
            intent = new Intent(App.get(), LandscapeBoxVideoActivity.class);
        }
        return intent;
    }

    private int boxIndex;

    /**
     * 播放已缓存的盒子动画
     */
    private void playCachedBoxMovie(String path) {
        // Uses the same "assets/" strip, activity choice and request code as playResBoxMovie, so
        // both cases return through onActivityResult.
        if (!TextUtils.isEmpty(path)) {
            path = StringUtils.replace(path, "assets/", "");
        }

        Intent intent = getBoxMovieIntent();
        intent.putExtra("VIDEO_PATH", path);
        UIUtil.startActivityForResult(intent, C.RequestCode.WELCOME_SCENE);
    }

    private boolean fileExists(String filePath) {
        return SDCardUtil.checkFileExist(filePath);
    }

    private void deleteFile(String filePath) {
        SDCardUtil.deleteFile4SDCard(filePath);
    }

    /**
     * Runs one refresh for each message it receives on its HandlerThread; the message content is
     * ignored.
     */
    private class BoxMovieDownloadHandler extends Handler {
        private BoxMovieDownloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // 请求服务器上的盒子动画信息，时间戳有变化时下载新的动画
            String uriString = UrlUtil.getURL4JalnorenManager() + "api.php?s=/Init/show_video/lang/" + UIUtil.getLanguage();
            VideoApiHolder.getVideoApi()
                    .getVideo(uriString)
                    .enqueue(new BBCallback<VideoBean>() {
                        @Override
                        public void onSuccess(Call<VideoBean> call, Response<VideoBean> response) {
                            try {
                                // Only a status of 1 is acted on; a null body throws and ends in
                                // the catch with nothing saved.
                                if (response.body().getStatus() == 1) {
                                    VideoBean.DataBean dataBean = response.body().getData();
                                    String timestamp = dataBean.getTimestmp();
                                    String encodeVideoUrlStr = dataBean.getAnim();

                                    // The key from the same response is stored in CodeC's static
                                    // sk field before the anim field is decoded; the decoded text
                                    // is used as the download URL.
                                    CodeC.sk = dataBean.getKey();
                                    String items = CodeC.decode(encodeVideoUrlStr);

                                    long localTimeStampInLong = getLocalTimestamp();
                                    long downloadTimeStampInLong = getSavedTimestamp();
                                    if (!TextUtils.isEmpty(items)) {
                                        // A download starts when no server timestamp is saved or
                                        // the cached movie's timestamp differs, e.g. cached 100
                                        // and server 200; the server timestamp is then saved even
                                        // when no download started.
                                        if (downloadTimeStampInLong == 0 || localTimeStampInLong != Long.parseLong(timestamp)) {
                                            downloadBoxMovie(timestamp, items);
                                        }
                                        String language = UIUtil.getLanguage();
                                        KeyChainUtil.get().setKeyChain(language + WTBM_KEY_SUFFIX, timestamp);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });
            // One request a thread: its looper goes once the request is sent.
            getLooper().quit();
        }

        /**
         * Replaces any stale mov2.tmp, clearing the saved server timestamp, then creates a fresh
         * mov2.tmp; the transfer itself runs on its own thread.
         */
        private void downloadBoxMovie(String timeStamp, final String boxUrl) throws Exception {
            // prepare temp movie file
            String language = UIUtil.getLanguage();
            if (SDCardUtil.checkFileExist(SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/mov/" + language + "/", "mov2.tmp")) {
                SDCardUtil.deleteFile4SDCard(SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/mov/" + language + "/", "mov2.tmp");
                KeyChainUtil.get().setKeyChain(language + WTBM_KEY_SUFFIX, "");
            }
            SDCardUtil.createFile2SDCard(SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/mov/" + language + "/", "mov2.tmp");

            final File file = new File(SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/mov/" + language + "/", "mov2.tmp");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(boxUrl).openConnection();
                        if (connection.getReadTimeout() > 8) {
                            connection.disconnect();
                            Toast.makeText(App.get(), "There are some problems int network", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        BBFileUtil.copyURLToFile(new URL(boxUrl), file);
                        // The file becomes mov2.mp4 only after the copy completes, and
                        // playBoxMovie promotes it on its next call; an interrupted copy stays
                        // mov2.tmp and is deleted there.
                        file.renameTo(new File(SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/mov/" + language + "/", "mov2.mp4"));
                        String encodeBoxUrl = CodeC.encodeBase64(boxUrl);
                        KeyChainUtil.get().setKeyChain("boxmov", encodeBoxUrl); // 保存盒子动画地址
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Server timestamp last seen for the current language; an empty entry reads as 0, and other
     * non-numeric text makes parseLong throw.
     */
    private long getSavedTimestamp() {
        String language = UIUtil.getLanguage();
        String stampString = KeyChainUtil.get().getKeyChain(language + WTBM_KEY_SUFFIX);
        return Long.parseLong(("".equals(stampString)) ? "0" : stampString);
    }

    /**
     * Timestamp of the promoted mov.mp4 for the current language, read the same way.
     */
    private long getLocalTimestamp() {
        String language = UIUtil.getLanguage();
        String stampString = KeyChainUtil.get().getKeyChain(language + CTBM_KEY_SUFFIX);
        return Long.parseLong(("".equals(stampString)) ? "0" : stampString);
    }

    /**
     * 开屏动画的定时操作，一小时刷新一次
     */
    private boolean isBoxMovieRefreshDue() {
        long duration = 60 * 60 * 1000; // 一个小时
        long timeMills = System.currentTimeMillis();
        // A null or empty entry reads as 0, so the first call is always due, and a due call stores
        // the current time; e.g. stored t makes t plus 30 minutes not due, while t plus 61 minutes
        // is due and stores the new time.
        if (timeMills - getKeyChainLong(BOX_KEY_PREFIX + "box") > duration) {
            KeyChainUtil.get().setKeyChain((BOX_KEY_PREFIX + "box"), "" + timeMills);
            return true;
        }
        return false;
    }

    /**
     * 获取 key 中 long 型数据
     */
    private long getKeyChainLong(String keyValue) {
        // Null or empty entries give 0; other non-numeric text makes parseLong throw.
        long longValue = 0;
        String stringValue = KeyChainUtil.get().getKeyChain(keyValue);
        if (!TextUtils.isEmpty(stringValue)) {
            longValue = Long.parseLong(stringValue);
        }
        return longValue;
    }

    /**
     * WiFi 下启动盒子动画下载任务
     */
    private void startBoxMovieDownload() {
        // Off WiFi nothing is scheduled; each call starts its own HandlerThread, whose looper
        // handleMessage quits after sending its request.
        if (NetUtil.isWiFiActive()) {
            HandlerThread downloadHandlerThread = new HandlerThread("BoxMovieDownloadHandler");
            downloadHandlerThread.start();
            BoxMovieDownloadHandler boxMovieDownloadHandler = new BoxMovieDownloadHandler(downloadHandlerThread.getLooper());
            boxMovieDownloadHandler.sendEmptyMessage(0);
        }
    }
}
