/*
 * Fills a wall of app logos, at most minCount = 9 entries. Logos come from one of two sources. A
 * zip bundle is downloaded and unzipped into SELF_PATH/wallad/ when that folder is not yet in the
 * files dir. Otherwise, single logo files are queued in pendingLogos and fetched one at a time on
 * background threads. Once isFull reports true, downloadLogoIfChanged drains that queue, or drops
 * it and fetches the whole zip again. convertList and getExtraMedia both return null while
 * ADUtil.isMediaWallAdOpen() is false.
 */
package com.jalnoren.plugin.googlead.adsource;

import android.text.TextUtils;

import com.jalnoren.app.C;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.listeners.UpzipListener;
import com.jalnoren.managers.DefaultSelfAdManager;
import com.jalnoren.plugin.googlead.bean.ADDetailBean;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 9logo
 */
public class WallAd extends SelfAdLoader {
    /**
     * Folder that holds the logos: fillPaths builds each bean's local image path in it, and
     * downloadLogo saves single logos into it.
     */
    private String savePath;
    /**
     * Queue of beans whose logos still need downloading. onNeedDownload adds to it,
     * downloadNextLogo takes from its head, and downloadLogoIfChanged may clear it.
     */
    private List<ADDetailBean> pendingLogos; // logo 需要下载

    public WallAd() {
        TAG = "9Logo";
        pathTag = "wallad/";
        // Built from pathTag, so pathTag has to be assigned on the line above first.
        savePath = C.Path.SELF_PATH + "/" + pathTag;
        pendingLogos = new ArrayList<>();
        super.init(C.BBAdType.WALL_AD);
        minCount = 9;
    }


    @Override
    protected void onSkip(ADDetailBean bean) {
        // Skipped beans also run the change check, so the logo queue can start downloading even
        // when the last bean processed did not need a download.
        downloadLogoIfChanged(bean);
    }

    @Override
    protected void onNeedDownload(ADDetailBean bean) {
        // If the logo folder exists, the bean is queued and shown right away, and its logo is
        // fetched later. If not, only the zip is fetched: the bean is neither queued nor passed to
        // onAdShown here.
        if (BBFileUtil.checkFileInFilesDir(pathTag)) {
            LogUtil.e(TAG, "有logo文件夹");
            pendingLogos.add(bean);
            downloadLogoIfChanged(bean);
            onAdShown(bean);
        } else {
            LogUtil.e(TAG, "无logo文件夹");
            downloadLogoZip(bean.getLogoZip());
        }
    }

    @Override
    protected List<ADMediaBean> convertList(List<ADDetailBean> list) {
        if (!ADUtil.isMediaWallAdOpen()) {
            return null;
        }
        List<ADMediaBean> dataList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (ADDetailBean bean : list) {
                boolean blacklisted = isBlacklisted(bean);
                // Since || short-circuits, checkAndMarkKey runs only for beans that pass every
                // earlier check, so rejected beans never reach it.
                if (!isInTime(bean) || ApkUtil.isInstalled(bean.getAppKey()) || !hasLocalPng(bean) || blacklisted || checkAndMarkKey(bean.getAppKey())) {
                    continue;
                }
                LogPao.addAdLog(TAG + "dataList.add(bean) ＝ " + bean.getLocalImagePath());
                dataList.add(toMediaBean(bean));
                // Caps the result at minCount. For example, with 12 eligible beans only the first
                // 9 in list order are returned.
                if (dataList.size() >= minCount) {//超过9个跳出循环
                    break;
                }
            }
        }
        // Null rather than an empty list, matching the switched-off case above.
        if (dataList.size() > 0) {
            return dataList;
        } else {
            return null;
        }
    }

    @Override
    protected void fillPaths(ADDetailBean bean) {
        String logoName = savePath + bean.getLogoName();
        LogUtil.e(TAG, "saveLogoData path = " + logoName);
        bean.setLocalImagePath(logoName);
    }

    private void downloadLogoIfChanged(ADDetailBean bean) {
        if (isFull()) {
            // When currentIndex differs from the queue size, the queued logos are downloaded one
            // by one. When they are equal, the queue is discarded and the full logo zip is fetched
            // instead.
            if (currentIndex != pendingLogos.size()) {
                downloadNextLogo();
            } else {
                LogUtil.e(TAG, "文件都不一样，重新下载");
                pendingLogos.clear();
                downloadLogoZip(bean.getLogoZip());
            }
        }
    }

    private void downloadNextLogo() {
        if (pendingLogos.size() == 0) {
            return;
        }
        // Takes the head of the queue. Each download's callback calls downloadNextLogo again, so logos
        // download one at a time until the queue is empty.
        ADDetailBean bean = pendingLogos.get(0);
        pendingLogos.remove(0);
        downloadLogo(bean);
    }

    private void downloadLogo(final ADDetailBean bean) {
        // Counts a download attempt for this ad space before the thread starts, so failures and
        // successes are counted against it.
        ADUtil.sendUmeng4DownloadImageCount(adSpaceId);
        // URL is the resource base plus the bean's image field, while the saved file name comes
        // from its logo name, which fillPaths also uses for the local path.
        String url = UrlUtil.getUrl4ResourceUrl() + bean.getImage();
        LogUtil.e(TAG, "downloadLogo url = " + url);
        String fileName = StringUtil.getFileNameWithLogoName(bean.getLogoName());
        LogUtil.e(TAG, "fileName = " + fileName);
        // 下载
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = DownloadManager.get().getDownloadInfo(url, null, fileName, savePath);
                DownloadManager.get().singleDownload(downloadInfo, new DownloadManager.DownloadListener() {
                    @Override
                    public void doDownload(DownloadInfo downloadInfo) {
                        // Both failure and success advance the queue, so one bad logo does not
                        // stop the rest. Any other state leaves the queue where it is.
                        if (downloadInfo.state == DownloadManager.STATE_DOWNLOADFAILED) {
                            LogUtil.e(TAG, "下载logo失败 url = " + bean.getImage());
                            ADUtil.sendUmeng4DownloadImageFauilt(adSpaceId, downloadInfo.errorCode + "");
                            // 下一个
                            downloadNextLogo();
                        } else if (downloadInfo.state == DownloadManager.STATE_DOWNLOADED) {
                            LogUtil.e(TAG, "下载logo成功 = " + bean.getLogoName());
                            ADUtil.sendUmeng4DownloadImageSuccess(adSpaceId);
                            // 下一个
                            downloadNextLogo();
                        }
                    }
                });
            }
        }).start();

    }

    private void downloadLogoZip(final String logoZip) {
        // A null or empty zip name returns before any analytics or download.
        if (TextUtils.isEmpty(logoZip)) {
            return;
        }
        ADUtil.sendUmeng4DownloadImageCount(adSpaceId);
        // 下载
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = UrlUtil.getUrl4ResourceUrl() + logoZip;
                String logoPath = C.Path.SELF_PATH + "/" + pathTag;
                String zipPath = logoPath + "logozip.zip";
                // Removes an earlier logozip.zip before the new download into the same place.
                if (BBFileUtil.checkFile(zipPath)) {
                    LogUtil.e(TAG, "zippath = " + zipPath);
                    BBFileUtil.removeFile(zipPath);
                }
                // Saved under the base name "logozip"; unzipLogo gets the same name to find the
                // archive.
                DownloadInfo downloadInfo = DownloadManager.get().getDownloadInfo(url, null, "logozip", logoPath);
                DownloadManager.get().singleDownload(downloadInfo, new DownloadManager.DownloadListener() {
                    @Override
                    public void doDownload(DownloadInfo downloadInfo) {
                        if (downloadInfo.state == DownloadManager.STATE_DOWNLOADFAILED) {
                            LogUtil.e(TAG, "下载失败");
                            ADUtil.sendUmeng4DownloadImageFauilt(adSpaceId, downloadInfo.errorCode + "");
                        } else if (downloadInfo.state == DownloadManager.STATE_DOWNLOADED) {
                            ADUtil.sendUmeng4DownloadImageSuccess(adSpaceId);
                            LogUtil.e(TAG, "logo库下载成功");
                            // Unzipping runs inside the download callback, on the download path;
                            // the listener only logs the result.
                            unzipLogo(logoPath, "logozip", new UpzipListener() {
                                @Override
                                public void success() {
                                    LogUtil.e(TAG, "解压成功");
                                }

                                @Override
                                public void fail() {
                                    LogUtil.e(TAG, "解压失败");
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    private void unzipLogo(String logoPath, String logozip, UpzipListener upzipListener) {
        LogUtil.e(TAG, "upZip 解压 path = " + logoPath);
        // Any exception from unzipping or deleting goes to fail(). success() is called whatever
        // removeFile returns.
        try {
            String zipPath = logoPath + "/" + logozip + ".zip";
            ZipUtil.unzip(zipPath, logoPath);
            boolean isSuccess = BBFileUtil.removeFile(logoPath + logozip + ".zip");
            if (isSuccess) {
                LogUtil.e("zip 删除");
            }
            upzipListener.success();
        } catch (Exception e) {
            upzipListener.fail();
            e.printStackTrace();
        }
    }

    @Override
    public List<ADMediaBean> getExtraMedia() {
        // With the wall switched off, no default logos are loaded at all.
        if (!ADUtil.isMediaWallAdOpen()) {
            return null;
        }
        defaultDataList = DefaultSelfAdManager.get().getWallAdList();
        return getDefaultMedia();
    }
}
