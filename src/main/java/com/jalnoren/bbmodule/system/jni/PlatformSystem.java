/*
 * Gives a host game layer one flat set of static calls that each forward, mostly unchanged, to a
 * platform helper: storage, keychain, analytics, ads, sound, recording, camera, downloads,
 * installs, video, sharing and startup screens. Nearly every method is a single delegation, so
 * behaviour lives in the helpers, and this layer only fixes defaults, reorders arguments or
 * chooses a backend. Ad calls pick between GoogleAdPao and BBAdSystemPao through an
 * international-app check. Shared state lives on the App singleton (metadata, init status, origin
 * flags) and in a per-session Once flag that makes the startup-view removal in intoGame happen at
 * most once.
 */
package com.jalnoren.bbmodule.system.jni;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.listeners.AppUpdateListener;
import com.jalnoren.listeners.LogFuncListener;
import com.jalnoren.listeners.ShareListener;
import com.jalnoren.managers.DefaultSelfAdManager;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.AlbumPao;
import com.jalnoren.plugins.pao.AppUpdatePao;
import com.jalnoren.plugins.pao.AppodealPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.JalnorenPushPao;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.plugins.pao.BoxPao;
import com.jalnoren.plugins.pao.CameraPao;
import com.jalnoren.plugins.pao.DownloadPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.plugins.pao.HuaweiPayPao;
import com.jalnoren.plugins.pao.InterstitialPao;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.plugins.pao.MagicViewPao;
import com.jalnoren.plugins.pao.NineLogoPao;
import com.jalnoren.plugins.pao.NotificationPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.RecordPao;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.plugins.pao.ScenePausePao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.plugins.pao.StartupViewPao;
import com.jalnoren.plugins.pao.TimerPao;
import com.jalnoren.plugins.pao.UmPao;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.plugins.pao.VideoOlPao;
import com.jalnoren.plugins.pao.VideoViewPao;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.plugins.pao.YoMobPao;
import com.jalnoren.plugins.pao.YouTubePao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkExpansionFileUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.LuaDlUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.NoticeUtil;
import com.jalnoren.utils.PermissionUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.jalnoren.utils.downloadutils.InstallInfo;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.jalnoren.utils.downloadutils.SystemDownloadInfo;
import com.jalnoren.utils.downloadutils.SystemDownloadUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import jonathanfinerty.once.Once;

/**
 * Holds no fields of its own, and every member except sendEvent is static, so callers reach it
 * without an instance. Any state it reads or writes comes from App.get() or from the helper
 * singletons it calls.
 */
public class PlatformSystem {
    // 测试用
    public static void test() {
        LogUtil.t("Test");
    }

    // 安装apk
    public static void installApkWithInfo(String pathToApkzip, String szNameToBeChecked) {
        ApkUtil.installApkWithInfo(pathToApkzip, szNameToBeChecked);
    }

    // 获取平台自定义数据
    public static String getMetaData(String key) {
        // Looks the key up in the App metadata with an empty-string default, so a missing entry
        // yields "" and the caller does not have to test for absence.
        return App.get().METADATA.getString(key, "");
    }

    // Aiolos事件统计
    public static void sendEventAiolos(String id, String label, String sth) {
        UmengAnalytics.get().sendEvent4Aiolos(id, label, sth);
    }

    // 获取字符key的value
    public static String getStringForKey(String key) {
        // Reads through SpUtil with "" as the fallback, so to the caller an unset key looks the
        // same as a key stored as an empty string.
        return SpUtil.getString(key, "");
    }

    // 钥匙串 写入key-value
    public static void setKeyChain(String key, String value) {
        // The set, get and delete keychain calls here all go through the one object that
        // KeyChainUtil.get() returns. The delete result is that helper's boolean, passed back
        // unchanged.
        KeyChainUtil.get().setKeyChain(key, value);
    }

    // 钥匙串 获取key的value
    public static String getKeyChain(String key) {
        return KeyChainUtil.get().getKeyChain(key);
    }

    // 钥匙串 删除key-value
    public static boolean deleteKeyChain(String key) {
        return KeyChainUtil.get().deleteKeyChain(key);
    }

    // 判断是否是debug模式
    public static boolean getDebug() {
        // Returns the debug flag held on the App singleton at the time of the call; nothing in
        // this class ever assigns it.
        return App.get().debug;
    }

    // 获取uuid
    public static String getGUID() {
        return UIUtil.getUUID();
    }

    // 退出游戏
    public static void exit() {
        // Wraps App.exit in a Runnable handed to UIUtil.postTaskSafely, so when the exit actually
        // runs is decided by that helper and not by the thread that called exit.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                App.get().exit();
            }
        });
    }

    // 获取deviceInfo信息
    public static String getDeviceInfo() {
        return DeviceUtil.getDeviceInfo();
    }

    // 获取安装应用的版本号
    public static String getVersionName() {
        return DeviceUtil.getVersionName();
    }

    // 获取此app的包名
    public static String getPackageName() {
        return App.get().packName;
    }

    public static String getAppID() {
        // Gives the same value as getPackageName, because both read App.packName, so the two calls
        // are interchangeable.
        return App.get().packName;
    }

    // 获取sd卡剩余容量
    public static int getMemUnUsed() {
        // Returns an int from UIUtil. getSDAvailableSize and getSDTotalSize further down report
        // sizes as strings from SDCardUtil instead.
        return UIUtil.getSDCardAvailaleSize();
    }

    // 将Assets里的文件拷贝sd卡path/filename
    public static void copyAssets(String path, String from, String to) {
        BBFileUtil.copyAssets(path, from, to);
    }

    /**
     * 获得本地语言
     */
    public static String getLanguage() {
        return UIUtil.getLanguage();
    }

    /**
     * 获得国家信息
     */
    public static String getCountry() {
        // Unlike getLanguage, which goes through UIUtil, this reads the JVM default locale
        // directly. Locale.getCountry gives its region code, for example "CN" for a zh_CN locale,
        // or "" when the locale carries no country.
        return Locale.getDefault().getCountry();
    }

    /**
     * 获取设备的MAC地址
     */
    public static String getLocalMacAddress() {
        return DeviceUtil.getLocalMacAddress();
    }

    /**
     * 获得SD卡根目录路径
     */
    public static String getSDCardPath() {
        return SDCardUtil.getSDPATH();
    }

    /**
     * 判断APP是否被安装
     */
    public static boolean isAppInstalled(String packName) {
        // Asks ApkUtil about any package name the caller supplies. The WeChat and QQ checks below
        // are fixed-name forms of this same lookup.
        return ApkUtil.isInstalled(packName);
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWXInstalled() {
        return ApkUtil.isInstalled("com.tencent.mm");

    }

    /**
     * 判断QQ是否安装
     */
    public static boolean isQQInstalled() {
        // Returns true if either of the two QQ package names is installed. The || short-circuits,
        // so the second lookup runs only when the first finds nothing.
        return ApkUtil.isInstalled("com.tencent.mobileqq") || ApkUtil.isInstalled("com.tencent.mobileqqi");
    }

    /**
     * 启动其他应用
     *
     * @param packageName 包名
     */
    public static void launchApp(String packageName) {
        // Same as the two-argument launchApp with isBebavior set to false.
        ApkUtil.launchApp(packageName, false);
    }

    public static void launchApp(String packageName, boolean isBebavior) {
        ApkUtil.launchApp(packageName, isBebavior);
    }

    public static void onPageStart(String label) {
        UmengAnalytics.get().beginPage(label);
    }

    public static void onPageEnd(String label) {
        UmengAnalytics.get().endPage(label);
    }

    public static void sendEventUMeng(String id) {
        UmengAnalytics.get().sendEvent(id);
    }

    public static void sendEventUMeng(String id, String label) {
        UmengAnalytics.get().sendEvent(id, label);
    }

    public static void sendEventUMeng(String id, String label, boolean isLandScape) {
        UmengAnalytics.get().sendEvent(id, label, isLandScape);
    }

    public static void sendEventUMeng(String id, Map<String, String> map, int value) {
        // The only sendEventUMeng overload that passes an explicit context, App.get(), together
        // with the attribute map and the numeric value.
        UmengAnalytics.get().onEventValue(App.get(), id, map, value);
    }

    public static void sendEventUMengWithAge(String id, String label) {
        UmengAnalytics.get().sendEventWithAge(id, label);
    }

    public static void sendDurationUMeng(String id, String label, int value) {
        UmengAnalytics.get().sendDuration(id, label, value);
    }

    // 自定义分析
    public static void sendEventWithMap(String id, String key, String value) {
        UmengAnalytics.get().sendEventWithMap(id, key, value);
    }

    public static void sendEventWithMap(String id, String key, String value, boolean isLandFirst) {
        UmengAnalytics.get().sendEventWithMap(id, key, value, isLandFirst);
    }

    /**
     * Declared without static, unlike its neighbours, so it can only be reached through a
     * PlatformSystem object. The raw Map is handed on as it is.
     */
    public void sendEvent(String id, Map map) {
        UmengAnalytics.get().sendEvent(id, map);
    }

    /**
     * 调起系统打开指定路径
     */
    public static void open(String path) {
        BBFileUtil.open(path);
    }

    /**
     * 删除文件
     */
    public static boolean removeFile(String path) {
        return BBFileUtil.removeFile(path);
    }

    /**
     * 删除目录
     */
    public static boolean removeDirectory(String path) {
        return BBFileUtil.removeDirectory(path);
    }

    /**
     * 在新线程中删除目录
     */
    public static void removeDirectoryThread(final String path) {
        // Starts a fresh unnamed thread on every call and returns at once, without waiting or
        // reporting a result. When this method returns, the directory may still exist, and a
        // failure inside BBFileUtil.removeDirectory is not reported back to the caller. Use
        // removeDirectory when the boolean outcome matters.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BBFileUtil.removeDirectory(path);
            }
        }).start();
    }

    /**
     * 是否是完整的图
     */
    public static boolean isCompletePng(String path) {
        return BBFileUtil.isCompletePng(path);
    }

    /**
     * 判断一个文件是否在assets目录下
     *
     * @param fileName 需要判断的文件名
     * @return true：存在，false：不存在
     */
    public static boolean existsAssets(String fileName) {
        return AssetsUtil.existsAssets(fileName);
    }

    /**
     * 在assets目录下读取一个文件的绝对路径
     *
     * @param oldFilePath 需要读取的文件名
     * @return 文件的绝对路径
     */
    public static String filepathes(String oldFilePath) {
        return AssetsUtil.filepathes(oldFilePath);
    }

    /**
     * 判断apk是否已下载
     */
    public static boolean existsApk(String apkFile) {
        // Asks ApkUtil whether apkFile has been downloaded. It says nothing about whether the
        // package is installed; isAppInstalled answers that.
        return ApkUtil.isDownloaded(apkFile);
    }

    /**
     * 摄像相关
     */
    public static boolean hasCamera() {
        return CameraPao.hasCamera();
    }

    public static boolean canSwitchCamera() {
        return CameraPao.canSwitchCamera();
    }

    public static void switchCamera(int position) {
        CameraPao.switchCamera(position);
    }

    public static int getCamarePosition() {
        return CameraPao.getCamarePosition();
    }

    public static boolean isCameraOpen() {
        return CameraPao.isCameraOpen();
    }

    public static void openCamera(int position, int rotation, int autoFocus) {
        CameraPao.openCamera(position);
    }

    public static void closeCamera() {
        CameraPao.closeCamera();
    }

    public static void photograph(int x, int y, String path) {
        LogUtil.t("photograph:");
        CameraPao.photograph();
    }

    /**
     * 增加广告条
     */
    public static void addAd(int nAniIndex) {
        // Passes the animation index straight to AdManagerPao.addBanner. removeAd takes no
        // argument, so removal goes through AdManagerPao.removeBanner without naming a banner.
        AdManagerPao.addBanner(nAniIndex);
    }

    /**
     * 移除广告条
     */
    public static void removeAd() {
        AdManagerPao.removeBanner();
    }

    public static void shareOne(int platformId, String appKey, String appSecret, String redirectUrl, String filePath, int shareType, int mode) {
        UmengSharePao.shareOne(platformId, appKey, appSecret, redirectUrl, filePath);
    }

    public static void directShare(String title, String text, String imageTitle, String shareUrl, int platForm, ShareListener listener) {
        // The listener is passed through unchanged, and the method itself returns nothing, so the
        // caller learns the share outcome only through that ShareListener.
        UmengSharePao.directShare(title, text, imageTitle, shareUrl, platForm, listener);
    }

    public static void openShareWithImagePath(int[] platForms, String title, String text, String defaultActionText, String savePath, ShareListener listener) {
        UmengSharePao.openShareWithImagePath(platForms, title, text, defaultActionText, savePath, listener);
    }

    public static void vibrate() {
        DeviceUtil.vibrate();
    }

    /**
     * 音效相关
     */
    public static int playSound(String file, boolean loop) {
        // Returns the int that GameSound gives back. The pause, resume, stop and playing-state
        // calls below each take an int id, while changeAudioVolume takes its id as a string and
        // parses it.
        return MediaPlayerUtil.GameSound.get().playSound(file, loop);
    }

    public static float soundDuration(String file) {
        return MediaPlayerUtil.GameSound.get().getSoundDuration(file);
    }

    public static void pauseSound(int id) {
        MediaPlayerUtil.GameSound.get().pauseSound(id);
    }

    public static void resumeSound(int id) {
        MediaPlayerUtil.GameSound.get().resumeSound(id);
    }

    public static void stopSound(int id) {
        MediaPlayerUtil.GameSound.get().stopSound(id);
    }

    public static void stopAllSound() {
        MediaPlayerUtil.GameSound.get().stopAllSound();
    }

    public static void changeAudioVolume(String strId, float volume) {
        // Trims the string before parsing it, so " 12 " becomes sound 12. A non-numeric id throws
        // NumberFormatException and a null id throws NullPointerException, both out of this
        // method, before GameSound is reached.
        MediaPlayerUtil.GameSound.get().changeAudioVolume(Integer.parseInt(strId.trim()), volume);
    }

    public static boolean londSoundIsPlaying(int id) {
        return MediaPlayerUtil.GameSound.get().londSoundIsPlaying(id);
    }

    /**
     * 录音
     */
    public static boolean canRecord() {
        return RecordPao.canRecord();
    }

    public static void startRecord(String szPath, int format, int mode, float recordTime, float minRecordTime, float maxRecordTime) {
        // The four recording controls here each log a tag through LogUtil.t and then delegate to
        // RecordPao.
        LogUtil.t("startRecord path:" + szPath);
        RecordPao.startRecord(szPath, recordTime, minRecordTime, maxRecordTime);
    }

    public static void stopRecord() {
        LogUtil.t("stopRecord");
        RecordPao.stopRecord();
    }

    public static void playRecord(String szPath) {
        LogUtil.t("playRecord");
        RecordPao.playRecord(szPath);
    }

    public static void stopPlayRecord() {
        LogUtil.t("stopPlayRecord");
        RecordPao.stopPlayRecord();
    }

    public static float recordAveragePower() {
        return RecordPao.recordAveragePower();
    }

    public static void startMuteListen() {
        // The mute-listen calls are plain RecordPao statics. isMuteListen reports RecordPao's
        // state and keeps no flag in this class.
        RecordPao.startMuteListen();
    }

    public static boolean isMuteListen() {
        return RecordPao.isMuteListen();
    }

    public static void onlyMicVolumeListen() {
        RecordPao.onlyMicVolumeListen();
    }

    public static void stopMuteListen() {
        RecordPao.stopMuteListen();
    }

    /**
     * 去应用商店评价
     *
     * @param pkgId 应用包名
     */
    public static void giveMePraise(String pkgId) {
        MarketUtil.giveMePraise(pkgId);
    }

    /**
     * 打开浏览器
     *
     * @param url 打开地址
     */
    public static void openLink(String url, boolean flag, String whiteList, String share_info, String share_icon, int platformId) {
        LogUtil.e("openLink " + share_icon);
        MarketUtil.openLink(url, whiteList, share_info, share_icon, platformId);
    }

    /**
     * 打开应用商店或者打开帮助界面
     */
    public static void openMarketOrTip(String pkgId, String tag, String tip) {
        MarketUtil.openMarketOrTip(pkgId, tag, tip);
    }

    /**
     * 直接下载apk
     */
    public static void downloadApp(String url, String name) {
        // Uses name as both the second and the third SystemDownloadInfo constructor argument, then
        // queues the download through the SystemDownloadUtil singleton.
        SystemDownloadUtil.get().download(new SystemDownloadInfo(url, name, name));
    }

    public static void downloadApk(String url, String name, String type) {
        // Same as downloadApp, with type added as a fourth constructor argument.
        SystemDownloadUtil.get().download(new SystemDownloadInfo(url, name, name, type));
    }

    public static void downloadFromServer(String serverUrl, String path, String type) {
        DownloadPao.downloadFromServer(serverUrl, path, type);
    }

    public static void dlApk4Introduction(String serverUrl, String savePath, String memberName, boolean isQueue) {
        DownloadPao.dlApk4Introduction(serverUrl, savePath, memberName, isQueue);
    }

    public static void unZip(String apk) {
        // Differs from unzip below only in the case of its name. It hands the single path to
        // DownloadPao and returns nothing.
        DownloadPao.unZip(apk);
    }

    public static boolean unzip(String srcfile, String dirpath) {
        // Starts as false and is only replaced by ZipUtil's result. If ZipUtil throws any
        // Exception, the trace is printed and false is returned, so false covers both a reported
        // failure and a thrown error.
        boolean blSuccess = false;
        try {
            blSuccess = ZipUtil.unzip(srcfile, dirpath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return blSuccess;

    }

    /**
     * 下载文件
     */
    public static void downloadFile(String url, String path, String end) {
        // The keyless overload. Downloads started this way cannot be queried, paused or cancelled
        // through the key-based calls below.
        LuaDlUtil.INSTANCE.downloadFile(url, path, end);
    }

    public static void downloadFile(String key, String url, String path, String end, boolean sdcard) {
        // LuaDlUtil takes its arguments in the order url, path, key, end, sdcard, so key moves
        // from first to third place here. Keep this mapping when editing either signature.
        LuaDlUtil.INSTANCE.downloadFile(url, path, key, end, sdcard);
    }

    public static String getDownloadProcess(String key) {
        // Reads progress through LuaDlUtil's getProgressKeyChain, using the same key that was
        // given to the five-argument downloadFile.
        return LuaDlUtil.INSTANCE.getProgressKeyChain(key);
    }

    public static void pauseDownloadFile(String key) {
        LuaDlUtil.INSTANCE.pauseDownloadFile(key);
    }

    public static void cancelDownloadFile(String key, String path) {
        // LuaDlUtil takes path before key, the reverse of this method's order.
        LuaDlUtil.INSTANCE.cancelDownloadFile(path, key);
    }

    public static void pauseDownload() {
        // Goes to DownloadPao, not LuaDlUtil, and takes no key, so it is separate from
        // pauseDownloadFile.
        DownloadPao.pauseDownload();
    }

    public static void cancel(String id) {
        // Cancels through DownloadManager by id; LuaDlUtil downloads are cancelled with
        // cancelDownloadFile instead.
        DownloadManager.get().cancel(id);
    }

    public static void download(String url, String md5, String savePath) {
        LogUtil.e("");
        // DownloadManager.singleDownload takes savePath before md5 and a fixed "resouse" tag in
        // second place, with null as the last argument.
        DownloadManager.get().singleDownload(url, "resouse", savePath, md5, null);
    }

    public static void dlApk(String url, String savePath, String md5, boolean isQueue) {
        DownloadManager.get().dlApk(url, savePath, md5, isQueue);
    }

    public static void dlApk(String url, String savePath, String md5) {
        // Same as the four-argument dlApk with isQueue set to false.
        DownloadManager.get().dlApk(url, savePath, md5, false);
    }

    public static void install(String path, String packName) {
        // Delegates with an empty ad type, so a plain install and an install with adId "" build
        // the same InstallInfo.
        install(path, packName, "");
    }

    public static void install(String path, String packName, String adId) {
        LogUtil.e("filePath:" + path + " packageName:" + packName + " type:" + adId);
        // Builds an InstallInfo keyed by the package name and tags it with the ad type before
        // InstallUtil installs the file at path.
        InstallInfo installInfo = new InstallInfo(packName);
        installInfo.setAdtype(adId);
        InstallUtil.get().installApkWithPath(path, installInfo);
    }

    /**
     * 删除单个app
     */
    public static void removeApk(String packName) {
        DownloadManager.get().removeApk(packName);
    }

    public static String getApkDlProgress(String id, String url) {
        // DownloadManager takes url first, so id and url change places here.
        return DownloadManager.get().getApkDlProgress(url, id);
    }

    public static void openWebNavigator(String url, int nIndex) {
        LogUtil.t("openWebNavigator:" + nIndex);
        WebViewPao.openWebNavigator(nIndex);
    }

    public static void openAlbum() {
        AlbumPao.openAlbum();
    }

    public static void saveImageToAlbum(String path) {
        AlbumPao.saveImageToAlbum(path);
    }

    public static void playBoxMovie(String boxUrl) {
        LogUtil.t("playBoxMovie:" + boxUrl);
        LogUtil.t("playBoxMovie:" + System.currentTimeMillis());
        // Supplies -1 as the position that the two-argument overload otherwise takes from the
        // caller.
        VideoViewPao.playBoxMovie(boxUrl, -1);
    }

    public static void playBoxMovie(String boxUrl, int position) {
        LogUtil.t("playBoxMovie:" + boxUrl);
        LogUtil.t("playBoxMovie:" + System.currentTimeMillis());
        VideoViewPao.playBoxMovie(boxUrl, position);
    }

    public static String getADData(String memberName) {
        // A memberName of "4" returns "" before any ad backend is asked. Any other value goes to
        // GoogleAdPao when ApkUtil reports an international app and to BBAdSystemPao otherwise.
        // For example, "3" on an international build returns GoogleAdPao.getADData("3").
        if ("4".equals(memberName)) {
            return "";
        }

        if (ApkUtil.isInternationalApp()) {
            return GoogleAdPao.getADData(memberName);
        }
        return BBAdSystemPao.getADData(memberName);
    }

    public static void showToast(String szMsg) {
        ToastUtil.toastShort(szMsg);
    }

    public static void showToastLong(String szMsg) {
        LogUtil.t("showToastLong:" + szMsg);
        ToastUtil.toastLong(szMsg);
    }

    public static void beginPage(String szPageName) {
        // Makes the same UmengAnalytics.beginPage call as onPageStart, and endPage likewise
        // matches onPageEnd.
        UmengAnalytics.get().beginPage(szPageName);
    }

    public static void endPage(String szPageName) {
        UmengAnalytics.get().endPage(szPageName);
    }

    public static void resumeAllSound() {
        MediaPlayerUtil.GameSound.get().resumeAllSound();
    }

    public static void pauseAllSound() {
        MediaPlayerUtil.GameSound.get().pauseAllSound();
    }

    public static void createNotification() {
        NotificationPao.createNotification();
    }

    public static boolean checkXiaoMiMarket() {
        return MarketUtil.checkXiaoMiMarket();
    }

    public static boolean checkDownloadMarket() {
        return MarketUtil.checkDownloadMarket();
    }

    public static void playVideoList(String url, String videoId, String title, String desc, String type) {
        VideoOlPao.playVideoList(url, videoId, title, desc, type);
    }

    public static void playLocalVideo(String videoUrl) {
        VideoViewPao.playLocalVideo(videoUrl);
    }
    /*
	 * 来自神奇仙境 
	 */

    public static boolean isFromeWonderland() {
        // Logs and returns App.isWonderland. isFromWonderland further down reads a different
        // field, App.isFromWonderland, so the two methods are not interchangeable.
        Log.e("Test", "isWonderland = " + App.get().isWonderland);
        if (App.get().isWonderland) {
            return true;
        } else {
            return false;
        }

    }

    public static String installApk(String szNameToBeChecked) {
        return ApkUtil.installApk(szNameToBeChecked);
    }

    public static int getApkVersionCode(String downloadPath) {
        return ApkUtil.getApkVersionCode(downloadPath);
    }

    public static boolean isExistInSDCard(String path) {
        return SDCardUtil.checkFileExist(path);
    }

    /*
     * 启动神奇仙境的app
     */
    public static void launchApp4wonderland(String pkgName, boolean isQueue) {
        Log.e("Test", pkgName + "--" + isQueue);
        ApkUtil.launchApp4wonderland(pkgName, isQueue);
    }

    public static String getInitStatus() {
        // Returns App.isInitStatus as it stands. setInitStatus below is the only writer in this
        // class, and it always stores "0".
        return App.get().isInitStatus;
    }

    public static void setInitStatus() {
        App.get().isInitStatus = "0";
    }

    public static void writeRealTime(String key, String value) {
        // writeRealTime and readRealTime use their own KeyChainUtil methods, separate from
        // setKeyChain and getKeyChain above.
        KeyChainUtil.get().writeRealTime(key, value);
    }

    public static String readRealTime(String key) {
        return KeyChainUtil.get().readRealTime(key);
    }

    public static boolean isTablet() {
        return UIUtil.isTablet();
    }

    public static void deleteDir4SDCard(String  path){
        SDCardUtil.deleteDir4SDCard(path);
    }
    public static boolean checkSamsungMarket() {
        return MarketUtil.checkSamsungMarket();
    }
    /*
     * 判断游戏是否来自仙境
     */

    public static boolean isFromWonderland() {
        Log.e("Test", "PlatformSystem isFromWonderland:" + App.get().isFromWonderland);
        // Reads App.isFromWonderland, not the App.isWonderland flag that isFromeWonderland
        // returns.
        return App.get().isFromWonderland;

    }

    public static void showNative() {

        // Calls both ad plugins in turn, AppodealPao first and then InterstitialPao, on every
        // call.
        AppodealPao.showNative();
        InterstitialPao.showNative();
    }

    public static void playYouTuBeList(String playList) {
        YouTubePao.playYouTuBeList(playList);
    }

    public static boolean isYouTubeInstalled() {
        return YouTubePao.isYouTubeInstalled();
    }

    public static void jumpYouTubeChannel() {
        YouTubePao.jumpYouTubeChannel();
    }

    public static void showPauseScene() {

        Log.e("Test", "PlatformSystem showPauseScene");
        ScenePausePao.showPauseScene();
    }

    public static void addAdWebView(String url) {
        BBAdSystemPao.addAdWebView(url);
    }

    @Deprecated
    public static void addWelfareWebView(int left, int top, int width, int height) {

    }

    @Deprecated
    public static void removeWelfareWebView() {

    }

    public static void launchSubPackage(String szPackageName) {
        // Logs under the tag "Test" before handing the package name to ApkUtil.launchSubPackage.
        LogUtil.e("Test", "launchSubPackage:" + szPackageName);
        ApkUtil.launchSubPackage(szPackageName);
    }

    public static void onGameplayScene() {

    }

    public static void uninstallApp(String pkgName) {
        LogUtil.t("uninstallApp:" + pkgName);
        ApkUtil.uninstallApp(pkgName);
    }

    public static String getInstalledAppInfo() {
        LogUtil.t("PlatfomSystem getInstalledAppInfo");
        return ApkUtil.getInstalledAppInfo();
    }


    public static void removeSplashView() {
        // Posts App.removeSplashView through UIUtil.postTaskSafely, the same way exit is posted.
        // intoGame also removes the splash view, through a delayed post.
        UIUtil.postTaskSafely(new Runnable() {
			
			@Override
			public void run() {
				App.get().removeSplashView();
			}
		});
    }

    public static void refreshInstalledAppInfo() {
        ApkUtil.refreshInstalledAppInfo();
    }

    public static void showNativeAd() {

    }

    public static void showNativeAdImage() {

    }

    public static void showCustomNativeAdImage(String url, String text, String path, String adId) {

    }

    public static void ugStartLevel(String levelId) {
        UmPao.ugStartLevel(levelId);
    }

    public static void ugFinishLevel(String levelId) {
        UmPao.ugFinishLevel(levelId);
    }

    public static void ugFailLevel(String levelId) {
        UmPao.ugFailLevel(levelId);
    }

    public static void ugBuy(String item, int num, float price) {
        UmPao.ugBuy(item, num, price);
    }

    public static void ugUse(String item, int num, float price) {
        UmPao.ugUse(item, num, price);
    }

    public static void ugBonus(float coin, int source) {
        UmPao.ugBonus(coin, source);
    }

    public static void ugBonus(String item, int num, float price, int source) {
        UmPao.ugBonus(item, num, price, source);
    }

    public static void ugOnProfileSignIn(String uuid) {
        UmPao.ugOnProfileSignIn(uuid);
    }

    public static void ugSetPlayerLevel(int level) {
        UmPao.ugSetPlayerLevel(level);
    }

    public static void showVungle() {

    }

    public static boolean isVunglePrepare() {
        return false;
    }

    public static void leaveWelcomeScene() {

    }

    public static void backToWelcomeScence() {

    }

    @Deprecated
    public static void feedback() {

    }

    public static String getIP() {
        return "";
    }

    public static String getUninstallApkData() {
        return "";
    }

    public static void openLink(String url, boolean flag) {

    }

    public static void openLocalLink(String url, boolean flag) {

    }

    /**
     * 回传事件的开始和结束
     *
     * @param id
     * @param label
     * @param value
     */
    public static void onEventBegin(String id, String label, String value) {
        // onEventEnd passes App.get() as a context to UmengAnalytics, while onEventBegin does not.
        UmengAnalytics.get().onEventBegin(id, label, value);
    }

    public static void onEventEnd(String id, String label, String value) {
        //单个事件回传，事件完成的消息发送
        UmengAnalytics.get().onEventEnd(App.get(), id, label, value);
    }

    public static void showJalnorenPushAd(String appName, String appPromotion, String imagePath, String packageUrl) {
        JalnorenPushPao.showJalnorenPushAd(appName, appPromotion, imagePath, packageUrl);
    }

    /**
     * 验证
     *
     * @param typeId
     * @param place
     */
    public static void showVerify(final int typeId, final String place) {
        // Passes the fixed request code C.RequestCode.GAME_VERIFY along with the caller's type and
        // place, so every verify shown through this method carries that code.
        VerifyPao.showVerify(typeId, C.RequestCode.GAME_VERIFY, place);
    }

    /**
     * 显示休息页面
     */
    public static void showRest() {
        RestPao.showRest();
    }

    public static String getAge4Umeng() {
        return UserUtil.getUserAge();
    }

    public static String getDeviceModel() {
        return UIUtil.getDeviceModel();
    }

    /**
     * 显示家长中心
     */
    public static void showParentCenter() {
        // Opens the parent center with the fixed argument "1".
        ParentCenterPao.showParentCenter("1");
    }

    /**
     * 获取游戏设置的年龄
     */
    public static String getAppAge() {
        // Reads APP_AGE as an int with 0 as the default, then concatenates it to text, so missing
        // metadata gives "0" and an age of 6 gives "6".
        return App.get().METADATA.getInt("APP_AGE", 0) + "";
    }

    /**
     * 保存广告展示次数的信息
     */
    public static void writeShowTime(String adType, String key, String apkCacheForConfig) {
        // Chooses the backend through ADUtil.isInternationalApp, whereas getADData, getDefaultData
        // and handleLocalData use ApkUtil.isInternationalApp.
        if (ADUtil.isInternationalApp()) {
            GoogleAdPao.writeShowTime(adType, key, apkCacheForConfig);
        } else {
            BBAdSystemPao.writeShowTime(adType, key, apkCacheForConfig);
        }
    }

    /**
     * 获取广告类型adType的广告展示次数信息
     */
    public static String getShowTime(String adType) {
        // Reads from BBAdSystemPao in every build, with no international branch.
        return BBAdSystemPao.getShowTime(adType);
    }

    /**
     * 打开浏览器
     */
    public static void openBrowser(final String url) {
        // Opens the url through ApkUtil with 0 as the fixed second argument.
        ApkUtil.openBrowser(url, 0);
    }

    public static void showNotice(String title, String text, String url) {
        NoticeUtil.showNotice(title, text, url);
    }

    public static boolean getSDCardPermission() {
        // Returns the stored static flag App.writeSDCard. isCurrentHaveSDCardPermission below asks
        // PermissionUtil for the live permission state instead.
        return App.writeSDCard;
    }

    // 当前是否拥有写SD卡权限
    public static boolean isCurrentHaveSDCardPermission() {
        return PermissionUtil.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static float getEasyRecordSoundDuration(String file) {
        return -1;
    }

    public static String getCarrier() {
        return UIUtil.getCarrier(App.get());
    }

    public static String getAndroidId() {
        return UIUtil.getAndroidID();
    }

    public static String getApkDlProgress(String saveName, String url, String pkgName) {
        // Calls the three-argument DownloadManager overload with url, pkgName and null, unlike the
        // two-argument getApkDlProgress above.
        return DownloadManager.get().getApkDlProgress(url, pkgName, null);
    }

    public static boolean isOpenLocalBox() {
        return BoxPao.isOpenLocalBox();
    }

    public static void openLocalBox() {
        BoxPao.openLocalBox();
    }

    public static String getTestType(int type) {
        // Concatenating with an empty string turns the helper's result into text, whatever its
        // type.
        return "" + UIUtil.getTestType(type);
    }

    public static void intoRest() {
        TimerPao.intoRest();
    }

    /**
     * 应用自更新
     */
    public static void selfUpdate(boolean manUpdate) {
        AppUpdatePao.selfUpdate(manUpdate);
    }

    public static void getUpdateInfo(String serverUrl, int flag, AppUpdateListener updateListener) {
        AppUpdatePao.getUpdateInfo(serverUrl, flag, updateListener);
    }


    public static boolean gdtIsExits() {
        // Asks PluginManager whether a plugin registered under the fixed name "Gdt" exists.
        return PluginManager.get().checkPluginIsExist("Gdt");
    }

    public static String isShowCardActivity() {
        return WebViewPao.isShowCardActivity();
    }

    public static void showCardActivity() {
        WebViewPao.showCardActivity();
    }

    public static String getActivityCardCode() {
        return WebViewPao.getActivityCardCode();
    }

    /**
     * 开启账号登录
     */
    public static void accountSignIn() {
        AccountPao.signIn();
    }

    /**
     * 开启账号登出
     */
    public static void accountSignOut() {
        AccountPao.signOut();
    }

    public static void addGameLog(String type, String place, int zbuffer) {
        LogPao.addGameLog(type, place, zbuffer);
    }

    public static void addLogFunction(String type, LogFuncListener logFuncListener) {
        LogPao.addFunction(type, logFuncListener);
    }

    /**
     * 检测文件在SDCARD/filesPath中是否存在
     */
    public static boolean checkFileInSdcardDir(String filesPath) {
        // An IOException is printed and turned into false, so false means either that the file is
        // absent or that the check failed.
        try {
            return BBFileUtil.checkFileInSdcardDir(filesPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检测文件在/data/data/包名./files中是否存在
     */
    public static boolean checkFileInFilesDir(String filesPath) {
        return BBFileUtil.checkFileInFilesDir(filesPath);
    }

    /**
     * 从SDCARD/filesPath中加载文件
     */
    public static byte[] readFromSdcardDir(String filesPath) {
        return BBFileUtil.readFromSdcardDir(filesPath);
    }

    /**
     * 从/data/data/包名./files中加载文件
     */
    public static byte[] readFromFilesDir(String filesPath) {
        return BBFileUtil.readFromFilesDir(filesPath);
    }

    public static float getScreenSizeOfDevice() {
        // 如果安卓上调用这个方法的话 返回值为0
        return 0;
    }

    public static float getPointPressure() {
        // 如果安卓上调用这个方法的话 返回值为0.5
        return 0.5f;
    }

    /**
     * 从assets中加载文件
     */
    public static byte[] readFromAssets(String filesPath) {
        return AssetsUtil.readFormAssets(filesPath);
    }

    /**
     * 在/data/data/包名./files中写入文件
     */
    public static void writeToFilesDir(String filesPath, byte[] fileBuf) {
        BBFileUtil.writeToFilesDir(filesPath, fileBuf);
    }

    /**
     * 获取默认广告位
     */
    public static String getDefaultData(String adType) {
        if (ApkUtil.isInternationalApp()) {
            // Uses the same international-or-not split as getADData, but without the early return
            // for "4".
            return GoogleAdPao.getDefaultData(adType);
        }
        return BBAdSystemPao.getDefaultData(adType);
    }

    /**
     * 获取语言分组
     */
    public static String getLangGroup() {
        return UIUtil.getLangGroup();
    }

    /**
     * 获取广告介绍
     */
    public static String getIntroduction() {
        return DefaultSelfAdManager.get().getIntroduction();
    }

    /**
     * 带开场动画的开屏广告
     */
    public static void showOpenScreen() {
        AdManagerPao.showOpenScreen();
    }

    public static boolean isUpdate() {
        // Both update calls go through the JalnorenUpdatePao INSTANCE singleton, so any update
        // state is shared between them.
        return JalnorenUpdatePao.INSTANCE.isUpdate();
    }

    public static void launchJalnorenUpdate() {
        JalnorenUpdatePao.INSTANCE.launchJalnorenUpdate();
    }

    public static void requestAdList(String memberNos) {
        BBAdSystemPao.requestAdList(memberNos);
    }

    /**
     * 更新宝宝信息
     */
    public static String showUpdateBabyInfoDialog() {
        return ParentCenterPao.showUpdateBabyInfoDialog();
    }

    public static void playSpecifiedCategoryVideoList(String url, String label) {
        VideoOlPao.playSpecifiedCategoryVideoList(url, label);
    }

    public static void intoGame() {
        // Once with THIS_APP_SESSION scope limits this block to the first call in each app
        // session. That call either starts the nine-logo activity or, after a 300 ms delay,
        // removes the splash view and then the startup view.
        if (!Once.beenDone(Once.THIS_APP_SESSION, "REMOVE_STARTUP_VIEW")) {
            if (NineLogoPao.isShowNineLogo()) {
                NineLogoPao.startNineLogoActivity();
            } else {
                UIUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        App.get().removeSplashView();
                        StartupViewPao.INSTANCE.removeStartupView();
                    }
                }, 300);
            }
            // The flag is marked right after scheduling, before the delayed task runs, so a second
            // call within those 300 ms does not schedule the removal again.
            Once.markDone("REMOVE_STARTUP_VIEW");
        }
        // Runs on every call, including repeats within a session that skip the startup handling
        // above.
        MagicViewPao.intoGame();
    }

    public static void goBackToHomePage() {
        MagicViewPao.goBackToHomePage();
    }

    public static void initHomePage() {
        // MagicViewPao.initHomePage runs on the calling thread, and PluginManager.onGameplayScene
        // is then handed to the UI thread through UIUtil.runOnUiThread.
        MagicViewPao.initHomePage();
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PluginManager.get().onGameplayScene();
            }
        });
    }

    public static void startSplash() {
        StartupViewPao.INSTANCE.launch();
    }

    public static String getDeviceId() {
        // Supplies the App singleton as the context DeviceUtil needs.
        return DeviceUtil.getDeviceId(App.get());
    }

    public static boolean yomobCouldShowAd(String type) {
        // The four yomob calls forward their type or ad id strings unchanged to YoMobPao statics
        // and keep no state here.
        return YoMobPao.yomobCouldShowAd(type);
    }

    public static void yomobReportAdAllow(String adsId) {
        YoMobPao.yomobReportAdAllow(adsId);
    }

    //判定广告不允许展示
    public static void yomobReportAdRejected(String adsId) {
        YoMobPao.yomobReportAdRejected(adsId);
    }

    //展示广告
    public static void yomobShowAd(String ads) {
        YoMobPao.yomobShowAd(ads);
    }

    public static void recordEvent(String eventId){
        // The recordEvent, startEvent, endEvent and startTrack overloads forward to
        // Aiolos.getInstance() with the same arguments in the same order.
        Aiolos.getInstance().recordEvent(eventId);
    }

    public static void recordEvent(String eventId,String param1){
        Aiolos.getInstance().recordEvent(eventId,param1);
    }
    public static void recordEvent(String eventId,String param1,String param2){
        Aiolos.getInstance().recordEvent(eventId,param1,param2);
    }

    public static void startEvent(String eventId){
        Aiolos.getInstance().startEvent(eventId);
    }

    public static void startEvent(String eventId,String param1){
        Aiolos.getInstance().startEvent(eventId,param1);
    }

    public static void startEvent(String eventId,String param1,String param2){
        Aiolos.getInstance().startEvent(eventId,param1,param2);
    }

    public static void endEvent(String eventId){
        Aiolos.getInstance().endEvent(eventId);
    }

    public static void startTrack(String event,String title){
        Aiolos.getInstance().startTrack(event,title);
    }

    public static void startTrack(String event,String title,String content){
        Aiolos.getInstance().startTrack(event,title,content);
    }

    /**
     * @param title title
     * @param json json string
     */
    public static void startTrackMap(String event,String title,String json){
        // A null or empty json string returns without tracking anything. Otherwise Gson parses it
        // into a Map<String,String>; the anonymous TypeToken subclass keeps the generic type that
        // erasure would lose. For example, {"a":"1"} becomes a map with a→"1". Malformed JSON
        // makes Gson throw, and that exception leaves this method.
        if(TextUtils.isEmpty(json)){
            return;
        }
        Type type = new TypeToken<Map<String,String>>(){}.getType();
        Map<String,String> map = new Gson().fromJson(json,type);
        Aiolos.getInstance().startTrack(event,title,map);
    }

    /**
     * @param event event
     * @param json json string
     */
    public static void startTrackMap(String event,String json){
        // Same parse and empty-input rule as the three-argument startTrackMap, but the map goes to
        // the Aiolos startTrack overload that takes no title.
        if(TextUtils.isEmpty(json)){
            return;
        }
        Type type = new TypeToken<Map<String,String>>(){}.getType();
        Map<String,String> map = new Gson().fromJson(json,type);
        Aiolos.getInstance().startTrack(event,map);
    }

    public static  void viewActivating( String event){
        // viewActivating and caughtLuaError go through AiolosAnalytics.get() rather than
        // Aiolos.getInstance().
        AiolosAnalytics.get().viewActivating(event);
    }

    public static void caughtLuaError(String str){
        AiolosAnalytics.get().caughtLuaError(str);
    }

    public static void viewActivating( String event, String title){
        AiolosAnalytics.get().viewActivating(event,title);
    }

    // 从扩展文件中读取
    public static byte[] readForApkExpansion(String path) {
        // Returns the bytes that ApkExpansionFileUtil.INSTANCE reads for path, without wrapping or
        // catching anything here.
        return ApkExpansionFileUtil.INSTANCE.read(path);
    }

    /**
     * 加群
     */
    public static void joinQQGroup() {
        UserUtil.joinQQGroup();
    }

    /**
     * 显示退出游戏弹窗
     *
     */
    public static void showExitGameDialog() {
        ShutdownPao.showExitGameDialog();
    }

    public static void handleLocalData(String jsonStr) {
        // The same split as getADData: GoogleAdPao for an international app, BBAdSystemPao
        // otherwise.
        if (ApkUtil.isInternationalApp()) {
            GoogleAdPao.handleLocalData(jsonStr);
        } else {
            BBAdSystemPao.handleLocalData(jsonStr);
        }
    }

    public static void requestParentCenterAd() {
        BBAdSystemPao.requestParentCenterAd();
    }

    public static String getBoxChannelData() {
        return BoxPao.getBoxChannelData();
    }

    public static void openOtherMarket(String keywords) {
        MarketUtil.openOtherMarket(keywords);
    }

    // 华为代付款接口
    public static void huaweiAgentPay(String productId, String productName, String amount, String requestId, String sign, int bbPayId) {
        // Passes all six values to HuaweiPayPao.pay in the order given, including bbPayId.
        HuaweiPayPao.pay(productId, productName, amount, requestId, sign, bbPayId);
    }

    /**
     * 获取SD卡可用内存大小
     */
    public static String getSDAvailableSize() {
        // Returns the size as text from SDCardUtil, unlike getMemUnUsed, which returns an int from
        // UIUtil.
        return SDCardUtil.getSDAvailableSize();
    }

    /**
     * 获取SD卡总内存
     */
    public static String getSDTotalSize() {
        return SDCardUtil.getSDTotalSize();
    }

}
