/*
 * Tracks APK installs started by the app, and the list of this app family's packages that are
 * currently installed. Each install entry point works out the APK path and checks that the file is
 * non-empty. It then stores the InstallInfo in a map keyed by package name, fires the start
 * callback and hands the file to the system installer through the current activity. A package
 * broadcast receiver registered in init later matches PACKAGE_ADDED against that map to fire the
 * completion callback and delete the APK, and keeps the installed list in step with adds and
 * removals. destory unregisters the receiver and drops pending entries.
 */
package com.jalnoren.utils.downloadutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.AiolosKey;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SDCardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 安装App的工具类
 */
public class InstallUtil {

    /**
     * Pending installs keyed by package name. A second install of the same package replaces the
     * earlier entry. Entries are not removed when an install completes; only destory clears them.
     */
    private Map<String, InstallInfo> mMap; // APP详细信息的容器
    private ApkInstallReceiver mApkInstallReceiver; // 监听安装成功的Receiver
    /**
     * init replaces this list wholesale with the one from ApkUtil, so the empty list built in the
     * constructor is only seen before init. After that the receiver adds and removes names in
     * place.
     */
    private List<String> mInstallendApps; // 已安装的自家App缓存
    /**
     * Package names for which the installer was opened, which analytics4InstallCancel pairs with
     * cancel events. A package requested twice appears twice.
     */
    private List<String> mInstallActionApps; // 安装事件统计

    /**
     * 单例的实现
     */
    public static InstallUtil get() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built on the first call to get(), and JVM class initialization
     * guarantees one instance even if several threads make that first call at once.
     */
    private static class Holder {
        private static final InstallUtil INSTANCE = new InstallUtil();
    }

    private InstallUtil() {
        mMap = new HashMap<>();
        mInstallendApps = new ArrayList<>();
        mInstallActionApps = new ArrayList<>();
    }

    /**
     * 初始化
     */
    public void init() {
        mInstallendApps = ApkUtil.getInstalledJalnoRenAppPackageName();
        // Package broadcasts carry a "package:" data URI, so without addDataScheme PACKAGE_ADDED
        // and PACKAGE_REMOVED would never match this filter. MEDIA_MOUNTED is also listed, but
        // onReceive ignores it.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        if (null == mApkInstallReceiver) {
            mApkInstallReceiver = new ApkInstallReceiver();
        }
        // The receiver instance is reused, so calling init twice registers it a second time.
        App.get().registerReceiver(mApkInstallReceiver, intentFilter);
    }

    /**
     * 解注册
     */
    public void destory() {
        // 解注册
        if (mApkInstallReceiver != null) {
            App.get().unregisterReceiver(mApkInstallReceiver);
            mApkInstallReceiver = null;
            // The clear sits inside the null check, so pending installs survive a destory call
            // made before init.
            mMap.clear();
        }
    }

    /**
     * 安装公有目录下APP
     */
    public boolean installPublicDirApk(String packageName) {
        return installPublicDirApk(new InstallInfo(packageName));
    }

    /**
     * 安装公有目录下APP
     */
    public boolean installPublicDirApk(InstallInfo installInfo) {
        // For package "com.a.b" the file is expected at APK_PATH + "/com.a.b.apk".
        String apkPath = C.Path.APK_PATH + "/" + installInfo.getPackageName() + ".apk";
        installInfo.setFilePath(apkPath);
        File file = new File(apkPath);
        LogUtil.t("file.length() = " + file.length());
        LogUtil.t("!file.exists() = " + !file.exists());
        LogUtil.t("file.isFile() = " + file.isFile());
        // length() is 0 for a missing file, so an absent or empty file fails here. On false
        // nothing is stored and no callback fires.
        if (file.length() > 0 && file.exists() && file.isFile()) {
            mMap.put(installInfo.getPackageName(), installInfo);
            callbackStartInstall(installInfo);
            return installApk(apkPath, installInfo.getPackageName());
        }
        return false;
    }

    /**
     * 安装私有目录下APP
     */
    public boolean installPrivateDirApk(InstallInfo installInfo) {
        // The File returned by getExternalFilesDir is concatenated through its string path,
        // pointing under the app-specific "apks" folder.
        String apkPath = App.get().getExternalFilesDir("apks") + "/" + installInfo.getPackageName() + ".apk";
        installInfo.setFilePath(apkPath);
        File file = new File(apkPath);
        if (file.length() > 0 && file.exists() && file.isFile()) {
            mMap.put(installInfo.getPackageName(), installInfo);
            callbackStartInstall(installInfo);
            return installApk(apkPath, installInfo.getPackageName());
        }
        return false;
    }

    /**
     * 安装App
     */
    public boolean installApkWithPath(String apkPath, InstallInfo installInfo) {
        installInfo.setFilePath(apkPath);
        File file = new File(apkPath);
        if (file.length() > 0 && file.exists() && file.isFile()) {
            mMap.put(installInfo.getPackageName(), installInfo);
            callbackStartInstall(installInfo);
            return installApk(apkPath, installInfo.getPackageName());
        }
        return false;
    }

    /**
     * 安装App
     *
     * @param apkPath 安装包路径
     * @param pkg     包名
     * @return 是否发起了安装
     */
    private boolean installApk(String apkPath, String pkg) {
        // The request event is recorded before the file check, so it is logged even when that
        // check fails.
        AiolosAnalytics.get().recordEvent(AiolosKey.OverallSituation.INSTALL_APK_ACTION, pkg, "请求安装");
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        if (new File(apkPath).length() > 0 && new File(apkPath).exists() && new File(apkPath).isFile()) {
            installIntent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
            installIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Recorded before the launch so analytics4InstallCancel can later tell whether this
            // request ended with the package installed.
            mInstallActionApps.add(pkg);
            App.get().getCurrentAct().startActivityForResult(installIntent, C.RequestCode.APK_INSTALL);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 从intent中获取跟APP相关的key，也就是包名
     */
    private String getInstallAppKey(Intent intent) {
        // 获取包名
        String packageName = intent.getDataString();
        // 删除包名的类似"package:"的前缀
        packageName = packageName.replace("package:", "");
        // For data "package:com.a.b" this returns "com.a.b".
        return packageName;
    }

    /**
     * 调用开始安装APP的回调
     */
    private void callbackStartInstall(InstallInfo installInfo) {
        // The analytics event is sent on every start, whether or not a listener is attached.
        UmengAnalytics.get().sendEvent("kjtj_0005");
        if (null != installInfo.getInstallListener()) {
            installInfo.getInstallListener().startInstall(installInfo);
        }
    }

    /**
     * 获取已安装的自家APP
     */
    public List<String> getInstalledApps() {
        // Returns the live list, so callers see later adds and removals made by the receiver.
        return mInstallendApps;
    }

    /**
     * 调用安装APP完成的回调
     */
    private void callbackInstallComplete(InstallInfo installInfo) {
        UmengAnalytics.get().sendEvent("kjtj_0006");
        if (null != installInfo.getInstallListener()) {
            installInfo.getInstallListener().installComplete(installInfo);
        }
    }

    /**
     * 安装取消事件统计 （跟请求安装事件成对）
     */
    public void analytics4InstallCancel() {
        // Example: requests for "a" and "b", where only "b" ends up installed, record one cancel
        // event for "a". The list is then cleared, so each request is reported at most once.
        if (null != mInstallActionApps && !mInstallActionApps.isEmpty()) {
            for (String pkg : mInstallActionApps) {
                if (!TextUtils.isEmpty(pkg) && !ApkUtil.isInstalled(pkg)) {
                    // 安装取消
                    AiolosAnalytics.get().recordEvent(AiolosKey.OverallSituation.INSTALL_APK_ACTION, pkg, "取消安装");
                }
            }
            mInstallActionApps.clear(); // 清空容器，保证下次重新加进去
        }
    }

    /**
     * 安装、卸载APP完成的广播
     */
    private class ApkInstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions other than ADDED and REMOVED, such as MEDIA_MOUNTED, fall through and are
            // ignored.
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                // 安装完成的广播
                installComplete(intent);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                // 卸载完成的广播
                removeComplete(intent);
            }
        }

        /**
         * 安装APP完成
         */
        private void installComplete(Intent intent) {
            try {
                // 获取包名
                String appKey = getInstallAppKey(intent);
                // 判断container中是否已包含接收到的包名
                if (ApkUtil.isJalnorenPackage(appKey) && !mInstallendApps.contains(appKey)) {
                    mInstallendApps.add(appKey);
                    LogUtil.e("Apk检测", "已安装：" + appKey);
                }

                LogUtil.e("installComplete1 " + (null == mMap));
                if (null == mMap) {
                    return;
                }

                // App信息
                InstallInfo installInfo = mMap.get(appKey);
                LogUtil.e("installComplete2 " + (null == installInfo));
                // Installs not started through this class have no entry, so they end here after
                // the list update.
                if (null == installInfo) {
                    return;
                }

                callbackInstallComplete(installInfo);

                // Once a tracked install completes, the source APK is deleted from storage. The
                // map entry itself stays.
                File file = new File(installInfo.getFilePath());
                if (file.length() > 0 && file.exists() && file.isFile()) {
                    // 删除SD卡上文件
                    SDCardUtil.deleteFile4SDCard(file.getPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.t("ApkInstallReceiver error");
            }
        }

        /**
         * 卸载APP完成后从已安装缓存中移除
         */
        private void removeComplete(Intent intent) {
            // 获取包名
            String appKey = getInstallAppKey(intent);
            // remove(Object) drops only the first match, which is enough because installComplete
            // never adds a duplicate.
            if (mInstallendApps.contains(appKey)) {
                mInstallendApps.remove(appKey);
                LogUtil.e("Apk检测", "已卸载：" + appKey);
            }
        }
    }
}
