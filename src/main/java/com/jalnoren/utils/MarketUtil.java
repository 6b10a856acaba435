/*
 * Routes a request to show or fetch an app package to an app store, a direct download or a
 * browser, choosing the store from the channel code in App.get().channel. The public entry points
 * openLink, updateLink and openLink4WebBox first pick between the store path and the other paths
 * through checkDownloadMarket. That check needs two things: the stored or channel-default download
 * state must be "2", and the channel's store package must be installed. Each store is opened with
 * a VIEW intent, or with the matching ShellCmdBuilder call when
 * ShellCmdBuilder.isCmdStartActivity() is true. openLink and updateLink share lastTimeOpenLink as
 * a one-second throttle.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.OppoAppBean;
import com.jalnoren.managers.ApkDownloadManager;
import com.jalnoren.managers.MarketManager;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.plugins.pao.MarketTipPao;
import com.jalnoren.utils.downloadutils.SystemDownloadListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Description :调取应用商店
 */
public class MarketUtil {

    /**
     * Time in ms of the last call accepted by openLink or updateLink; -1 lets the first call
     * through. Both methods share it, so a call to one within 1000 ms of an accepted call to the
     * other is dropped.
     */
    private static long lastTimeOpenLink = -1;

    /**
     * Values of openType read by openLinkByType: 1 downloads directly, 2 opens any store and 4
     * opens linkUrl in a browser. Any other value, such as 3, matches no case there and does
     * nothing.
     */
    private static final int OPENTYPE_JALNOREN = 1;      // 宝宝巴士
    private static final int OPENTYPE_THIRD = 2;        // 第三方应用市场
    private static final int OPENTYPE_PAGE = 4;         // 手机浏览器打开页面

    /**
     * Opens the store page for pack through the store tied to the channel. It differs from
     * openDownloadMarket only for A005 and A030, which go through openLinkForGoogle with an empty
     * adInfo, so the link carries utm_source "其他". Unknown channels fall to openOtherMarket.
     */
    public static void giveMePraise(String pack) {

        String channel = App.get().channel;
        // An empty or null pack ends the call before any store is touched. Trimming comes after
        // this check, so a pack of only spaces passes it and reaches the store as an empty id.
        if (TextUtils.isEmpty(pack)) {
            return;
        }
        pack = pack.trim();
        switch (channel) {
            case "A001":
                openBaiduMarket(pack);
                break;
            case "A002":
                openQihooMarket(pack);
                break;
            case "A003":
                openTencentMarket(pack);
                break;
            case "A004":
                openXiaoMiMarket(pack);
                break;
            case "A005":
                openLinkForGoogle(pack, "");
                break;
            case "A023_SDK":
            case "A023":
                openHuaweiMarket(pack);
                break;
            case "A016":
                openOppoMarket(pack);
                break;
            case "A006":
                openWandoujiaMarket(pack);
                break;
            case "A022":
                openSamsungMarket(pack);
                break;
            case "A017":
                openVivoMarket(pack);
                break;
            case "A030":
                //国际版特殊处理
                openLinkForGoogle(pack, "");
                break;
            default:
                openOtherMarket(pack);
                break;
        }
    }

    /**
     * Description :通过渠道对应的应用商店下载
     */
    //协助下载
    public static void openDownloadMarket(String pack) {
        // Same channel dispatch as giveMePraise, except that A005 and A030 call openGoogleMarket
        // with the bare package and add no referrer.
        if (TextUtils.isEmpty(pack)) {
            return;
        }
        pack = pack.trim();
        String channel = App.get().channel;
        switch (channel) {
            case "A001":
                openBaiduMarket(pack);
                break;
            case "A002":
                openQihooMarket(pack);
                break;
            case "A003":
                openTencentMarket(pack);
                break;
            case "A004":
                openXiaoMiMarket(pack);
                break;
            case "A005":
                openGoogleMarket(pack);
                break;
            case "A023_SDK":
            case "A023":
                openHuaweiMarket(pack);
                break;
            case "A016":
                openOppoMarket(pack);
                break;
            case "A006":
                openWandoujiaMarket(pack);
                break;
            case "A022":
                openSamsungMarket(pack);
                break;
            case "A017":
                openVivoMarket(pack);
                break;
            case "A030":
                openGoogleMarket(pack);
                break;
            default:
                openOtherMarket(pack);
                break;
        }
    }

    /**
     * Description :下载链路是否为应用商店
     */
    public static boolean checkDownloadMarket() {
        // True only when the saved "download_state" (defaulting to getDefalutDlState) equals "2"
        // and isMarketExistWithChannel finds the channel's store installed. Example: channel A004
        // with nothing saved defaults to "2", so the result is whatever checkXiaoMiMarket returns.
        // Channel A005 always gives false, because isMarketExistWithChannel has no case for it.
        return TextUtils.equals("2",
                SpUtil.getString("download_state", getDefalutDlState())) &&
                isMarketExistWithChannel();
    }

    /**
     * Shows the MarketTipPao dialog instead of opening a store when MarketTipPao says it should
     * show for the ad type parsed from adInfo and ADUtil.isAdDlAction(adInfo) is false. Otherwise
     * it opens the channel store directly. adId is used only on the dialog path.
     */
    public static void openMarketOrTip(String pack, String adId, String adInfo) {
        String adType = ADUtil.getADType(adInfo);
        //判断是否存在弹窗，并且判断是否自建链
        if (MarketTipPao.INSTANCE.isShow(adType) && !ADUtil.isAdDlAction(adInfo)) {
            MarketTipPao.INSTANCE.show(pack, adId, adType);
        } else {
            openDownloadMarket(pack);
        }
    }

    /**
     * Description :百度手机助手应用市场是否存在
     */
    private static boolean checkBaiduMarket() {
        // Each checkXxxMarket method tests one fixed store package through hasAppInstalled, with
        // App.get() as the context.
        return hasAppInstalled(App.get(), "com.baidu.appsearch");
    }

    /**
     * Description :360手机助手应用市场是否存在
     */
    private static boolean checkQihooMarket() {
        return hasAppInstalled(App.get(), "com.qihoo.appstore");
    }

    /**
     * Description :应用宝应用市场是否存在
     */
    private static boolean checkTencentMarket() {
        return hasAppInstalled(App.get(), "com.tencent.android.qqdownloader");
    }

    /**
     * Description :小米应用市场是否存在
     */
    public static boolean checkXiaoMiMarket() {
        return hasAppInstalled(App.get(), "com.xiaomi.market");
    }

    /**
     * Description :google play是否存在
     */
    private static boolean checkGoogleMarket() {
        return hasAppInstalled(App.get(), "com.android.vending");
    }

    /**
     * Description :OPPO应用商店
     */
    private static boolean checkOppoMarket() {
        return hasAppInstalled(App.get(), "com.oppo.market");
    }

    /**
     * Description :vivo应用商店
     */
    private static boolean checkVivoMarket() {
        return hasAppInstalled(App.get(), "com.bbk.appstore");
    }

    /**
     * @Description 三星GalaxyApps应用商店
     */
    public static boolean checkSamsungMarket() {
        return hasAppInstalled(App.get(), "com.sec.android.app.samsungapps");
    }

    /**
     * Description :华为应用市场是否存在
     */
    private static boolean checkHuaweiMarket() {
        return hasAppInstalled(App.get(), "com.huawei.appmarket");
    }

    /**
     * Description :豌豆荚应用市场
     */
    private static boolean checkWandoujiaMarket() {
        return hasAppInstalled(App.get(), "com.wandoujia.phoenix2");
    }

    /**
     * Description :百度手机助手
     */
    private static void openBaiduMarket(String pack) {
        // Each openXxxMarket wrapper passes one store's package to openMarket(String, String),
        // which builds a market: details URI limited to that store.
        openMarket(pack, "com.baidu.appsearch");
    }

    /**
     * Description :360手机助手
     */
    private static void openQihooMarket(String pack) {
        openMarket(pack, "com.qihoo.appstore");
    }

    /**
     * Description : 应用宝应用市场
     */
    private static void openTencentMarket(String pack) {
        openMarket(pack, "com.tencent.android.qqdownloader");
    }

    /**
     * Description : 小米应用市场
     */
    private static void openXiaoMiMarket(String pack) {
        openMarket(pack, "com.xiaomi.market");
    }

    /**
     * Description : google应用市场
     */
    private static void openGoogleMarket(String pack) {
        openMarket(pack, "com.android.vending");
    }

    /**
     * Description : 豌豆荚应用市场
     */
    private static void openWandoujiaMarket(String pack) {
        openMarket(pack, "com.wandoujia.phoenix2");
    }

    /**
     * Description : oppo应用市场
     */
    public static void openOppoMarket(String key) {
        // Builds the store URI for key, adding ref and token from a JSON list kept by
        // MarketManager when both are configured. Any missing piece falls back to plainUri, which
        // has only id and caller. Exceptions, including Gson failures on malformed JSON or a
        // failed activity start, are printed and swallowed.
        try {
            String data = MarketManager.get().getOppoOpenAppData();
            Uri plainUri = Uri.parse("market://details?id=" + key + "&caller=" + App.get().packName);
            //没有配置ref 直接跳主页
            if (TextUtils.isEmpty(data)) {
                openMarket(plainUri);
                return;
            }
            // Parses the JSON into OppoAppBean entries, each of which may carry appKey, token and
            // ref.
            List<OppoAppBean> refKeys = new Gson().fromJson(data, new TypeToken<List<OppoAppBean>>() {
            }.getType());
            if (refKeys == null || refKeys.size() == 0) {
                openMarket(plainUri);
                return;
            }
            String token = "";
            boolean findTokenFlag = false;
            // Finds this app's own entry by packName to get the token. The loop does not break, so
            // with duplicate entries the last match wins. Example: [{appKey: own package, token:
            // "t"}, {appKey: "a.b", ref: "r"}] gives token "t".
            for (OppoAppBean bean : refKeys) {
                if (TextUtils.equals(App.get().packName, bean.appKey)) {
                    token = bean.token;
                    findTokenFlag = true;
                }
            }
            //自己没有配置不跳
            if (!findTokenFlag || TextUtils.isEmpty(token)) {
                openMarket(plainUri);
                return;
            }


            boolean findRefFlag = false;
            String ref = "";


            // Finds the target app's entry by key to get ref; again the last match wins.
            // Continuing the example, key "a.b" gives ref "r".
            for (OppoAppBean bean : refKeys) {
                if (TextUtils.equals(bean.appKey, key)) {
                    ref = bean.ref;
                    findRefFlag = true;
                }
            }
            if (!findRefFlag || TextUtils.isEmpty(ref)) {
                //还是不配置ref 跳主页
                openMarket(plainUri);
                return;
            }

            openMarket(Uri.parse("market://details?id=" + key.trim() + "&ref=" + ref.trim()
                    + "&caller=" + App.get().packName + "&token=" + token.trim()
            ));
        } catch (Exception e) {

            e.printStackTrace();


        }
    }

    /**
     * Opens uri only in the fixed store package set below, not in any handler. Only openOppoMarket
     * calls it. Nothing here catches a start failure, so it reaches the caller's catch.
     */
    private static void openMarket(Uri uri) {
        if (ShellCmdBuilder.isCmdStartActivity()) {
            ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setDataUri(uri.toString())
                    .setPackage("com.oppo.market")
                    .execShellCmd();
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            intent.setPackage("com.oppo.market");
            App.get().startActivity(intent);
        }
    }

    /**
     * Description : vivo应用市场
     */
    private static void openVivoMarket(String pack) {
        openMarket(pack, "com.bbk.appstore");
    }

    /**
     * @Description 三星GalaxyApps应用商店
     */
    private static void openSamsungMarket(String pack) {
        try {
            // Builds an http details URL for pack and sends it to an explicit activity class of
            // the store, not just its package, on both start paths. Failures are printed and
            // swallowed.
            final Uri uri = Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=" + pack);
            if (ShellCmdBuilder.isCmdStartActivity()) {
                ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setDataUri(uri.toString())
                        .setComponent("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main")
                        .execShellCmd();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.get().startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Description : 华为应用市场
     */
    private static void openHuaweiMarket(String pack) {
        // Uses the store's own detail action, with the package name in the APP_PACKAGENAME extra,
        // instead of a market: URI. Unlike the other openers it has no ShellCmdBuilder path.
        try {
            Intent intent = new Intent();
            intent.setAction("com.huawei.appmarket.intent.action.AppDetail");
            intent.setPackage("com.huawei.appmarket");
            Bundle bundle = new Bundle();
            bundle.putString("APP_PACKAGENAME", pack);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openMarket(String pack, String marketPackageName) {
        try {
            // pack is trimmed and sent as the id parameter, with this app's packName as caller.
            // openLinkForGoogle passes a longer string here, so everything after the package
            // becomes extra query text. Both start paths set FLAG_ACTIVITY_NEW_TASK, which Android
            // needs when the start does not come from an Activity.
            Uri uri = Uri.parse("market://details?id=" + pack.trim() + "&caller=" + App.get().packName);
            if (ShellCmdBuilder.isCmdStartActivity()) {
                ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setDataUri(uri.toString())
                        .setPackage(marketPackageName)
                        .execShellCmd();
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                intent.setPackage(marketPackageName);
                App.get().startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description : 检测某个应用是否安装
     */
    private static boolean hasAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            // Flags 0 only test presence. NameNotFoundException means the package is not
            // installed; it is logged, and the result is false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            LogUtil.d(packageName + "is not exist");
        }
        if (packageInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * 手机中是否有可以打开market://链接的组件
     */
    private static boolean hasAnyMarketInstalled() {
        Intent intent = new Intent();
        // The fixed id does not depend on the request; the query asks which activities can view
        // market: details links. MATCH_DEFAULT_ONLY keeps only activities that accept the default
        // category, which are the ones a plain startActivity can reach.
        intent.setData(Uri.parse("market://details?id=android.browser"));
        List<ResolveInfo> list = App.get().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !(list.size() == 0);
    }

    /**
     * 打开推广应用：已安装则启动，已下载则安装，否则按应用商店或链接类型处理
     */
    public static void openLink(String linkUrl, String pack, String adId, String adInfo, Integer openType) {
        // Handles a click on a promoted app in this order: one-second throttle, report through
        // ADUtil, launch if installed, install if already downloaded, stop if offline, store link
        // with referrer for international builds, then the store path or openLinkByType. Every
        // step that acts returns, so at most one of them runs.
        LogUtil.e("openLink = " + adInfo);
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastTimeOpenLink < 1000) {
            return;
        }
        // The stamp is set before the remaining checks, so a click that later stops for lack of
        // network still blocks clicks for the next second.
        lastTimeOpenLink = currentTimeMillis;
        //应用内点击跳转向后台发送信息
        ADUtil.sendAiolosWithInfo(adInfo, pack);
        //检查是否已经安装该应用，如果安装则直接打开
        if (ApkUtil.isInstalled(pack)) {
            ApkUtil.launchApp(pack, false);
            return;
        }
        //检查是否已经下载过，如果下载过直接安装
        if (ApkUtil.isDownloaded(pack)) {
            ApkUtil.installApkWithInfo(pack, adInfo);
            return;
        }
        //检查网络状态
        if (!NetUtil.isNetActive()) {
            return;
        }
        //国际版处理
        pack = pack.trim();
        // pack is trimmed only here, so the installed and downloaded checks above get it as given.
        if (ApkUtil.isInternationalApp()) {
            openLinkForGoogle(pack, adInfo);
            return;
        }
        // On the store path the tip dialog may replace opening the store. Otherwise openType
        // chooses between direct download, any store or a browser.
        if (checkDownloadMarket()) {
            openMarketOrTip(pack, adId, adInfo);
        } else {
            LogUtil.t("openlink url = " + linkUrl);
            openLinkByType(linkUrl, pack, adId, adInfo, openType);
        }
    }

    /**
     * Variant of openLink that shares the throttle but sends no report and skips the installed
     * check. A downloaded file is installed through installApkInSDCard, and on the store path the
     * channel store opens without the tip dialog. pack is not trimmed here.
     */
    public static void updateLink(String linkUrl, String pack, String adId, String adInfo, Integer openType) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastTimeOpenLink < 1000) {
            return;
        }
        lastTimeOpenLink = currentTimeMillis;
        //检查是否已经下载过，如果下载过直接安装
        if (ApkUtil.isDownloaded(pack)) {
            //安装已经下载好的文件
            ApkUtil.installApkInSDCard(pack);
            return;
        }
        //检查网络状态
        if (!NetUtil.isNetActive()) {
            return;
        }
        //国际版处理
        if (ApkUtil.isInternationalApp()) {
            openLinkForGoogle(pack, adInfo);
            return;
        }
        if (checkDownloadMarket()) {
            openDownloadMarket(pack);
        } else {
            openLinkByType(linkUrl, pack, adId, adInfo, openType);
        }
    }

    /**
     * Takes a SystemDownloadListener for direct downloads and has no throttle. adInfo is parsed as
     * ADMediaBean only to read its ad position: position "7" passes "7|selfad" to openMarketOrTip
     * as its adInfo, and any other position passes "". The dialog decision therefore sees this
     * string, not the raw adInfo.
     */
    public static void openLink4WebBox(String linkUrl, String pack, String adId, String adInfo, SystemDownloadListener listener) {
        pack = pack.trim();
        //区分商店下载和直接下载，商店下载时根据广告位决定弹窗类型
        Gson gson = new Gson();
        ADMediaBean adMediaBean = gson.fromJson(adInfo, ADMediaBean.class);

        if (checkDownloadMarket()) {
            openMarketOrTip(pack, adId, TextUtils.equals("7", adMediaBean.getAdPos()) ? "7|selfad" : "");
        } else {
            downloadDirect(linkUrl, pack, adId, adInfo, listener);
        }
    }

    /**
     * Description :判断商店存不存在
     */
    private static boolean isMarketExistWithChannel() {
        // Channels with no case here, including A005, A030 and unknown codes, give false, which
        // makes checkDownloadMarket false for them.
        String channel = App.get().channel;
        boolean checkResult = false;
        switch (channel) {
            case "A001":
                checkResult = checkBaiduMarket();
                break;
            case "A002":
                checkResult = checkQihooMarket();
                break;
            case "A003":
                checkResult = checkTencentMarket();
                break;
            case "A004":
                checkResult = checkXiaoMiMarket();
                break;
            case "A006":
                checkResult = checkWandoujiaMarket();
                break;
            case "A022":
                checkResult = checkSamsungMarket();
                break;
            case "A017":
                checkResult = checkVivoMarket();
                break;
            case "A016":
                checkResult = checkOppoMarket();
                break;
            case "A023_SDK":
            case "A023":
                checkResult = checkHuaweiMarket();
                break;
        }
        return checkResult;
    }

    /**
     * Default for "download_state" when nothing is saved: "2" for the listed channels and "1" for
     * all others. A023_SDK is not listed, so it gets "1" while A023 gets "2".
     */
    private static String getDefalutDlState() {
        String channel = App.get().channel;
        switch (channel) {
            case "A002"://360
            case "A004"://小米
            case "A023"://华为
            case "A016"://OPPO
            case "A017"://vivo
            case "A022"://三星
                return "2";
            default:
                return "1";
        }
    }

    //打开谷歌商店链接
    public static void openLinkForGoogle(String pack, String adInfo) {
        // Builds pack plus a referrer query and opens it in the store package checked by
        // checkGoogleMarket. When that store is missing, the same string goes to openOtherMarket.
        if (TextUtils.isEmpty(pack)) {
            return;
        }
        StringBuilder url = new StringBuilder();
        // An adInfo starting with "900_" supplies utm_source from the text after the prefix, so
        // "900_banner" gives "banner"; anything else uses "其他". %3D and %26 are the percent codes
        // for = and &, which keeps the whole referrer inside one parameter value.
        if (!TextUtils.isEmpty(adInfo) && adInfo.startsWith("900_")) {
            url.append(pack)
                    .append("&referrer=utm_source%3D")
                    .append(adInfo.substring("900_".length(),
                            adInfo.length()));
        } else {
            url.append(pack)
                    .append("&referrer=utm_source%3D")
                    .append("其他");
        }
        // Example with pack "a.b", adInfo "900_x" and channel A005:
        // a.b&referrer=utm_source%3Dx%26utm_medium%3DA005%26utm_campaign%3D<packName>%26utm_term%3D<versionName>.
        // openMarket then places this after id=.
        url.append("%26utm_medium%3D")
                .append(App.get().channel)
                .append("%26utm_campaign%3D")
                .append(App.get().packName)
                .append("%26utm_term%3D")
                .append(App.getAppInfo().getVersionName());
        LogUtil.t(url.toString());
        if (checkGoogleMarket()) {
            LogPao.addAdLog("utm跟踪:" + url);
            openGoogleMarket(url.toString());
        } else {
            openOtherMarket(url.toString());
        }
    }

    /**
     * 根据链接的跳转方式来适配跳转
     */
    private static void openLinkByType(String linkUrl, String pack, String adId, String adInfo, int openType) {
        switch (openType) {
            case OPENTYPE_JALNOREN:
                downloadDirect(linkUrl, pack, adId, adInfo);
                break;
            case OPENTYPE_THIRD:
                openOtherMarket(pack);
                break;
            case OPENTYPE_PAGE:
                ApkUtil.openBrowser(linkUrl, 0);
                break;
        }
    }

    private static void downloadDirect(String linkUrl, String pack, String adId, String adInfo) {
        // Direct download needs the download manager enabled plus a non-empty linkUrl and adId.
        // Otherwise it falls back to any store through openOtherMarket.
        if (ApkUtil.downloadManagerIsEnabled() && !TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(adId)) {
            ApkDownloadManager.get().download(linkUrl, pack, adId, adInfo);
        } else {
            openOtherMarket(pack);
        }
    }

    /**
     * Same as the overload above, but hands listener to ApkDownloadManager; openLink4WebBox uses
     * this one.
     */
    private static void downloadDirect(String linkUrl, String pack, String adId, String adInfo, SystemDownloadListener listener) {
        if (ApkUtil.downloadManagerIsEnabled() && !TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(adId)) {
            ApkDownloadManager.get().download(linkUrl, pack, adId, adInfo, listener);
        } else {
            openOtherMarket(pack);
        }
    }

    /**
     * 打开其它市场
     */
    public static void openOtherMarket(final String appKey) {
        // Opens pack's details in whatever store handles market: links, letting the system choose.
        // If no such store exists, it opens the web store page in a browser instead. The work is
        // posted through UIUtil.runOnUiThread, so it runs later and the outer catch covers only
        // the posting.
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        try {
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Uri uri = Uri.parse("market://details?id=" + appKey.trim());
                    if (hasAnyMarketInstalled()) {
                        //有可以打开market://的组件，直接打开应用市场
                        if (ShellCmdBuilder.isCmdStartActivity()) {
                            ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW)
                                    .setDataUri(uri.toString())
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .execShellCmd();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.get().startActivity(intent);
                        }
                    } else {
                        // 没有应用市场，我们通过浏览器跳转到Market
                        uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appKey.trim());
                        // Only this web fallback has its own catch, which shows the
                        // bb_network_not_available string as a long toast.
                        try {
                            if (ShellCmdBuilder.isCmdStartActivity()) {
                                ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW)
                                        .setDataUri(uri.toString())
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .execShellCmd();
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(uri);
                                App.get().startActivity(intent);
                            }

                        } catch (Exception e) {
                            ToastUtil.toastLong(UIUtil.getString("bb_network_not_available"));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getBoxMask() {
        // Returns "1" when the store path is off and NetUtil.isUseTraffic() is false, and "0"
        // otherwise.
        return !checkDownloadMarket() && !NetUtil.isUseTraffic() ? "1" : "0";
    }

}
