/*
 * Most calls delegate to PluginGoogleAd and then add three things: a per-slot MediaAd loader
 * cache, show counts mirrored into AdInfoCache, and a shown-once list for local apks. The
 * shown-once key is always slot + "_" + appKey. getLocalApkData offers apps without an entry,
 * writeLocalApkShowNum adds an entry, and handleLocalApkBlackListData clears all of a slot's
 * entries once every app has one. Default ads are filtered against the installed packages on each
 * call.
 */
package com.jalnoren.plugin.babybusad;

import android.text.TextUtils;

import com.jalnoren.app.C;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.JsonInfoBean;
import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.managers.DefaultSelfAdManager;
import com.jalnoren.plugin.babybusad.cache.AdInfoCache;
import com.jalnoren.plugin.box.manager.BoxManager;
import com.jalnoren.plugin.googlead.PluginGoogleAd;
import com.jalnoren.plugin.googlead.adsource.MediaAd;
import com.jalnoren.plugin.googlead.adsource.VerifyAd;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:国内版的自媒体广告插件. The ad lists go through the same loaders as PluginGoogleAd,
 * which it extends, and the slots of one ad each (2, 9, 17, 22) through its own MediaAd loaders;
 * the show counts are also kept in the public files of AdInfoCache, and the local apps (the box's
 * downloaded apks not installed yet) are offered once each per round.
 */
public class PluginJalnorenAd extends PluginGoogleAd {

    /** Folders under C.Path.SD_PATH of the self-ad (bb.zmt) and ad (bb.gg) files. */
    public static final String SELFAD_FOLDER_PUB = SDCardUtil.JALNOREN_PATH + "v922bbzmt/";
    public static final String AD_FOLDER_PUB     = SDCardUtil.JALNOREN_PATH + "v922bbgg/";
    /** adType of a local app. */
    public static final String UNINSTALL         = "uninstall";

    /**
     * Loaders by slot type, made on first use by getMediaAd and reused after that, so their loaded
     * state lasts as long as this plugin.
     */
    private final Map<String, MediaAd> mediaAds = new HashMap<>();

    @Override
    public void onCreate() {
        // Fills both AdInfoCache maps from their files at creation, so getShowTime and the local
        // apk methods can read stored entries.
        AdInfoCache.getInstance().loadSelfAdInfos();
        AdInfoCache.getInstance().loadBlistInfos();
    }

    @Override
    public String getADData(String mediaType) {
        MediaAd mediaAd = getMediaAd(mediaType);
        // A slot without an active loader, including one whose switch is off, falls back to the
        // superclass data.
        return mediaAd == null ? super.getADData(mediaType) : mediaAd.getAdJson();
    }

    @Override
    public void onHandleData(List<JsonInfoBean> mediaJsonList, String mediaType) {
        // The superclass handles the list first; the loaders below get the same entries
        // afterwards.
        super.onHandleData(mediaJsonList, mediaType);
        // As in AdDataManager: "0" hands on every entry, another type only its first entry.
        boolean all = TextUtils.equals("0", mediaType);
        for (JsonInfoBean jsonInfo : mediaJsonList) {
            if (all || TextUtils.equals(mediaType, jsonInfo.getAdType())) {
                MediaAd mediaAd = getMediaAd(jsonInfo.getAdType());
                if (mediaAd != null) mediaAd.handleJsonInfo(jsonInfo);
                if (!all) break;
            }
        }
    }

    @Override
    public void handleLocalData(String mediaType) {
        super.handleLocalData(mediaType);
        // "0" reloads the local JSON of all four loader slots, and any other type reloads only its
        // own; getMediaAd skips slots without a loader.
        String[] types = TextUtils.equals("0", mediaType) ? new String[]{C.BBAdType.SHUTDOWN, C.BBAdType.UNLOCK, C.BBAdType.BANNER, C.BBAdType.MV_RE} : new String[]{mediaType};
        for (String type : types) {
            MediaAd mediaAd = getMediaAd(type);
            if (mediaAd != null) mediaAd.loadLocalJson();
        }
    }

    @Override
    public void writeShowTime(String activeTime, String activeMode, String adId) {
        // The slot is the part of activeTime at index NOT_START_NUM after splitting on "_"; a
        // shorter key, or a slot without a loader, goes to the superclass.
        String[] parts = activeTime.split("_");
        MediaAd mediaAd = parts.length > NOT_START_NUM ? getMediaAd(parts[NOT_START_NUM]) : null;
        if (mediaAd == null) {
            super.writeShowTime(activeTime, activeMode, adId);
        } else {
            mediaAd.onShowCount(activeTime, activeMode, adId);
        }
        // The loader's count; it is gone once the ad reached its number of shows.
        String count = SpUtil.getString(activeTime, "");
        if (TextUtils.isEmpty(count)) {
            // An empty count removes the key from the public cache, keeping it in step with
            // SpUtil.
            AdInfoCache.getInstance().removeSelfAd(activeTime);
        } else {
            AdInfoCache.getInstance().putSelfAd(activeTime, count);
        }
    }

    @Override
    public String getShowTime(String key) {
        // Reads only the public cache, not SpUtil, so a count is found here only after
        // writeShowTime has mirrored it.
        return AdInfoCache.getInstance().getSelfAd(key);
    }

    @Override
    public void addAdWebView(String webPageData) {
        ApkUtil.openBrowser(webPageData, 0);
    }

    /**
     * The default ads of a slot that are not installed, as a JSON array; "" when there are none.
     */
    @Override
    public String getDefaultData(String level) {
        // Only the startup, welcome-corner and wall slots have defaults; any other level returns
        // "" at once.
        List<DefaultDataBean> list;
        switch (level) {
            case C.BBAdType.STARTUP:
                list = DefaultSelfAdManager.get().getStartUpList();
                break;
            case C.BBAdType.WELCOME_RE:
                list = DefaultSelfAdManager.get().getWeReList();
                break;
            case C.BBAdType.WALL_AD:
                list = DefaultSelfAdManager.get().getWallAdList();
                break;
            default:
                return "";
        }
        List<DefaultDataBean> result = new ArrayList<>();
        for (DefaultDataBean bean : list) {
            // Installed state is checked on each call, so an app installed since the last call
            // drops out.
            if (!ApkUtil.isInstalled(bean.getAppKey())) {
                result.add(bean);
            }
        }
        return result.isEmpty() ? "" : new Gson().toJson(result);
    }

    /**
     * The local apps not yet shown in this round: one ADMediaBean for slot "2", else a JSON array;
     * "" when there are none.
     */
    @Override
    public String getLocalApkData(String adType) {
        List<ADMediaBean> list = new ArrayList<>();
        for (LocalApkBean apk : getLocalApks()) {
            // For adType "2" and appKey "x" the key is "2_x"; an empty entry means the app has not
            // been shown in this round.
            if (TextUtils.isEmpty(AdInfoCache.getInstance().getBlist(adType + "_" + apk.getAppKey()))) {
                ADMediaBean bean = new ADMediaBean();
                bean.setAdType(UNINSTALL);
                bean.setAppKey(apk.getAppKey());
                bean.setLocalImagePath(apk.getIconPath());
                list.add(bean);
            }
        }
        if (list.isEmpty()) return "";
        // For the SHUTDOWN slot only the first unshown app is sent, as one object rather than an
        // array.
        return new Gson().toJson(C.BBAdType.SHUTDOWN.equals(adType) ? list.get(0) : list);
    }

    /**
     * A local app that was shown leaves the round of its slot.
     */
    @Override
    public void writeLocalApkShowNum(String displayApkVersion, String displayApkPkName, String bbsaid) {
        // The key is formed like getLocalApkData's, so displayApkVersion must hold the slot type
        // for the entry to hide that app; any non-empty bbsaid marks it as shown.
        AdInfoCache.getInstance().putBlist(displayApkVersion + "_" + displayApkPkName, bbsaid);
    }

    /**
     * Starts a new round of the slot once every local app has been shown.
     */
    @Override
    public void handleLocalApkBlackListData(String mediaType) {
        AdInfoCache cache = AdInfoCache.getInstance();
        // Reloads the stored list first, so the check below works on its current contents.
        cache.loadBlistInfos();
        List<LocalApkBean> apks = getLocalApks();
        for (LocalApkBean apk : apks) {
            // Any app still unshown ends the method with nothing cleared; with no local apps both
            // loops do nothing.
            if (TextUtils.isEmpty(cache.getBlist(mediaType + "_" + apk.getAppKey()))) return;
        }
        for (LocalApkBean apk : apks) {
            // Only this slot's entries are cleared; other slots keep their rounds.
            cache.removeBlist(mediaType + "_" + apk.getAppKey());
        }
    }

    /**
     * The loader of a slot of one ad while its switch is on (the exit dialog's and the video
     * corner's have one), else null.
     */
    private synchronized MediaAd getMediaAd(String mediaType) {
        switch (mediaType) {
            case C.BBAdType.SHUTDOWN:
                // A switched-off slot returns null without touching the cache, so a loader made
                // earlier stays cached and is used again once the switch is back on.
                if (!ADUtil.isMediaShutDownOpen()) return null;
                break;
            case C.BBAdType.MV_RE:
                if (!ADUtil.isMediaMvReOpen()) return null;
                break;
            case C.BBAdType.UNLOCK:
            case C.BBAdType.BANNER:
                break;
            default:
                return null;
        }
        MediaAd mediaAd = mediaAds.get(mediaType);
        if (mediaAd == null) {
            // The unlock slot gets VerifyAd, a MediaAd subtype; the other three slots get a plain
            // MediaAd for their type.
            mediaAd = C.BBAdType.UNLOCK.equals(mediaType) ? new VerifyAd() : new MediaAd(mediaType);
            mediaAds.put(mediaType, mediaAd);
        }
        return mediaAd;
    }

    /**
     * The box's list of complete apks that are not installed and have their icon.
     */
    private List<LocalApkBean> getLocalApks() {
        BoxManager box = BoxManager.getInstance();
        // The call rescans the apk folder into box.localApks; "" when it found none.
        if (TextUtils.isEmpty(box.getLocalApkJson())) return new ArrayList<>();
        // Returns the box's own list, not a copy, so any change to it changes the box's list.
        return box.localApks;
    }
}
