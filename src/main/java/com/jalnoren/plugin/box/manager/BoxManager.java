/*
 * Runs the box feature from a single instance. It syncs an icon library from the server over WiFi.
 * When too few icons exist locally it fetches them as one zip, otherwise it fetches only missing
 * or changed icons one at a time from a shared queue. It keeps a list of apps the user enjoys in
 * BoxListCache, with the current app placed first. It scans the APK folder for complete,
 * uninstalled packages that have icons and sorts them newest first. shouldShow turns both counts
 * into a yes/no answer and records the case in enjoyState.
 */
package com.jalnoren.plugin.box.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.listeners.UpzipListener;
import com.jalnoren.managers.DefaultSelfAdManager;
import com.jalnoren.plugin.box.BoxConstants;
import com.jalnoren.plugin.box.api.BoxApiProvider;
import com.jalnoren.plugin.box.bean.AppBean;
import com.jalnoren.plugin.box.bean.IconBean;
import com.jalnoren.plugin.box.bean.IconLibBean;
import com.jalnoren.plugin.box.cache.BoxListCache;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：百宝箱管理类
 */
public class BoxManager {

    //"本地未安装apk"列表
    public List<LocalApkBean> localApks;

    //喜欢列表
    public List<AppBean> appList;

    /**
     * Failure counter for requestIconLib. Only the onFailure callback changes it, so the retry
     * limit applies across the whole life of this instance rather than per request.
     */
    private int retryCount;


    /**
     * Set by shouldShow only when it returns true: 1 means enjoy apps only, 2 means uninstalled
     * APKs only, 3 means both, 0 means the offline case. A false result leaves the previous value
     * in place.
     */
    public int enjoyState = 0;

    /**
     * 懒汉模式的单例
     */
    public static synchronized BoxManager getInstance() {
        // INSTANCE is built when Holder is first loaded, which happens on the first call here.
        return Holder.INSTANCE;
    }

    /**
     * Download queue. Its head is the icon being fetched, and it is removed only after a
     * successful download.
     */
    private List<IconBean> downloadList;
    private List<IconLibBean.DataBean> iconData;

    /**
     * 静态内部类
     */
    private static class Holder {
        private static final BoxManager INSTANCE = new BoxManager();
    }

    /**
     * 初始化
     */
    public void init() {
        // Without SD write access nothing is set up, so localApks and appList stay null until a
        // scan assigns them.
        if (!App.writeSDCard) {
            return;
        }
        localApks = new ArrayList<>();
        appList = new ArrayList<>();
        //加载ilist列表
        BoxListCache.getInstance().loadAllLists();
        //更新喜欢列表
        updateEnjoyList();
    }

    /**
     * 从服务器获取icon图片的映射关系，即icon图库，仅wifi
     */
    public void requestIconLib() {
        final int maxRetry = 3;
        // The WiFi and SD checks run again on each retry, so a retry on a non-WiFi network ends
        // the chain quietly.
        if (NetUtil.isWiFiActive() && App.writeSDCard) {
            String url = UrlUtil.getURL4JalnorenManager() + "api.php/v4/get_and_logo_list";
            String lang = UIUtil.getLanguageInt() + "";
            Call<IconLibBean> call = BoxApiProvider.getBoxApi().getIconLib(url, lang);
            call.enqueue(new Callback<IconLibBean>() {
                @Override
                public void onResponse(Call<IconLibBean> call, Response<IconLibBean> response) {
                    try {
                        //业务处理
                        IconLibBean data = response.body();
                        LogUtil.e("巴士车盒子 = ", "data = " + new Gson().toJson(data));
                        // A null body makes getStatus throw, and the catch below logs it, so it is
                        // not treated as a failure and there is no retry.
                        if ("1".equals(data.getStatus())) {
                            handleIconLib(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("巴士车盒子 = ", "icon获取异常");
                    }
                }

                @Override
                public void onFailure(Call<IconLibBean> call, Throwable t) {
                    LogUtil.e("巴士车盒子 = ", "icon获取异常");
                    // Starting at 0, failures seen with counts 0, 1 and 2 retry. The failure seen
                    // at count 3 does not, so there are at most three retries in total.
                    if (retryCount < maxRetry) {
                        requestIconLib();
                    }
                    retryCount++;
                }
            });
        }
    }

    private void handleIconLib(IconLibBean data) {
        // Only the first DataBean is used. Its icon list is saved after either branch, so the next
        // comparison runs against what the server sent this time.
        iconData = data.getData();
        //本地Icon图片信息
        String iconJson = BoxListCache.getInstance().getIlistValue("ICON");
        if (iconData != null && iconData.size() > 0) {
            // hasEnoughIcons deletes the icon directory when it holds fewer than 100 files, so the
            // else branch starts from an empty folder.
            if (hasEnoughIcons()) {
                LogUtil.e("巴士车盒子 = ", "有icon库");
                //已有Icon图片，再次下载时，比较下载的与本地的图标更新时间
                findUpdatedIcons(iconData.get(0).getIconBeen(), iconJson);
            } else {
                LogUtil.e("巴士车盒子 = ", "无icon库");
                //未下载Icon包，进行下载更新
                downloadAndUnzipLogos(iconData.get(0).getLogozip());
            }
            //保存Icon信息
            saveIconList(iconData.get(0).getIconBeen(), iconJson);
        }
    }

    private void saveIconList(List<IconBean> iconBeen, String iconJson) {
        if (iconBeen != null && iconBeen.size() > 0) {
            //最新的ICON信息
            String newVal = new Gson().toJson(iconBeen);
            // Writes only when nothing is stored or the JSON differs. A null or empty server list
            // leaves the stored value untouched.
            if (TextUtils.isEmpty(iconJson) || !iconJson.equals(newVal)) {
                BoxListCache.getInstance().setIlistValue("ICON", newVal);
            }
        }
    }

    private void findUpdatedIcons(List<IconBean> serverIcons, String localIconList) {
        //重新下载缺失的icon，以及本地存在但更新时间不一致的icon
        if (TextUtils.isEmpty(localIconList)) {
            //本地ilist为空时，删除本地icon文件夹并重新下载
            LogUtil.e("巴士车盒子 = ", "本地有icon文件但无ilist文件");
            SDCardUtil.deleteDir4SDCard(C.Path.ICON_PATH);
            //重新下载并解压
            downloadAndUnzipLogos(iconData.get(0).getLogozip());
            return;
        }
        List<IconBean> localIcons = new Gson().fromJson(localIconList, new TypeToken<LinkedList<IconBean>>() {
        }.getType());
        downloadList = new ArrayList<>();

        // Files that are missing are queued first. The loop below adds only icons whose file
        // exists, so no icon is queued twice.
        collectMissingIcons(serverIcons);

        if (serverIcons == null || serverIcons.size() <= 0) {
            return;
        }
        //匹配更新
        for (IconBean data : serverIcons) {
            for (IconBean icon : localIcons) {
                if (data.getAppKey().equals(icon.getAppKey())) {
                    String filePath = C.Path.ICON_PATH + "/" + data.getAppKey() + ".png";
                    // Example: the server says "10" and the local list says "9" for the same key
                    // while its .png exists, so that icon is queued. If the times are equal, or
                    // the file is absent (already queued above), it is skipped.
                    if (!data.getUpdatetime().equals(icon.getUpdatetime()) && SDCardUtil.checkFileExist(filePath)) {
                        downloadList.add(data);
                        break;
                    }
                }
            }
        }

        LogUtil.e("巴士车盒子 = ", "mDlList = " + downloadList.size());
        // Starts the chain. Each success pops the head and calls this again, so icons download one
        // after another rather than in parallel.
        downloadNextIcon();
    }

    private void collectMissingIcons(List<IconBean> iconList) {
        if (iconList != null && iconList.size() > 0) {
            for (IconBean icon : iconList) {
                String iconPrefix = C.Path.ICON_PATH + "/" + icon.getAppKey();

                if (!SDCardUtil.checkFileExist(iconPrefix + ".png")) {
                    downloadList.add(icon);
                }
                // A file named by the bare app key with no extension is deleted, leaving only the
                // .png form under that key.
                if (SDCardUtil.checkFileExist(iconPrefix)) {
                    SDCardUtil.deleteFile4SDCard(iconPrefix);
                }
            }
        }
    }

    private void downloadNextIcon() {
        if (downloadList != null && downloadList.size() > 0) {
            // Icons without a logo are dropped from the head, so they hold up none of the rest.
            while (downloadList.size() > 0 && downloadList.get(0).getLogo() == null) {
                downloadList.remove(0);
            }
            if (downloadList.size() > 0) {
                downloadIcon(downloadList.get(0));
            }
        }
    }

    private void downloadIcon(IconBean iconBean) {
        String url = UrlUtil.getUrl4ResourceUrl() + iconBean.getLogo();
        LogUtil.e("巴士车盒子 = ", "url = " + iconBean.getAppKey());
        String fileName = iconBean.getAppKey();
        String iconDir = C.Path.ICON_PATH;
        DownloadManager downloadManager = DownloadManager.get();
        DownloadInfo downloadInfo = downloadManager.getDownloadInfo(url, null,
                fileName, iconDir);
        downloadManager.singleDownload(downloadInfo, new DownloadManager.DownloadListener() {
            @Override
            public void doDownload(DownloadInfo downloadInfo) {
                // On failure the head is not removed and nothing further is started, so the rest
                // of the queue waits until findUpdatedIcons builds a new one.
                if (downloadInfo.state == DownloadManager.STATE_DOWNLOADED) {
                    LogUtil.e("巴士车盒子 = ", "下载成功 iconBean = " + iconBean.getAppKey());
                    onIconDownloaded();
                } else if (downloadInfo.state == DownloadManager.STATE_DOWNLOADFAILED) {
                    LogUtil.e("巴士车盒子 = ", "下载失败 iconBean = " + iconBean.getAppKey());
                }
            }
        });
    }

    private void onIconDownloaded() {
        if (downloadList != null && downloadList.size() > 0) {
            // Pops the icon that just finished. That is the head, because downloadIcon is only
            // ever given downloadList.get(0).
            downloadList.remove(0);
            downloadNextIcon();
        } else {
            LogUtil.e("巴士车盒子 = ", "下载完毕");
        }
    }

    private void downloadAndUnzipLogos(String logozip) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String downloadUrl = UrlUtil.getUrl4ResourceUrl() + logozip;
                // Example: a logozip ending in ".zip" is downloaded, and any other ending makes
                // the thread return without doing anything.
                if (!downloadUrl.endsWith(".zip")) {
                    return;
                }
                // The download is saved with a null file name, and the unzip step later looks for
                // the name taken from the URL here.
                String fileName = StringUtil.getFileName(downloadUrl);
                String path = C.Path.ICON_PATH;
                DownloadManager downloadManager = DownloadManager.get();
                DownloadInfo downloadInfo = downloadManager.getDownloadInfo(downloadUrl,
                        null,
                        null, path);
                downloadManager.singleDownload(downloadInfo,
                        new DownloadManager.DownloadListener() {
                            @Override
                            public void doDownload(DownloadInfo downloadInfo) {
                                if (downloadInfo.state == DownloadManager.STATE_DOWNLOADED) {
                                    LogUtil.e("巴士车盒子 = ", "下载成功");
                                    unzipAsync(path, fileName, new UpzipListener() {
                                        @Override
                                        public void success() {
                                            LogUtil.e("巴士车盒子 = ", "解压成功");
                                        }

                                        @Override
                                        public void fail() {
                                            LogUtil.e("巴士车盒子 = ", "解压失败");
                                            //解压失败，删除icon路径
                                            SDCardUtil.deleteFile4SDCard(path);
                                        }
                                    });
                                } else if (downloadInfo.state == DownloadManager.STATE_DOWNLOADFAILED) {
                                    LogUtil.e("巴士车盒子 = ", "下载失败");
                                }
                            }
                        });
            }
        }).start();
    }

    private void unzipAsync(final String dirPath, String fileName, final UpzipListener listener) {
        LogUtil.e("巴士车盒子 = ", "upZip 解压 path = " + dirPath);
        final String zipPath = dirPath + "/" + fileName;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ZipUtil.unzip(zipPath, dirPath);
                    // The archive is removed only when SD writing is allowed. Either way success
                    // is reported once unzip returns without an exception.
                    if (App.writeSDCard) {
                        SDCardUtil.deleteFile4SDCard(zipPath);
                    }
                    listener.success();
                    LogUtil.e("巴士车盒子 = ", "zip 删除");
                } catch (Exception e) {
                    // An exception from unzip or from the delete both end up here, and success is
                    // never called in that case.
                    listener.fail();
                    LogUtil.e("巴士车盒子 = ", e.toString());
                }
            }
        }).start();
    }

    /**
     * 是否下载过icon图片
     */
    private boolean hasEnoughIcons() {
        //是否下载过icon文件
        if (!SDCardUtil.checkFileExist(C.Path.ICON_PATH)) {
            return false;
        }
        File iconDir = new File(C.Path.ICON_PATH);
        //本地存在的icon数量大于等于100，才判断不需要重新下载
        File[] iconFiles = iconDir.listFiles();
        // Example: with 99 files the directory is deleted and false is returned, and with 100 or
        // more it is kept. A folder that listFiles cannot read counts as too few.
        if (iconFiles != null && iconFiles.length >= 100) {
            return true;
        } else {
            //删除icon目录
            SDCardUtil.deleteDir4SDCard(C.Path.ICON_PATH);
            return false;
        }
    }

    /**
     * 更新Enjoy列表
     */
    private void updateEnjoyList() {
        for (String excluded : BoxConstants.EXCLUDED_PACKAGES) {
            // Packages in EXCLUDED_PACKAGES never record themselves in the enjoy list.
            if (App.get().packName.equals(excluded)) {
                return;
            }
        }

        String localEnjoy = getEnjoyJson();
        // The first run stores a one-entry list. Later runs move the current app to the front of
        // the existing list.
        if (TextUtils.isEmpty(localEnjoy)) {
            saveFirstEnjoy();
        } else {
            rebuildEnjoyList(localEnjoy);
        }
    }

    /**
     * 从本地ilist中获取enjoy列表
     */
    private String getEnjoyJson() {
        return BoxListCache.getInstance().getEntry("RUN_APP_ENJOY");
    }

    public List<String> getEnjoyPackages() {
        String enjoyJson = getEnjoyJson();
        //本地喜欢的应用
        List<AppBean> enjoyList = new Gson().fromJson(enjoyJson, new TypeToken<List<AppBean>>() {
        }.getType());
        //喜欢的应用包名列表
        List<String> packages = new ArrayList<>();
        //当前应用一直在喜欢的应用里
        packages.add(App.get().packName);
        // Example: with current app S and stored keys [A, S, B], the result is [S, A, B]. The
        // current app always comes first and is never listed twice.
        if (enjoyList != null && !enjoyList.isEmpty()) {
            for (int i = 0; i < enjoyList.size(); i++) {
                if (!TextUtils.equals(App.get().packName, enjoyList.get(i).getAppKey())) {
                    packages.add(enjoyList.get(i).getAppKey());
                }
            }
        }
        return packages;
    }

    private void rebuildEnjoyList(String localEnjoy) {
        //本地喜欢的应用
        LinkedList<AppBean> enjoyList = new Gson().fromJson(localEnjoy, new TypeToken<LinkedList<AppBean>>() {
        }.getType());
        //先删除掉当前应用本身的包
        Iterator<AppBean> iterator = enjoyList.iterator();
        while (iterator.hasNext()) {
            AppBean bean = iterator.next();
            if (!TextUtils.isEmpty(bean.getAppKey()) && bean.getAppKey().equals(App.get().packName)) {
                iterator.remove();
            }
        }
        AppBean selfBean = createSelfBean();
        enjoyList.addFirst(selfBean);
        //列表达到22个时删除末尾一个，保持21个app
        if (enjoyList.size() == 22) {
            enjoyList.remove(21);
        }
        saveEnjoyList(enjoyList);
    }

    /**
     * 保存第一个Enjoy的应用
     */
    private void saveFirstEnjoy() {
        long timeL = System.currentTimeMillis();
        AppBean bean = new AppBean();
        bean.setAppKey(App.get().packName);
        // The time is stored as epoch milliseconds in string form.
        bean.setTime(timeL + "");
        List<AppBean> enjoyList = new ArrayList<>();
        enjoyList.add(bean);
        String json = new Gson().toJson(enjoyList);
        BoxListCache.getInstance().saveEntry("RUN_APP_ENJOY", json);
    }

    private AppBean createSelfBean() {
        AppBean bean = new AppBean();
        long timeL = System.currentTimeMillis();
        bean.setTime(timeL + "");
        bean.setAppKey(App.get().packName);
        return bean;
    }

    private void saveEnjoyList(LinkedList<AppBean> enjoyList) {
        String json = new Gson().toJson(enjoyList);
        BoxListCache.getInstance().saveEntry("RUN_APP_ENJOY", json);
    }

    /****************************************未安装列表****************************************/

    /**
     * 获取Uninstall列表String
     */
    public String getLocalApkJson() {
        if (App.writeSDCard) {
            if (localApks != null) {
                localApks.clear();
            }
            // The list is rebuilt from disk on every call. It is "" when SD writing is off or when
            // no APK qualifies.
            localApks = scanLocalApks();
            if (localApks != null && localApks.size() > 0) {
                return new Gson().toJson(localApks);
            }
        }

        return "";
    }

    /**
     * 如果本地已有完整的apk文件
     * 本地应用还没装的APK信息
     */
    private List<LocalApkBean> scanLocalApks() {
        // Returns null when the folder is missing, unreadable or empty.
        File[] apkFiles = new File(C.Path.APK_PATH).listFiles();
        if (apkFiles != null && apkFiles.length > 0) {
            List<LocalApkBean> apkList = new ArrayList<>();
            for (File file : apkFiles) {
                if (file != null && ApkUtil.apkIsComplete(file.getPath())) {
                    LogUtil.e("巴士车盒子 = ", "add = " + file.getPath());
                    LogUtil.e("巴士车盒子 = ", "add = " + file.getName());

                    String apkPath = file.getPath();                                            //apk文件路径
                    // The file name without its extension is used as the package name. getApkPath
                    // rebuilds the path as that name plus ".apk".
                    String appKey = StringUtil.getFileNameWithOutExtension(apkPath);       //包名
                    if (TextUtils.isEmpty(appKey)) {
                        continue;
                    }
                    LocalApkBean bean = new LocalApkBean();
                    bean.setAppKey(appKey);
                    // An APK is listed only if its package is not installed and its .png icon
                    // exists, so an APK without an icon stays hidden.
                    if (!ApkUtil.isInstalled(bean.getAppKey())) {
                        //本地存在对应的icon
                        if (hasIcon(bean.getAppKey())) {
                            //用apk的修改时间修正时间
                            long timeS = file.lastModified() / 1000;
                            bean.setLastModified(timeS);
                            bean.setIconPath(getIconPath(bean.getAppKey()));
                            bean.setLocalApkPath(getApkPath(bean.getAppKey()));
                            apkList.add(bean);
                        }
                    }
                }
            }
            apkList = sortByModified(apkList);
            return apkList;

        }
        return null;
    }

    /**
     * 按照最后修改时间排序
     */
    private List<LocalApkBean> sortByModified(List<LocalApkBean> apkList) {
        // Newest first. For example, times 200 and 100 sort as [200, 100]. An empty list returns
        // null, so scanLocalApks can return null even when the folder had files.
        if (apkList != null && apkList.size() > 0) {
            Collections.sort(apkList, new Comparator<LocalApkBean>() {
                @Override
                public int compare(LocalApkBean first, LocalApkBean second) {
                    return compareLastModified(first, second);
                }

                public int compareLastModified(LocalApkBean o1, LocalApkBean o2) {
                    if (o1.getLastModified() > o2.getLastModified()) {
                        return -1;
                    } else if (o1.getLastModified() == o2.getLastModified()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            return apkList;
        }
        return null;
    }


    private String getApkPath(String packName) {
        return C.Path.APK_PATH + "/" + packName + ".apk";
    }


    private boolean hasIcon(String packName) {
        return SDCardUtil.checkFileExist(getIconPath(packName));
    }

    private String getIconPath(String packName) {
        return C.Path.ICON_PATH + "/" + packName + ".png";
    }

    /****************************************百宝箱弹窗控制****************************************/

    /**
     * 是否该显示百宝箱
     *
     * @return false-不需要显示
     */
    public boolean shouldShow() {
        int mEnjoyListSize = countEnjoyInstalled();
        LogUtil.e("巴士车盒子 = ", "mEnjoyListSize = " + mEnjoyListSize);
        int mUnInstallListSize = countUninstalled();
        LogUtil.e("巴士车盒子 = ", "mUnInstallListSize = " + mUnInstallListSize);
        // This is called every time, even when the counts alone decide the result.
        boolean isPullFail = DefaultSelfAdManager.get().checkWelRe();
        //控制百宝箱展示逻辑
        if (mEnjoyListSize + mUnInstallListSize >= 2) {
            if (mEnjoyListSize >= 2 && mUnInstallListSize == 0) {
                enjoyState = 1;
                return true;
            } else if (mEnjoyListSize == 0 && mUnInstallListSize >= 2) {
                enjoyState = 2;
                return true;
            } else if (mEnjoyListSize >= 1 && mUnInstallListSize >= 1) {
                enjoyState = 3;
                return true;
            }
        } else if (!NetUtil.isNetActive() && isPullFail) {
            enjoyState = 0;
            return true;
        }
        return false;
    }

    /**
     * 统计已安装且有icon的喜欢应用数量，不含当前应用本身
     */
    private int countEnjoyInstalled() {
        int count = 0;
        // appList is replaced with the filtered list, so after this call it holds exactly the
        // installed enjoy apps that have icons.
        String jsonData = BoxManager.getInstance().getEnjoyJson();
        if (!TextUtils.isEmpty(jsonData)) {
            if (appList != null) {
                appList.clear();
            }
            appList = new Gson().fromJson(jsonData, new TypeToken<List<AppBean>>() {
            }.getType());
            if (appList != null && appList.size() > 0) {
                Iterator<AppBean> iterator = appList.iterator();
                while (iterator.hasNext()) {
                    AppBean appBean = iterator.next();
                    // An app is kept only if it is installed, is not the current app and has a
                    // .png icon. Every other entry is removed in place.
                    if (ApkUtil.isInstalled(appBean.getAppKey()) && !appBean.getAppKey().equals(App.get().packName)
                            && hasIcon(appBean.getAppKey())) {
                        continue;
                    }
                    iterator.remove();
                }
                count = appList.size();
            }
        }
        return count;
    }

    /**
     * 统计本地未安装apk数量
     */
    private int countUninstalled() {
        int count = 0;
        if (localApks != null) {
            localApks.clear();
        }
        // This also replaces localApks, so the list that getLocalApkJson would return matches the
        // count used here.
        localApks = scanLocalApks();
        if (localApks != null && localApks.size() > 0) {
            count = localApks.size();
        }
        return count;
    }

}
