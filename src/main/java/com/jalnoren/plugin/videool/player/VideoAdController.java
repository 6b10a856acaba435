/*
 * Drives one self-promotion ad slot with id "22": it parses the slot's data from BBAdSystemPao
 * into an ADMediaBean, decides whether to show it, and handles clicks. show() checks the display
 * conditions, shows the image and tag, reports the impression once and records the show time.
 * onAdClick chooses between opening, installing or downloading the advertised app and reports each
 * click. A TagAnimator handler replays a small scale animation every ten seconds until
 * stopAnimation or a hidden ad stops it.
 */
package com.jalnoren.plugin.videool.player;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.view.VideoAdView;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PermissionUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.google.gson.Gson;

/**
 * 描述：视频广告控制器
 */
public class VideoAdController {

    private VideoAdView view;

    public VideoAdController(VideoAdView view) {
        this.view = view;
    }

    private ADMediaBean adBean;
    /**
     * The parsed bean is cached after the first success; when the slot data is empty it stays null
     * and the next call tries again, so callers must handle a null result.
     */
    private ADMediaBean getAdBean(){
        if(adBean == null){
            String data = BBAdSystemPao.getADData("22");
            LogUtil.t("getADMediaBean :" + data);
            if(!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                adBean = gson.fromJson(data,ADMediaBean.class);
            }
        }
        return adBean;
    }

    /** 广告点击*/
    public void onAdClick(Activity activity) {
        // The app key is used as a package name to pick the branch: installed, downloaded but not
        // installed, or neither.
        String packName = getAdBean().getAppKey();
        if(ApkUtil.isInstalled(packName)){
            // An installed recommend app is opened through launchRecommendApp; any other installed
            // app goes through openAd.
            if(ApkUtil.isRecommendApp(packName)) {
                launchRecommendApp(activity);
            }else{
                openAd();
            }
            reportClick("打开");
        }else if(ApkUtil.isDownloaded(packName)){
            InstallUtil.get().installPublicDirApk(packName);
            reportClick("安装");
        }else{
            // The reported action is "下载", or "跳转渠道" when MarketUtil finds a download market; it
            // is reported before the network check, so the click counts even if a dialog stops the
            // download.
            String click = "下载";
            if(MarketUtil.checkDownloadMarket()){
                click = "跳转渠道";
            }
            reportClick(click);
            //跳转WIFI弹窗相关
            if(NetUtil.isWiFiActive()){
                openAd();
            }else if(NetUtil.isUseTraffic()){
                view.showTrafficDialog();
            }else{
                view.showNoNetworkDialog();
            }
        }
    }

    public void openAd() {//点击
        String appLink = getAdBean().getAppLink();
        String appKey = getAdBean().getAppKey();
        String appName = getAdBean().getAppName();
        String label = getAgeLabel();
        // getAgeLabel returns "" when no bean is loaded, so this also stops the open when the ad
        // data is missing.
        if(TextUtils.isEmpty(label)) {//数据错误
            return;
        }
        // Builds a pipe-separated info string, for example "22|通龄|105" for an all-age ad with id
        // 105.
        String adInfo = "22|" + label + "|" + adBean.getAdID();
        MarketUtil.openLink(appLink,appKey,appName,adInfo,1);
    }

    private void launchRecommendApp(Activity activity) {
        // Nothing happens when the recommend app is not installed.
        if (ApkUtil.isInstalled("com.sinyee.jalnoren.recommendapp")) {
            // Versions above 353 are started on their home activity with the extra type "4"; older
            // ones are just launched.
            if (ApkUtil.getApkVersionCode("com.sinyee.jalnoren.recommendapp") > 353) {
                Intent action = new Intent(Intent.ACTION_MAIN);
                action.addCategory(Intent.CATEGORY_LAUNCHER);
                Bundle bundle = new Bundle();
                bundle.putString("type", "4");
                action.putExtras(bundle);
                ComponentName comp = new ComponentName("com.sinyee.jalnoren.recommendapp",
                        "com.sinyee.jalnoren.recommendapp.home.ui.HomeActivity");
                action.setComponent(comp);
                activity.startActivity(action);
            } else {
                ApkUtil.launchApp("com.sinyee.jalnoren.recommendapp", false);
            }
        }
    }

    /** 是否满足自投广告的展示条件 */
    private boolean canShow() {
        boolean reOpen = ADUtil.isMediaMvReOpen();
        boolean noWritePermission = !PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean testChannel = App.get().channel.startsWith("T");
        boolean netActive = NetUtil.isNetActive();
        LogUtil.e("reOpen,noWritePermission,testChannel,netActive = " + reOpen + noWritePermission + testChannel + netActive);
        // The ad may show when any one of three holds: the re-open flag from ADUtil, no external
        // write permission, or a channel name starting with "T".
        return ADUtil.isMediaMvReOpen() || noWritePermission || App.get().channel.startsWith("T");
    }

    /** 广告显示动画管理类 */
    private class TagAnimator extends Handler implements Runnable {

        ScaleAnimation scaleAnimation;

        @Override
        public void run() {
            // Reposting before playing keeps a fixed 10000 ms period between runs.
            postDelayed(this, 10000);
            view.playTagAnimation(scaleAnimation);
        }

        public void stop() {
            removeCallbacksAndMessages(null);
        }

        public void start() {
            // Clearing pending posts first keeps repeated start calls from running two loops at
            // once.
            removeCallbacksAndMessages(null);
            if (scaleAnimation == null) {
                // Scales to 105% around the horizontal centre and bottom edge; 100 ms with two
                // repeats plays it three times, about 300 ms in all.
                scaleAnimation = new ScaleAnimation(1, 1.05f, 1, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnimation.setDuration(100);
                scaleAnimation.setRepeatCount(2);
            }
            post(this);
        }
    }

    /**
     * Set on the first reportShow call, so the impression is reported at most once per controller.
     */
    private boolean hasReported;
    private TagAnimator animator;

    private TagAnimator getAnimator(){
        if(animator == null ){
            animator = new TagAnimator();
        }
        return animator;
    }

    public void show() {
        // Each successful show also records the show time and passes the slot id to
        // BBAdSystemPao.handleLocalData.
        if (canShow() && hasAvailableAd()) {
            getAnimator().start();
            view.showAd(getAdBean().getLocalImagePath(),getAdBean().getAppKey());
            showTagIcon();
            reportShow();
            recordShowTime();
            BBAdSystemPao.handleLocalData("22");
        } else {
            // The animator is stopped only if it was ever created, so hiding never creates one.
            view.hideAd();
            if(animator!=null){
                animator.stop();
            }
        }
        if(animator != null) {
            animator.start();
        }
    }

    private void showTagIcon() {
        // Tag "1" shows the new icon, "2" the hot icon; any other value shows no tag.
        if (adBean == null) return;
        if (TextUtils.equals("1", adBean.getTag())) {
            view.showTag(R.mipmap.iv_recommend_new_tag);
        } else if (TextUtils.equals("2", adBean.getTag())) {
            view.showTag(R.mipmap.iv_recommend_hot_tag);
        }
    }

    private boolean hasAvailableAd() {
        // Showable when the bean exists and the app is installed, already downloaded, or the
        // network is up to fetch it.
        return getAdBean() != null
                && (ApkUtil.isInstalled(getAdBean().getAppKey())
                    || NetUtil.isNetActive() || ApkUtil.isDownloaded(getAdBean().getAppKey()));
    }

    private void reportShow() {
        if (hasReported) {
            return;
        }
        // The flag is set before the null checks, so a first call without a usable bean still
        // blocks every later report.
        hasReported = true;

        if (adBean == null || TextUtils.isEmpty(adBean.getAppKey())) {
            return;
        }
        boolean hasMarket = MarketUtil.checkDownloadMarket();
        // The event id depends on whether a download market is present; both events carry the age
        // label and ad id.
        String eventID = "0E2A91551F986FF29AA914DDBCEFFA3D";
        if(hasMarket) eventID = "04B459F0A44D566359C295D6066D540C";
        UmengAnalytics.get().sendEventWithMap(eventID,getAgeLabel(),adBean.getAdID());
        //统计到Aiolos
        UmengAnalytics.get().sendEvent4Aiolos(
                "36CD6395-C926-1BC5-4B6F-29C70617AEFD",
                adBean.getAppKey()
                , "");
    }


    private void reportClick(String click) {
        boolean hasMarket = MarketUtil.checkDownloadMarket();
        // Unlike reportShow there is no once-only guard, so every click is reported along with the
        // chosen action text.
        String eventID = "62BFCD52DD50D85FAA3E03F3788B55B3";
        if(hasMarket){
            eventID = "ECD38E13179642D44064B4D7AA3599F1";
        }
        UmengAnalytics.get().sendEventWithMap(eventID,getAgeLabel(),adBean.getAdID());
        UmengAnalytics.get().sendEvent4Aiolos(
                "12559D1C-2BCB-2A6E-ADFA-62617AEFFCDD",
                adBean.getAppKey()
                , "");
        UmengAnalytics.get().startTrack("ZMT007", adBean.getAppKey(), click, "");
        UmengAnalytics.get().sendEvent4Aiolos("591CCDEC-D57E-E2B7-6DF4-21D282C874B7", click, "");
    }

    public void stopAnimation() {
        if(animator!=null){
            animator.stop();
        }
    }

    /** 记录广告展示时间*/
    private void recordShowTime() {
        if (isShowRecordInvalid()) {
            return;
        }
        // The key joins the slot and the ad ident, for example ident "7" gives "selfad_22_7".
        BBAdSystemPao.writeShowTime("selfad_22_" + adBean.getIdent(),
                adBean.getUpdateTime(), adBean.getShowNum());
    }

    private boolean isShowRecordInvalid() {
        // Any missing field skips recording, because the key, update time and show count are all
        // needed.
        if (adBean == null
                || TextUtils.isEmpty(adBean.getShowNum())
                || TextUtils.isEmpty(adBean.getIdent())
                || TextUtils.isEmpty(adBean.getUpdateTime())) {
            return true;
        } else {
            return false;
        }
    }

    private String getAgeLabel() {
        if(adBean == null) {
            return "";
        }
        // Self-placed ads of an all-age media type always get "通龄"; other ads map their media age
        // through ADUtil.
        if (ADUtil.isAllAgeSelfAd(adBean.getMediaType())) {//自投类型广告为通龄
            return "通龄";
        }
        return ADUtil.getStrFromMediaAge(adBean.getMediaAge());
    }
}
