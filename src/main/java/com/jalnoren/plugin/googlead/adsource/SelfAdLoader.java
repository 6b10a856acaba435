/*
 * Loads a per-ad-space JSON list of ads from local storage, filters it, saves the selection in
 * shared preferences and walks the selected items one at a time so subclasses can fetch each
 * image. handleJsonInfo compares the server update time and the folder's modification time with a
 * stored "mtime|updatetime" stamp. On a mismatch it downloads and unzips a fresh archive on a
 * background thread and then reloads; otherwise it reads the cached JSON. loadLocalJson parses the
 * file, drops blacklisted or image-less items, picks in-window and not-yet-started items up to
 * per-space limits, and hands items to onSkip or onNeedDownload until the list is used up. Show
 * counts feed two blacklists, one for dated ads and one for default ads, and getMediaJson serves
 * the saved selection topped up with extra media. init builds every key and file name the other
 * methods read, so it has to run first.
 */
package com.jalnoren.plugin.googlead.adsource;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.JsonInfoBean;
import com.jalnoren.plugin.googlead.PluginGoogleAd;
import com.jalnoren.plugin.googlead.bean.ADDetailBean;
import com.jalnoren.plugin.googlead.bean.ADJsonBean;
import com.jalnoren.plugin.googlead.bean.BlackAppBean;
import com.jalnoren.plugin.googlead.data.AdDataManager;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义ad加载流程基类
 */
public abstract class SelfAdLoader {
    String TAG;
    /**
     * Working list for one load pass. processJson takes it straight from the parsed bean,
     * selectAds replaces it, and finishProcess clears it in place, so it is empty after a finished
     * pass even though the saved copy remains in preferences.
     */
    private List<ADDetailBean> adDetailList;
    String adSpaceId;
    /**
     * Index of the next item processNext hands out. showOrDownload increments it before the item
     * is handled, so isFull already reports true while the last item is still being processed.
     */
    int currentIndex;
    List<DefaultDataBean> defaultDataList;
    /**
     * Fewest entries getMediaJson aims to return; extra media is added only until the list reaches
     * this size.
     */
    protected int minCount = 1;
    /**
     * Path segment used by both the JSON folder (setPaths) and each ad's image folder (fillPaths).
     * It is read but never assigned here, so it must hold its value before either method runs.
     */
    String pathTag;
    /**
     * App keys already returned during the current getMediaJson call. The list is created fresh by
     * each getMediaJson call and is null before the first call, so checkAndMarkKey depends on
     * getMediaJson having run.
     */
    private List<String> handledKeys;
    private String jsonZipName;
    private JsonInfoBean jsonInfo;
    private String relativePath;
    private String folderPath;
    /**
     * Number of items selectAds took from the in-window group and from the not-started group.
     * loadLocalJson resets both counts before every pass.
     */
    private int primaryCount;
    private int secondaryCount;
    String selfAdKey;
    /**
     * Per-space caps set by setLimits and compared against the two counts in selectAds and
     * isAllFilled.
     */
    private int primaryLimit;
    private int secondaryLimit;
    private Gson gson = new Gson();
    /**
     * Guards loadLocalJson against overlapping passes. It is cleared only by the paths listed in
     * loadLocalJson, by finishProcess, and when isFull is true in onAdShown or showOrDownload.
     */
    private boolean loading;
    private String blackListKey;
    private String defaultBlackListKey;
    private long startTime;

    /**
     * Paths are rebuilt before handleUpdate copies them into the info bean, so the bean carries
     * the folder values current at this call.
     */
    public void handleJsonInfo(JsonInfoBean jsonInfoBean) {
        setPaths();
        handleUpdate(jsonInfoBean);
    }

    /**
     * Subclasses turn stored detail beans into media beans. Within this class, only getCachedMedia
     * calls it.
     */
    protected abstract List<ADMediaBean> convertList(List<ADDetailBean> list);

    /**
     * Most fields are copied one to one, except that openUrl becomes appLink and id becomes adID.
     * localImagePath is only set once fillPaths has run on the bean, which saveList makes sure of
     * before a list is stored.
     */
    protected ADMediaBean toMediaBean(ADDetailBean adDetailBean) {
        ADMediaBean mediaBean = new ADMediaBean();
        mediaBean.setAdType(adDetailBean.getAdType());
        mediaBean.setMediaAge(adDetailBean.getMediaAge());
        mediaBean.setVertiserId(adDetailBean.getVertiserId());
        mediaBean.setAppKey(adDetailBean.getAppKey());
        mediaBean.setAppName(adDetailBean.getAppName());
        mediaBean.setAppLink(adDetailBean.getOpenUrl());
        mediaBean.setOpenType(adDetailBean.getOpenType());
        mediaBean.setAdID(adDetailBean.getId());
        mediaBean.setMediaType(adDetailBean.getMediaType());
        mediaBean.setUpdateTime(adDetailBean.getUpdateTime());
        mediaBean.setExposureUrl(adDetailBean.getExposureUrl());
        mediaBean.setClickUrl(adDetailBean.getClickUrl());
        mediaBean.setIdent(adDetailBean.getIdent());
        mediaBean.setShowNum(adDetailBean.getShowNum());
        mediaBean.setLocalImagePath(adDetailBean.getLocalImagePath());
        return mediaBean;
    }

    /**
     * Default entries carry no ad id, so the app key is used as the ad ID and the type is fixed to
     * "default". Click and exposure URLs, media type and open type are left unset.
     */
    protected ADMediaBean defaultToMediaBean(DefaultDataBean dataBean) {
        ADMediaBean mediaBean = new ADMediaBean();
        mediaBean.setAdID(dataBean.getAppKey());
        mediaBean.setAdType("default");
        mediaBean.setAppKey(dataBean.getAppKey());
        mediaBean.setAppName(dataBean.getAppName());
        mediaBean.setAppLink(dataBean.getOpenUrl());
        mediaBean.setUpdateTime(dataBean.getUpdateTime());
        mediaBean.setIdent(dataBean.getIdent());
        mediaBean.setShowNum(dataBean.getShowNum());
        mediaBean.setLocalImagePath(getDefaultImage(dataBean));
        return mediaBean;
    }

    /**
     * Returns true when the key was already seen in this getMediaJson call; otherwise it records
     * the key and returns false. For example, keys a, b, a give false, false, true, so only the
     * first entry for an app key gets through.
     */
    boolean checkAndMarkKey(String key) {
        if (handledKeys.contains(key)) {
            return true;
        }
        handledKeys.add(key);
        return false;
    }

    /**
     * With three items, showOrDownload raises currentIndex to 3 as it starts the third item, so
     * this becomes true at that point rather than after the third item finishes.
     */
    protected boolean isFull() {
        return currentIndex == adDetailList.size();
    }

    /**
     * Every storage key comes from the space ID. For space "x", the selection is saved under
     * "G_selfad_x", the blacklist under "g_bl_x" and the default blacklist under "g_bl_def_x". The
     * JSON file name comes from AdDataManager.buildKey.
     */
    void init(String adSpaceId) {
        this.adSpaceId = adSpaceId;
        selfAdKey = "G_selfad_" + this.adSpaceId;
        jsonZipName = AdDataManager.getInstance().buildKey(this.adSpaceId);
        blackListKey = "g_bl_" + adSpaceId;
        defaultBlackListKey = "g_bl_def_" + adSpaceId;
        LogUtil.e(TAG, "mJsonZipName =" + jsonZipName);
        setLimits(adSpaceId);
        // The local data (handleLocalData) is read from these paths before any list arrives.
        setPaths();
        LogUtil.e(TAG, "初始化数据");
    }

    /**
     * The not-started cap is the same for every space, and only the in-window cap varies. The wall
     * space gets 999, so in practice its in-window items are not capped.
     */
    private void setLimits(String adSpaceId) {
        secondaryLimit = PluginGoogleAd.NOT_START_NUM;
        if (TextUtils.equals(C.BBAdType.WELCOME_RE, adSpaceId)) {
            primaryLimit = PluginGoogleAd.IN_TIME_NUM_WELCOME_RE;
        } else if (TextUtils.equals(C.BBAdType.WALL_AD, adSpaceId)) {
            primaryLimit = 999;
        } else {
            primaryLimit = PluginGoogleAd.IN_TIME_NUM;
        }
    }

    private void setPaths() {
        // The folder combines JSON_FOLDER_PRI, pathTag and the SDK version, so each SDK version
        // reads and writes its own folder.
        relativePath = PluginGoogleAd.JSON_FOLDER_PRI + pathTag + AdDataManager.getInstance().sdkVersion + "/";
        folderPath = C.Path.SELF_PATH + relativePath;
        LogUtil.e(TAG, "relativePath = " + relativePath);
        LogUtil.e(TAG, "folderPath = " + folderPath);
    }

    public final void loadLocalJson() {
        // Stops a second run while one is in progress. The flag is cleared on empty JSON, JSON that
        // does not parse, a null parse result, an empty ad list, at the end of the chain, or once
        // the last item is reached.
        if (loading) return;
        loading = true;
        String json = readJsonFile();
        LogUtil.e(TAG, "json数据: " + json);
        if (TextUtils.isEmpty(json)) {
            loading = false;
            return;
        }
        // Timing starts only after a non-empty file is read. finishProcess logs the elapsed time.
        startTime = System.currentTimeMillis();
        ADJsonBean adJsonBean = null;
        // A syntax error is printed and nothing more. adJsonBean stays null, so the else branch
        // below clears loading.
        try {
            adJsonBean = new Gson().fromJson(json, ADJsonBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // The counts restart on every pass so that selectAds applies the limits afresh. This has
        // to happen before processJson, which calls selectAds.
        secondaryCount = 0;
        primaryCount = 0;
        if (adJsonBean != null) {
            processJson(adJsonBean);
        } else {
            loading = false;
        }
    }

    /**
     * Reads folderPath + jsonZipName + ".json" as UTF-8. Lines are joined with no separator, which
     * is harmless for JSON. A missing file or a read error is printed and yields an empty string,
     * which loadLocalJson treats as nothing to load.
     */
    protected String readJsonFile() {
        String filePath = folderPath + jsonZipName + ".json";
        String fileData = "";
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = new FileInputStream(filePath);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                fileData += line;
            }
            LogUtil.e(TAG, "fileData = " + fileData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(bufferedReader);
            IOUtil.close(inputStreamReader);
            IOUtil.close(inputStream);
        }
        return fileData;
    }

    private void handleUpdate(JsonInfoBean jsonInfoBean) {
        // A null info does nothing. Otherwise the bean is changed in place: its relative file name
        // becomes a full URL under the default zip base, and it receives the current paths.
        if (jsonInfoBean == null) return;
        jsonInfo = jsonInfoBean;
        jsonInfo.setFile(UrlUtil.getUrl4DefaultZip() + jsonInfo.getFile());
        jsonInfo.setRelativePath(relativePath);
        jsonInfo.setFolderPath(folderPath);
        LogUtil.e(TAG, "downloadUrl = " + jsonInfo.getFile());
        // Because of the short-circuit ||, isJsonExpired runs only when the update time matches.
        // Whichever check reports expiry has already deleted the local folder, so the new download
        // goes into a removed folder rather than over stale files.
        if (isZipExpired() || isJsonExpired()) {
            LogUtil.e(TAG, "更新时间不同");
            startDownload();
        } else {
            checkLocalCache();
            LogUtil.e(TAG, "更新时间相同");
        }
    }

    /**
     * Loads only when the relative folder exists and its modification time still matches the
     * stamp. On a mismatch, isJsonExpired deletes the folder and nothing is loaded. This method
     * does not use jsonInfo, so it can run before any server info arrives.
     */
    public void checkLocalCache() {
        setPaths();
        boolean exists = BBFileUtil.checkFileInFilesDir(relativePath);
        LogUtil.e(TAG, "exits =" + exists);
        if (exists && !isJsonExpired()) {
            loadLocalJson();
        }
    }

    /**
     * Returns without downloading when the URL yields no file name. A failed download only logs
     * and saves no stamp, so the next handleJsonInfo finds the cache expired again and retries.
     */
    private void startDownload() {
        final String downloadUrl = jsonInfo.getFile();
        final String fileName = StringUtil.getFileNameWithOutExtension(jsonInfo.getFile());
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        jsonInfo.setFileName(fileName);
        // These locals shadow the fields, so the worker thread uses the paths captured at this
        // moment.
        final String relativePath = jsonInfo.getRelativePath();
        final String folderPath = jsonInfo.getFolderPath();
        LogUtil.e(TAG, "url = " + downloadUrl);
        LogUtil.e(TAG, "fileName = " + fileName);
        LogUtil.e(TAG, "relativePath = " + relativePath);
        // The download is started on a new thread. Unzipping, saving the stamp and reloading all
        // follow from the listener callback, not from the caller of handleJsonInfo.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadManager.get()
                        .singleDownload(DownloadManager.get().getDownloadInfo(downloadUrl, null, null, folderPath),
                                new DownloadManager.DownloadListener() {
                                    @Override
                                    public void doDownload(DownloadInfo downloadInfo) {
                                        if (downloadInfo.state == DownloadManager.STATE_DOWNLOADED) {
                                            LogUtil.e(TAG, "json zip下载成功文件成功");
                                            onZipDownloaded(downloadInfo);
                                        } else if (downloadInfo.state == DownloadManager.STATE_DOWNLOADFAILED) {
                                            LogUtil.e(TAG, "json zip下载失败");
                                        } else if (downloadInfo.state == DownloadManager.STATE_DOWNLOADSTART) {
                                            LogUtil.e(TAG, "json zip开始下载");
                                        }
                                    }
                                });
            }
        }).start();
    }

    /**
     * The order matters. The stamp is saved only after a successful unzip, so it records the
     * folder's new modification time, and only then does loadLocalJson read the fresh file.
     */
    private void onZipDownloaded(DownloadInfo downloadInfo) {
        unzipJson(downloadInfo.path, new UnzipCallback() {
            @Override
            public void onSuccess() {
                LogUtil.e(TAG, "json 解压成功");
                saveTimestamp();
                loadLocalJson();
            }

            @Override
            public void onFailure() {
                LogUtil.e(TAG, "json 解压失败");
            }
        });
    }

    private void unzipJson(String filePath, UnzipCallback callback) {
        LogUtil.e(TAG, "upZip4Json zip 解压 path = " + filePath);
        try {
            // downloadInfo.path has no extension, so ".zip" is appended for both the unzip and the
            // delete. onSuccess runs inside the try, so an exception thrown by it also reaches the
            // catch and calls onFailure.
            ZipUtil.unzip(filePath + ".zip", jsonInfo.getFolderPath());
            BBFileUtil.deleteFile(filePath + ".zip");
            callback.onSuccess();
            LogUtil.e(TAG, "json zip 删除");
        } catch (Exception e) {
            callback.onFailure();
            e.printStackTrace();
        }
    }

    // Stored as "<folder mtime in seconds>|<server update time>"
    final void saveTimestamp() {
        String key = jsonZipName;
        // The modification time is taken in whole seconds after unzip has written into the folder.
        // For example, 12345678 ms becomes "12345". isJsonExpired rebuilds the same string later,
        // so any later change to the folder's time counts as expiry.
        String timestamp = "" + new File(folderPath).lastModified() / 1000L;
        SpUtil.putString(key, timestamp + "|" + jsonInfo.getUpdatetime());
    }

    /**
     * Items without an image are removed first. The blacklist is then checked against what remains
     * and may be reset or pruned before it is applied, so after a reset removeBlacklisted finds
     * nothing to drop.
     */
    private void processJson(ADJsonBean adJsonBean) {
        LogUtil.e(TAG, "开始处理数据");
        adDetailList = adJsonBean.getCommon();
        removeEmptyImage(adDetailList);
        checkBlacklistDiff();
        removeBlacklisted(adDetailList);
        processAds();
    }

    /**
     * Items are removed in place through the iterator, which avoids
     * ConcurrentModificationException. Items with a null or empty image are dropped because
     * fillPaths and downloadImage build the file name and URL from that value.
     */
    private void removeEmptyImage(List<ADDetailBean> list) {
        if (list == null || list.size() <= 0) return;
        for (Iterator<ADDetailBean> iterator = list.iterator(); iterator.hasNext(); ) {
            if (TextUtils.isEmpty(iterator.next().getImage())) {
                iterator.remove();
            }
        }
    }

    /**
     * An empty or null list ends the pass and deletes the saved selection under selfAdKey, so
     * later reads of that key get the empty default.
     */
    private void processAds() {
        if (adDetailList == null || adDetailList.size() == 0) {
            loading = false;
            SpUtil.remove(selfAdKey);
        } else {
            adDetailList = selectAds(adDetailList);
            startProcess();
        }
    }

    /**
     * Matches on ident only. Entries whose ad has a new update time were already dropped by
     * checkBlacklistDiff, because getBlackList re-reads the value that method just saved or
     * removed.
     */
    private void removeBlacklisted(List<ADDetailBean> detailList) {
        List<BlackAppBean> blackAppBeanList = getBlackList();
        if (blackAppBeanList == null || blackAppBeanList.size() <= 0) return;
        for (BlackAppBean appBean : blackAppBeanList) {
            if (detailList == null || detailList.size() <= 0) continue;
            for (Iterator<ADDetailBean> iterator = detailList.iterator(); iterator.hasNext(); ) {
                ADDetailBean detailBean = iterator.next();
                if (TextUtils.equals(detailBean.getIdent(), appBean.getIdent())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * In-window items are inserted at index primaryCount, so they stay ahead of not-started items
     * while keeping their own order. For example, A (in window), B (not started), C (in window)
     * give [A], then [A,B], then [A,C,B]. Items that are in neither group, installed, or that
     * repeat an earlier app key are dropped.
     */
    private List<ADDetailBean> selectAds(List<ADDetailBean> detailBeanList) {
        List<ADDetailBean> result = new ArrayList();
        List<String> selectedAppKeys = new ArrayList<>();
        if (detailBeanList == null || detailBeanList.size() == 0) return result;
        for (ADDetailBean adDetailBean : detailBeanList) {
            if (primaryCount < primaryLimit
                    && isInTime(adDetailBean)
                    && !isInstalled(adDetailBean.getAppKey())
                    && !selectedAppKeys.contains(adDetailBean.getAppKey())) {
                result.add(primaryCount, adDetailBean);
                primaryCount++;
                selectedAppKeys.add(adDetailBean.getAppKey());
            } else if (secondaryCount < secondaryLimit
                    && isNotStarted(adDetailBean)
                    && !isInstalled(adDetailBean.getAppKey())
                    && !selectedAppKeys.contains(adDetailBean.getAppKey())) {
                secondaryCount++;
                result.add(adDetailBean);
                selectedAppKeys.add(adDetailBean.getAppKey());
            }
        }
        return result;
    }

    /**
     * If no ad remains that is off the blacklist, not installed and in its time window, every
     * showable ad has reached its show cap, so the blacklist is wiped and rotation starts over.
     * For example, blacklist [x] with list [x in window, y expired] resets, while adding an
     * in-window z keeps the blacklist and saves it back pruned.
     */
    protected void checkBlacklistDiff() {
        List<BlackAppBean> blackAppBeanList = getBlackList();
        List<String> identList = new ArrayList<>();
        List<String> uniqueIdentList = new ArrayList<>();
        boolean needClear = true;
        if (blackAppBeanList == null || blackAppBeanList.size() == 0) return;
        for (BlackAppBean blackAppBean : blackAppBeanList) {
            if (!TextUtils.isEmpty(blackAppBean.getIdent())) {
                identList.add(blackAppBean.getIdent());
            }
        }
        for (String ident : identList) {
            if (Collections.frequency(uniqueIdentList, ident) < 1) {
                uniqueIdentList.add(ident);
            }
        }
        // A null list counts as empty, so needClear stays true and the blacklist is reset.
        for (ADDetailBean adDetailBean : adDetailList != null ? adDetailList : new ArrayList<ADDetailBean>()) {
            if (!uniqueIdentList.contains(adDetailBean.getIdent())
                    && !isInstalled(adDetailBean.getAppKey())
                    && isInTime(adDetailBean)) {
                needClear = false;
                break;
            }
        }
        if (needClear) {
            resetBlacklist();
        } else {
            saveBlacklist(blackAppBeanList);
        }
    }

    /**
     * Entries for ads republished with a new update time are pruned so those ads can show again.
     * If pruning empties the list, saveBlackList removes the key.
     */
    private void saveBlacklist(List<BlackAppBean> blackAppBeanList) {
        if (blackAppBeanList.size() == 0) return;
        if (hasItems(adDetailList)) {
            blackAppBeanList = removeUpdated(blackAppBeanList, adDetailList);
        }
        saveBlackList(blackAppBeanList);
    }

    /**
     * Works in place and returns the same list. For example, a blacklist entry (a, t1) against a
     * new ad (a, t2) is removed, an entry (a, t1) against ad (a, t1) stays, and entries for idents
     * missing from newList are kept.
     */
    private List<BlackAppBean> removeUpdated(List<BlackAppBean> blackList,
            List<ADDetailBean> newList) {
        for (ADDetailBean newBean : newList) {
            for (Iterator<BlackAppBean> iterator = blackList.iterator(); iterator.hasNext(); ) {
                BlackAppBean existingBean = iterator.next();
                if (TextUtils.equals(existingBean.getIdent(), newBean.getIdent()) && !TextUtils
                        .equals(existingBean.getUpdateTime(), newBean.getUpdateTime())) {
                    iterator.remove();
                }
            }
        }
        return blackList;
    }

    /**
     * An empty or null list deletes the key instead of storing "[]", which keeps getBlackListJson
     * empty. addBlackList relies on that emptiness to detect the first entry.
     */
    private void saveBlackList(List<BlackAppBean> blackList) {
        if (blackList == null || blackList.size() == 0) {
            removeKey(blackListKey);
        } else {
            String data = new Gson().toJson(blackList);
            putString(blackListKey, data);
        }
    }

    private void putString(String key, String data) {
        SpUtil.putString(key, data);
    }

    private void resetBlacklist() {
        LogUtil.e(TAG, "轮转时长");
        removeKey(blackListKey);
    }

    private void removeKey(String key) {
        SpUtil.remove(key);
    }

    /**
     * Returns null, never an empty list, for a missing or empty value or for "[]", so callers test
     * for null. Malformed JSON throws JsonSyntaxException, which is not caught here.
     */
    private List<BlackAppBean> getBlackList() {
        String data = getBlackListJson();
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            List<BlackAppBean> list =
                    gson.fromJson(data, new TypeToken<List<BlackAppBean>>() {}.getType());
            if (list != null && list.size() > 0) {
                return list;
            }
        }
        return null;
    }

    private String getBlackListJson() {
        return SpUtil.getString(blackListKey, "");
    }

    /**
     * The host app's own package always counts as installed, so it is never offered. The installed
     * list is consulted only when it is non-empty and the key is non-empty; a null or empty key
     * gives false.
     */
    private boolean isInstalled(String appKey) {
        if (App.get().packName.equals(appKey)) return true;
        if (InstallUtil.get().getInstalledApps().size() > 0 && !TextUtils.isEmpty(appKey)) {
            return InstallUtil.get().getInstalledApps().contains(appKey);
        }
        return false;
    }

    /**
     * Matches on ident only and reads the stored blacklist again on every call.
     */
    boolean isBlacklisted(ADDetailBean adDetailBean) {
        boolean isBlack = false;
        String ident = adDetailBean.getIdent();
        List<BlackAppBean> blackAppBeanList = getBlackList();
        if (blackAppBeanList != null && blackAppBeanList.size() > 0) {
            for (BlackAppBean blackAppBean : blackAppBeanList) {
                if (TextUtils.equals(ident, blackAppBean.getIdent())) {
                    isBlack = true;
                    break;
                }
            }
        }
        return isBlack;
    }

    /**
     * The third "_"-separated part of the key is taken as the ident, matching the
     * "selfad_<space>_<ident>" key that addBlackList removes. For example, with showNum "3" and a
     * stored count of "2", nowCount is 3, the ad is blacklisted and its counter key is deleted;
     * with a stored "1", "2" is saved. An updateTime of "-1" marks a default ad. A key with fewer
     * than three parts throws ArrayIndexOutOfBoundsException.
     */
    public void onShowCount(String spKey, String updateTime, String showNum) {
        String countStr = getShowCount(spKey);
        String ident = spKey.split("_")[2];
        int showNumInt = IntegerUtil.str2Int(showNum);
        int nowCount = IntegerUtil.str2Int(countStr) + 1;
        LogUtil.e(TAG, "key = " + spKey);
        LogUtil.e(TAG, "updateTime = " + updateTime);
        LogUtil.e(TAG, "showNumStr = " + showNum);
        LogUtil.e(TAG, "curNum = " + nowCount);
        if (nowCount >= showNumInt) {
            if ("-1".equals(updateTime)) {
                addDefaultBlack(ident);
            } else {
                addBlackList(ident, updateTime);
            }
        } else {
            String value = nowCount + "";
            putString(spKey, value);
        }
    }

    /**
     * A missing or empty value counts as "0", so the first show stores "1".
     */
    public String getShowCount(String adKey) {
        String result = SpUtil.getString(adKey, "");
        if (TextUtils.isEmpty(result)) {
            result = "0";
        }
        return result;
    }

    /**
     * The first entry also records a creation time. The counter key is deleted once the ad is
     * blacklisted, so counting restarts at zero if the entry is later cleared. The duplicate check
     * relies on BlackAppBean's equals. If stored text is non-empty but parses to nothing, the list
     * is null and saveBlackList removes the key without adding this ident.
     */
    private void addBlackList(String ident, String updateTime) {
        String key = "selfad" + "_" + adSpaceId + "_" + ident;
        LogUtil.e(TAG, "addBlackList appkey =" + ident);
        List<BlackAppBean> blackAppBeanList = new ArrayList<>();
        if (TextUtils.isEmpty(getBlackListJson())) {
            blackAppBeanList = new ArrayList<>();
            blackAppBeanList.add(new BlackAppBean(ident, updateTime));
            saveCreateTime();
            LogUtil.e(TAG, "blackList create");
        } else {
            blackAppBeanList = getBlackList();
            if (blackAppBeanList != null && blackAppBeanList.size() > 0) {
                BlackAppBean adBlackBean = new BlackAppBean(ident, updateTime);
                if (!blackAppBeanList.contains(adBlackBean)) {
                    blackAppBeanList.add(adBlackBean);
                }
            }
        }
        removeKey(key);
        saveBlackList(blackAppBeanList);
    }

    /**
     * Seconds since the epoch are written only when no creation time is stored. Clearing the
     * blacklist key does not remove this one.
     */
    private void saveCreateTime() {
        String curTime = "" + System.currentTimeMillis() / 1000L;
        String blackKey = blackListKey + "_create";
        if (TextUtils.isEmpty(getCreateTime())) {
            putString(blackKey, curTime);
        }
    }

    private String getCreateTime() {
        return SpUtil.getString(blackListKey + "_create", "");
    }

    /**
     * True only when both groups reached their caps exactly. For example, caps 3 and 2 need five
     * selections; for the wall space the 999 cap would have to be reached.
     */
    public boolean isAllFilled() {
        int sum = primaryLimit + secondaryLimit;
        return (primaryCount + secondaryCount == sum);
    }

    /**
     * saveSelfAd runs first because toJsonWithPaths fills each bean's paths, and showOrDownload
     * checks the localImagePath those paths produce. The paths are filled even when the saved text
     * is unchanged.
     */
    protected void startProcess() {
        if (adDetailList.size() != 0) {
            saveSelfAd("selfad");
            currentIndex = 0;
            processNext();
        } else {
            finishProcess();
        }
    }

    /**
     * Reads any key's saved list through parseAdList and returns whatever that yields.
     */
    protected List<ADDetailBean> getCachedList(String key) {
        return parseAdList(SpUtil.getString(key, ""));
    }

    /**
     * When images are already present, processNext, showOrDownload and onSkip call one another
     * directly, so the call depth grows with the number of cached items.
     */
    private void processNext() {
        if (adDetailList.size() != currentIndex) {
            showOrDownload(adDetailList.get(currentIndex));
        } else {
            finishProcess();
        }
    }

    /**
     * Clears the working list in place. The copy saved under selfAdKey is left for getCachedMedia.
     */
    private void finishProcess() {
        loading = false;
        long endTime = System.currentTimeMillis();
        LogUtil.e(TAG, "数据处理结束，开始时间：" + startTime + ",结束时间：" + endTime + ",总费时：" + (endTime - startTime));
        clearIfSelf("selfad");
    }

    /**
     * Subclasses call this once an item's image is handled. Only "selfad" items continue the walk,
     * and any other type ends it without calling finishProcess. A null ad type throws
     * NullPointerException in the switch.
     */
    protected void onAdShown(ADDetailBean adDetailBean) {
        if (isFull()) {
            loading = false;
        }
        String type = adDetailBean.getAdType();
        switch (type) {
            case "selfad":
                processNext();
                break;
            default:
                break;
        }
    }

    private void clearIfSelf(String type) {
        switch (type) {
            case "selfad":
                clearLists(adDetailList, null);
                break;
            default:
                break;
        }
    }

    private void clearLists(List<ADDetailBean> detailList, List<ADDetailBean> adList) {
        if (detailList != null) {
            detailList.clear();
        }
        if (adList != null) {
            adList.clear();
        }
    }

    /**
     * If onNeedDownload never leads to onAdShown, the walk stops and loading stays true unless
     * this was the last item, so loadLocalJson refuses later passes.
     */
    private void showOrDownload(final ADDetailBean adDetailBean) {
        currentIndex++;
        if (BBFileUtil.checkFile(adDetailBean.getLocalImagePath())) {
            LogUtil.e(TAG, "本地已存在无需下载->" + adDetailBean.getAppName());
            if (isFull()) {
                loading = false;
            }
            onSkip(adDetailBean);
            processNext();
        } else {
            onNeedDownload(adDetailBean);
        }
    }

    protected abstract void onNeedDownload(ADDetailBean adDetailBean);

    /**
     * Hook for items whose image is already on disk; it does nothing by default.
     */
    protected void onSkip(ADDetailBean adDetailBean) {

    }

    protected boolean isInTime(ADDetailBean adDetailBean) {
        return ADUtil.inTime(adDetailBean.getStartTime(), adDetailBean.getEndTime());
    }

    protected boolean isNotStarted(ADDetailBean adDetailBean) {
        return ADUtil.notStarted(adDetailBean.getStartTime());
    }

    /**
     * Has a side effect: whenever it reports expiry it deletes the JSON folder. For example, a
     * stored "12345|v2" against a folder time of "12345" is fresh, while "12346" or a missing
     * folder (time "0") expires it.
     */
    private boolean isJsonExpired() {
        String stamp = SpUtil.getString(jsonZipName, "");
        if (TextUtils.isEmpty(stamp)) {
            BBFileUtil.removeFile(folderPath);
            return true;
        }
        String[] parts = stamp.split("\\|");
        String storedFolderTime = "";
        // A stored value without "|" leaves storedFolderTime empty, so it cannot match and the
        // cache counts as expired.
        if (parts.length > 1) {
            storedFolderTime = parts[0];
        }
        String folderTime = "" + new File(folderPath).lastModified() / 1000L;
        LogUtil.e(TAG, "当前文件夹时间 = " + folderTime);
        LogUtil.e(TAG, "本地文件夹时间 = " + storedFolderTime);
        if (!TextUtils.equals(folderTime, storedFolderTime)) {
            BBFileUtil.removeFile(folderPath);
            return true;
        }
        return false;
    }

    /**
     * Reads jsonInfo, so it is only safe to call after handleUpdate has set it. For example, a
     * stored "12345|v2" with server update time "v2" is fresh; "v3" or a stored value without "|"
     * expires it and deletes the folder.
     */
    private boolean isZipExpired() {
        String stamp = SpUtil.getString(jsonZipName, "");
        if (TextUtils.isEmpty(stamp)) {
            BBFileUtil.removeFile(folderPath);
            return true;
        }
        String[] parts = stamp.split("\\|");
        String storedUpdateTime = "";
        if (parts.length > 1) {
            storedUpdateTime = parts[1];
        }
        String updateTime = jsonInfo.getUpdatetime();
        LogUtil.e(TAG, "文件更新时间 = " + updateTime);
        LogUtil.e(TAG, "本地文件更新时间 = " + storedUpdateTime);
        if (!TextUtils.equals(updateTime, storedUpdateTime)) {
            BBFileUtil.removeFile(folderPath);
            return true;
        }
        return false;
    }

    /**
     * Removes the ad's image folder and two preference keys: "<space>_<type>_<ident>" and, when an
     * app key exists, "<space>_<appKey>".
     */
    protected void deleteLocal(ADDetailBean adDetailBean) {
        LogUtil.e(TAG,
                "删除本地数据,File:" + adDetailBean.getIdent() + "->" + adDetailBean.getAppName());
        if (!TextUtils.isEmpty(adDetailBean.getFolderPath())) {
            BBFileUtil.removeFile(adDetailBean.getFolderPath());
        }
        SpUtil.remove(adSpaceId + "_" + adDetailBean.getAdType() + "_" + adDetailBean.getIdent());
        if (!TextUtils.isEmpty(adDetailBean.getAppKey())) {
            SpUtil.remove(adSpaceId + "_" + adDetailBean.getAppKey());
        }
    }

    protected void deleteAll(List<ADDetailBean> list) {
        if (list == null) return;
        for (ADDetailBean adDetailBean : list) {
            deleteLocal(adDetailBean);
        }
    }

    /**
     * Only the "selfad" type is saved, under selfAdKey; any other type is ignored.
     */
    protected void saveSelfAd(String type) {
        switch (type) {
            case "selfad":
                saveList(adDetailList, selfAdKey);
                break;
            default:
                break;
        }
    }

    /**
     * An empty list is not written, so the previous value stays stored. A null list throws.
     * Unchanged text skips the write, but the beans have already had their paths filled by then.
     */
    public void saveList(List<ADDetailBean> list, String key) {
        if (list.size() != 0) {
            String data = toJsonWithPaths(list);
            if (!isChanged(key, data)) {
                return;
            }
            LogUtil.e(TAG, "本地保存数据：" + data);
            SpUtil.putString(key, data);
        }
    }

    protected boolean isChanged(String key, String data) {
        return !TextUtils.equals(SpUtil.getString(key, ""), data);
    }

    /**
     * The URL is the resource base followed by the image value. The ident is passed on as the
     * download file name, and the folder is the one fillPaths set. The outer try covers only the
     * starting of the thread, while errors inside it are printed by the inner catch.
     */
    protected void downloadImage(final ADDetailBean adDetailBean, final String ident,
            final ImageCallback callback) {
        String url = UrlUtil.getUrl4ResourceUrl() + getImageUrl(adDetailBean);
        LogUtil.e(TAG, "url ->" + url);
        LogUtil.e(TAG,
                "开始下载图片->" + adDetailBean.getAppName() + "-> Path:" + adDetailBean.getFolderPath());
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        doDownloadImage(adDetailBean, url, ident, adDetailBean.getFolderPath(),
                                callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String getImageUrl(ADDetailBean adDetailBean) {
        return adDetailBean.getImage();
    }

    String getDefaultImage(DefaultDataBean dataBean) {
        return dataBean.getImage();
    }

    /**
     * Saved items come first. When there are fewer than minCount, extras are appended until
     * minCount is reached, skipping any whose app key already appears among the saved items. For
     * example, minCount 3, saved [a] and extras [a,b,c,d] give [a,b,c]. handledKeys is reset first
     * so checkAndMarkKey, used by getDefaultMedia, starts fresh for each call. With nothing found
     * the result is "[]".
     */
    public String getMediaJson() {
        handledKeys = new ArrayList<>();
        List<ADMediaBean> list = new ArrayList<>();
        List<ADMediaBean> cached = getCachedMedia();
        if (cached != null) {
            list.addAll(cached);
        }
        boolean gotEnough = list.size() >= minCount;
        if (!gotEnough) {
            List<ADMediaBean> extra = getExtraMedia();
            if (cached != null) {
                if (extra != null) {
                    for (ADMediaBean extraItem : extra) {
                        boolean duplicate = false;
                        for (ADMediaBean cachedItem : cached) {
                            if (TextUtils.equals(extraItem.getAppKey(), cachedItem.getAppKey())) {
                                duplicate = true;
                                break;
                            }
                        }
                        if (!duplicate) {
                            list.add(extraItem);
                        }
                        if (list.size() >= minCount) {
                            break;
                        }
                    }
                }
            } else if (extra != null) {
                for (ADMediaBean extraItem : extra) {
                    list.add(extraItem);
                    if (list.size() >= minCount) {
                        break;
                    }
                }
            }
        }
        String result = gson.toJson(list);
        LogUtil.e(TAG, "获取的数据是" + result);
        return result;
    }

    /**
     * Returns null when parseAdList yields null for the stored text; otherwise returns the
     * subclass conversion.
     */
    public List<ADMediaBean> getCachedMedia() {
        List<ADMediaBean> result = null;
        List<ADDetailBean> savedList = parseAdList(SpUtil.getString(selfAdKey, ""));
        if (savedList != null) {
            result = convertList(savedList);
        }
        return result;
    }

    /**
     * Runs on the thread that downloadImage started. onStart fires before the download. Exceptions
     * from onSuccess are caught and printed, and a failure reports the error code after calling
     * onFailure.
     */
    protected void doDownloadImage(final ADDetailBean adDetailBean, final String url,
            final String fileName, final String filePath, final ImageCallback callback) {
        ADUtil.sendUmeng4DownloadImageCount(adSpaceId);
        callback.onStart(adDetailBean);
        DownloadManager.get()
                .singleDownload(DownloadManager.get().getDownloadInfo(url, null, fileName, filePath),
                        new DownloadManager.DownloadListener() {
                            @Override
                            public void doDownload(DownloadInfo downloadInfo) {
                                if (downloadInfo.state == DownloadManager.STATE_DOWNLOADED) {
                                    ADUtil.sendUmeng4DownloadImageSuccess(adSpaceId);
                                    try {
                                        LogUtil.e(TAG, "资源下载完成:" + adDetailBean.getIdent() + "->"
                                                + adDetailBean.getAppName());
                                        callback.onSuccess(adDetailBean, downloadInfo);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (downloadInfo.state == DownloadManager.STATE_DOWNLOADFAILED) {
                                    LogUtil.e(TAG, "资源下载失败:" + adDetailBean.getIdent() + "->"
                                            + adDetailBean.getAppName());
                                    callback.onFailure(adDetailBean, downloadInfo);
                                    ADUtil.sendUmeng4DownloadImageFauilt(adSpaceId,
                                            downloadInfo.errorCode + "");
                                }
                            }
                        });
    }

    /**
     * Malformed text throws JsonSyntaxException to the caller.
     */
    protected List<ADDetailBean> parseAdList(String data) {
        return gson.fromJson(data, new TypeToken<List<ADDetailBean>>() {}.getType());
    }

    /**
     * Hook for top-up entries. The default null makes getMediaJson return only the saved items.
     */
    protected List<ADMediaBean> getExtraMedia() {
        return null;
    }

    /**
     * Changes each bean in place before serializing, so the caller's list carries the filled paths
     * afterwards.
     */
    protected String toJsonWithPaths(List<ADDetailBean> list) {
        for (ADDetailBean bean : list) {
            fillPaths(bean);
        }
        return gson.toJson(list);
    }

    private boolean hasItems(List<ADDetailBean> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * processDefaultList may clear the default blacklist before filtering. An entry is kept only
     * if its asset exists, its app is not installed, it is not blacklisted and its app key is new
     * in this call. checkAndMarkKey is tested last, so a key is marked only when the other checks
     * pass.
     */
    protected List<ADMediaBean> getDefaultMedia() {
        if (defaultDataList == null || defaultDataList.size() <= 0) {
            LogPao.addAdLog(TAG + "getDefault = null");
            return null;
        }
        processDefaultList();
        List<ADMediaBean> mediaBeans = new ArrayList<>();
        for (int i = 0; i < defaultDataList.size(); i++) {
            DefaultDataBean dataBean = defaultDataList.get(i);
            String img = getImage(dataBean);
            // Adds the asset folder prefix only once; for example, "a.png" becomes
            // "res/img/xx/g/recommend/a.png", and an already prefixed path is kept. setImage
            // writes the result back, so later calls see the prefixed path.
            if (!img.startsWith("res/img/xx/g/recommend/")) {
                img = "res/img/xx/g/recommend/" + img;
            }
            if (AssetsUtil.checkFileExist(App.get(), img)
                    && !isInstalled(dataBean.getAppKey())
                    && !isDefaultBlack(dataBean)
                    && !checkAndMarkKey(dataBean.getAppKey())) {
                setImage(dataBean, img);
                mediaBeans.add(defaultToMediaBean(dataBean));
            }
        }
        if (mediaBeans.size() > 0) {
            return mediaBeans;
        }
        LogPao.addAdLog(TAG + "getDefault = null");
        return null;
    }

    protected void setImage(DefaultDataBean dataBean, String imagePath) {
        dataBean.setImage(imagePath);
    }

    protected String getImage(DefaultDataBean dataBean) {
        return dataBean.getImage();
    }

    /**
     * Same rotation rule as checkBlacklistDiff but for default entries, with no time window. The
     * default blacklist is cleared when every default entry is blacklisted, installed or the host
     * app itself. This method never saves the list back.
     */
    private void processDefaultList() {
        List<String> blackList = getDefaultBlackList();
        List<String> identRaw = new ArrayList<>();
        List<String> identClean = new ArrayList<>();
        boolean canClear = true;
        if (blackList == null || blackList.size() == 0) return;
        for (String ident : blackList) {
            if (!TextUtils.isEmpty(ident)) {
                identRaw.add(ident);
            }
        }
        for (String ident : identRaw) {
            if (Collections.frequency(identClean, ident) < 1) {
                identClean.add(ident);
            }
        }
        for (DefaultDataBean dataBean : defaultDataList) {
            if (!containsIdent(identClean, dataBean.getIdent())
                    && !isInstalled(dataBean.getAppKey())
                    && !App.get().packName.equals(dataBean.getAppKey())) {
                canClear = false;
                break;
            }
        }
        if (canClear) {
            clearDefaultBlack();
        }
    }

    /**
     * Plain ident lookup; a null or empty list gives false.
     */
    private boolean containsIdent(List<String> identList, String target) {
        boolean exists = false;
        if (identList != null && identList.size() > 0) {
            for (String ident : identList) {
                if (TextUtils.equals(ident, target)) {
                    exists = true;
                    break;
                }
            }
        }
        return exists;
    }

    private List<String> getDefaultBlackList() {
        String data = getString(defaultBlackListKey);
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            List<String> list =
                    gson.fromJson(data, new TypeToken<List<String>>() {}.getType());
            if (list != null && list.size() > 0) {
                return list;
            }
        }
        return null;
    }

    private String getString(String key) {
        return SpUtil.getString(key, "");
    }

    private void clearDefaultBlack() {
        removeKey(defaultBlackListKey);
    }

    private boolean isDefaultBlack(DefaultDataBean defaultDataBean) {
        boolean isBlack = false;
        String ident = defaultDataBean.getIdent();
        List<String> defaultBlackList = getDefaultBlackList();
        if (defaultBlackList != null && defaultBlackList.size() > 0) {
            for (String id : defaultBlackList) {
                if (TextUtils.equals(ident, id)) {
                    isBlack = true;
                    break;
                }
            }
        }
        return isBlack;
    }

    /**
     * The first entry is written when nothing is stored. If the stored text parses to nothing,
     * identList becomes null and saveDefaultBlack removes the key without adding this ident. The
     * show counter key is removed either way.
     */
    private void addDefaultBlack(String ident) {
        String key = "selfad" + "_" + adSpaceId + "_" + ident;
        LogUtil.e(TAG, "addDefBList ident =" + ident);
        List<String> identList = new ArrayList<>();
        if (TextUtils.isEmpty(getString(defaultBlackListKey))) {
            identList.add(ident);
            LogUtil.e(TAG, "DefBList create");
        } else {
            identList = getDefaultBlackList();
            if (identList != null && identList.size() > 0) {
                if (!identList.contains(ident)) {
                    identList.add(ident);
                }
            }
        }
        removeKey(key);
        saveDefaultBlack(identList);
    }

    private void saveDefaultBlack(List<String> blackList) {
        if (blackList == null || blackList.size() == 0) {
            removeKey(defaultBlackListKey);
        } else {
            String data = new Gson().toJson(blackList);
            putString(defaultBlackListKey, data);
        }
    }

    /**
     * Requires a non-empty path ending in lowercase ".png" whose file exists.
     */
    boolean hasLocalPng(ADDetailBean detailBean) {
        return !TextUtils.isEmpty(detailBean.getLocalImagePath())
                && detailBean.getLocalImagePath().endsWith(".png")
                && BBFileUtil.checkFile(detailBean.getLocalImagePath());
    }

    /**
     * An ad's files live under SELFAD_FOLDER_PRI + pathTag + ident, and the file name is whatever
     * StringUtil.getFileName takes from getImageUrl. A subclass that overrides getImageUrl
     * therefore also changes the local file name and path.
     */
    protected void fillPaths(ADDetailBean adDetailBean) {
        adDetailBean.setRelativePath(PluginGoogleAd.SELFAD_FOLDER_PRI + pathTag + adDetailBean.getIdent());
        adDetailBean.setFolderPath(C.Path.SELF_PATH + adDetailBean.getRelativePath());
        adDetailBean.setFileName(StringUtil.getFileName(getImageUrl(adDetailBean)));
        adDetailBean.setLocalImagePath(
                adDetailBean.getFolderPath() + "/" + adDetailBean.getFileName());
    }

    /**
     * doDownloadImage calls onStart before downloading and then calls either onSuccess or
     * onFailure for the finished download. Being an inner class, each instance needs an enclosing
     * loader.
     */
    protected abstract class ImageCallback {
        public abstract void onStart(ADDetailBean detailBean);

        public abstract void onSuccess(ADDetailBean detailBean, DownloadInfo downloadInfo);

        public abstract void onFailure(ADDetailBean detailBean, DownloadInfo downloadInfo);
    }

    /**
     * unzipJson calls exactly one of these two methods: onSuccess after the archive is extracted
     * and deleted, or onFailure when an exception is thrown.
     */
    public abstract class UnzipCallback {
        public abstract void onSuccess();

        public abstract void onFailure();
    }
}
