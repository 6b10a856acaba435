/*
 * Bridge object whose @JavascriptInterface methods a WebView page can call. It reports installed
 * and not-installed box apps as JSON, picks a mask type, passes event calls to the analytics
 * singletons and opens the share board through UmengSharePao. Subclasses supply the fallback page
 * title and receive install-state updates from installApk. getUrl and the installApk methods carry
 * no @JavascriptInterface annotation, so only Java code can reach them. The stored Context decides
 * whether sharing runs as the main app or as a plugin.
 */
package com.jalnoren.base;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.bean.BoxInfoBean;
import com.jalnoren.bean.ShareDataBean;
import com.jalnoren.managers.ApkDownloadManager;
import com.jalnoren.plugins.pao.BoxPao;
import com.jalnoren.plugins.pao.RePluginPao;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.CodeC;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.downloadutils.InstallInfo;
import com.jalnoren.utils.downloadutils.InstallListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: Js交互操作基类
 */

public abstract class BaseJsOperation {
    /**
     * Read only by openShareBoard, to test for a plugin context and read the orientation.
     */
    private Context mContext;

    protected abstract void updateInstallState(String packageName, String installState);

    protected abstract String getWebTitle();

    /**
     * 构造函数
     *
     * @param context context
     */
    public BaseJsOperation(Context context) {
        this.mContext = context;
    }

    /**
     * 获取APP的信息
     *
     * @return 宝盒的信息
     */
    @JavascriptInterface
    public String getInfo() {
        BoxInfoBean boxInfo = new BoxInfoBean();
        List<String> boxList = BoxPao.getEnjoyData();
        List<String> uninstalledAppList = ApkUtil.getUninstalledAppList();
        List<String> noneUninstalledAppList = new ArrayList<>();
        List<AppInfoBean> appList = ApkUtil.getInstalledAppList();
        // First pass: boxList entries that match an installed package are kept in boxList order;
        // an entry listed twice in boxList is added twice.
        for (int i = 0; i < boxList.size(); i++) {
            for (int j = 0; j < appList.size(); j++) {
                if (boxList.get(i).equals(appList.get(j).getPackageName())) {
                    noneUninstalledAppList.add(boxList.get(i));
                    break;
                }
            }
        }
        // 再加入不在boxList中的已安装应用
        for (int k = 0; k < appList.size(); k++) {
            // Second pass: installed packages not in boxList are appended, and the blank name
            // marks a match. For example, boxList [a, c] and installed [b, c] give [c, b].
            String packageName = appList.get(k).getPackageName();
            for (int t = 0; t < boxList.size(); t++) {
                if (boxList.get(t).equals(appList.get(k).getPackageName())) {
                    packageName = "";
                    break;
                }
            }
            if (!TextUtils.isEmpty(packageName)) {
                noneUninstalledAppList.add(packageName);
            }
        }
        // 已安装的应用宝盒
        List<String> installedAppList = new ArrayList<>();
        // 未安装的应用宝盒
        List<String> boxApps = new ArrayList<>();
        // 1 取出未安装
        for (String pkgName : uninstalledAppList) {
            // Entries from the uninstalled list are checked again and kept only if they are still
            // not installed.
            if (!ApkUtil.isInstalled(pkgName)) {
                boxApps.add(pkgName);
            }
        }
        // 2 取出已安装
        for (String pkgName : noneUninstalledAppList) {
            // Each name is checked again against isInstalled, so an app removed since
            // getInstalledAppList was read is dropped.
            if (ApkUtil.isInstalled(pkgName)) {
                installedAppList.add(pkgName);
            }
        }
        boxInfo.setApps(installedAppList);
        boxInfo.setUninstall(boxApps);
        //项目配置的Appkey
        boxInfo.setAppkey(App.getMetaData().getString("and_aiolos_appkey"));
        //设备ID
        boxInfo.setDeviceId(DeviceUtil.getDeviceId(App.get()));
        //渠道ID
        boxInfo.setChannelId(App.get().channel);
        //当前APP的包名
        boxInfo.setPackName(ApkUtil.dealPackageName(App.get().packName));
        // Serialised with a new Gson on each call.
        return new Gson().toJson(boxInfo);
    }

    /**
     * 获取蒙层类型
     *
     * @return "1"-非空蒙层，"0"-空蒙层
     */
    @JavascriptInterface
    public String getMaskType() {
        // An empty mask, "0", is chosen as soon as either check is true; both must be false to get
        // "1".
        if (MarketUtil.checkDownloadMarket() || NetUtil.isUseTraffic()) {
            return "0";
        } else {
            return "1";
        }
    }

    @JavascriptInterface
    public void recordEvent(String eventName) {
        // This and the recordEvent, startEvent, endEvent and startTrack overloads below pass their
        // arguments unchanged to the AiolosAnalytics singleton and add no checks.
        AiolosAnalytics.get().recordEvent(eventName);
    }

    @JavascriptInterface
    public void recordEvent(String eventName, String eventId) {
        AiolosAnalytics.get().recordEvent(eventName, eventId);
    }

    @JavascriptInterface
    public void recordEvent(String eventName, String eventId, String eventParameter) {
        AiolosAnalytics.get().recordEvent(eventName, eventId, eventParameter);
    }

    @JavascriptInterface
    public void startEvent(String eventName) {
        AiolosAnalytics.get().startEvent(eventName);
    }

    @JavascriptInterface
    public void startEvent(String eventName, String eventId) {
        AiolosAnalytics.get().startEvent(eventName, eventId);
    }

    @JavascriptInterface
    public void startEvent(String eventName, String eventId, String eventParameter) {
        AiolosAnalytics.get().startEvent(eventName, eventId, eventParameter);
    }

    @JavascriptInterface
    public void endEvent(String eventName) {
        AiolosAnalytics.get().endEvent(eventName);
    }

    @JavascriptInterface
    public void startTrack(String eventName, String eventId) {
        AiolosAnalytics.get().startTrack(eventName, eventId);
    }

    @JavascriptInterface
    public void startTrack(String eventName, String eventId, String eventParameter) {
        AiolosAnalytics.get().startTrack(eventName, eventId, eventParameter);
    }

    @JavascriptInterface
    public void startTrack(String eventName, Map<String, String> map) {
        AiolosAnalytics.get().startTrack(eventName, map);
    }

    @JavascriptInterface
    public void startTrack(String eventName, String eventId, Map<String, String> map) {
        AiolosAnalytics.get().startTrack(eventName, eventId, map);
    }

    /**
     * The map arrives as a single string and is passed on as it is, for AiolosAnalytics to
     * interpret.
     */
    @JavascriptInterface
    public void startTrackMap(String eventName, String eventId, String map) {
        AiolosAnalytics.get().startTrackMap(eventName, eventId, map);
    }

    @JavascriptInterface
    public void startTrackMap(String eventName, String map) {
        AiolosAnalytics.get().startTrackMap(eventName, map);
    }

    @JavascriptInterface
    public String getDeviceid(Context context) {
        return AiolosAnalytics.get().getDeviceid(context);
    }

    @JavascriptInterface
    public void setCS(String key, String desKey) {
        // The key pair goes straight to AiolosAnalytics; nothing is kept in this object.
        AiolosAnalytics.get().setCS(key, desKey);
    }

    @JavascriptInterface
    public long getTimeStamp() {
        return AiolosAnalytics.get().getTimeStamp();
    }

    @JavascriptInterface
    public void exitModule(String module) {
        AiolosAnalytics.get().exitModule(module);
    }

    @JavascriptInterface
    public void enterModule(String module) {
        AiolosAnalytics.get().enterModule(module);
    }

    @JavascriptInterface
    public void onExit() {
        AiolosAnalytics.get().onExit();
    }

    @JavascriptInterface
    public void onResume() {
        AiolosAnalytics.get().onResume();
    }

    @JavascriptInterface
    public void onStop() {
        // Unlike the calls around it, onStop goes to Aiolos.getInstance() and not to
        // AiolosAnalytics.
        Aiolos.getInstance().onStop();
    }

    @JavascriptInterface
    public void onPause() {
        AiolosAnalytics.get().onPause();
    }

    @JavascriptInterface
    public void onStart() {
        AiolosAnalytics.get().onStart();
    }

    /**
     * 记录事件
     *
     * @param eventID event ID
     */
    @JavascriptInterface
    public void sendEvent(String eventID) {
        // The sendEvent family goes to UmengAnalytics, a separate channel from the AiolosAnalytics
        // calls above.
        UmengAnalytics.get().sendEvent(eventID);
    }

    /**
     * 记录事件
     *
     * @param eventID event ID
     * @param label   event label
     */
    @JavascriptInterface
    public void sendEvent(String eventID, String label) {
        UmengAnalytics.get().sendEvent(eventID, label);
    }

    /**
     * 记录事件，带参数
     *
     * @param eventID  event ID
     * @param valueKey value key
     * @param value    value
     */
    @JavascriptInterface
    public void sendEventWithMap(String eventID, String valueKey, String value) {
        UmengAnalytics.get().sendEventWithMap(eventID, valueKey, value);
    }

    /**
     * 记录事件，带年龄参数
     *
     * @param eventID event ID
     * @param age     年龄
     */
    @JavascriptInterface
    public void sendEventWithAge(String eventID, String age) {
        UmengAnalytics.get().sendEventWithAge(eventID, age);
    }

    /**
     * 打开分享窗口
     *
     * @param url          分享的链接地址
     * @param title        分享的标题内容
     * @param webTitle     网页标题，为空时使用getWebTitle()
     * @param description  分享的描述
     * @param imageUrl     分享的图片地址
     * @param shareTagList 分享的对应的标签列表
     */
    @JavascriptInterface
    public void openShareBoard(String url, String title, String webTitle, String description, String imageUrl, String shareTagList) {
        ShareDataBean shareDataBean = new ShareDataBean();
        shareDataBean.setShareFromJs(true);
        shareDataBean.setUrl(url);
        shareDataBean.setTitle(title);
        // A null or empty webTitle falls back to the subclass's getWebTitle().
        String webViewTitle = TextUtils.isEmpty(webTitle) ? getWebTitle() : webTitle;
        shareDataBean.setWebViewTitle(webViewTitle);
        shareDataBean.setDescription(description);
        shareDataBean.setImageUrl(imageUrl);
        shareDataBean.setShareTagList(shareTagList);
        String shareDataBeanJson = new Gson().toJson(shareDataBean);
        // appFlag is "1" when mContext is a working plugin context and "0" otherwise. Only the
        // plugin path reports the real orientation; the main app always passes false for portrait.
        String appFlag = "0";
        if (RePluginPao.getInstance().isWorkingPluginContext(mContext)) {
            // 插件
            appFlag = "1";
        }
        if (TextUtils.equals("0", appFlag)) {
            // 主APP
            UmengSharePao.openShare(appFlag, shareDataBeanJson, false);
        } else {
            // 插件
            boolean isPortrait = Configuration.ORIENTATION_PORTRAIT == mContext.getResources().getConfiguration().orientation;
            UmengSharePao.openShare(appFlag, shareDataBeanJson, isPortrait);
        }
    }

    /**
     * 解密得到Url
     *
     * @param key 加密后的字符串
     * @param sk  秘钥
     * @return url地址，失败时为null
     */
    public String getUrl(String key, String sk) {
        // Returns null if decoding throws. The key assigned to the static CodeC.sk stays set after
        // this call returns.
        String url = null;
        try {
            CodeC.sk = sk;//设置秘钥
            url = CodeC.decode(key);
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * 安装APK
     *
     * @param packageName 包名
     * @param url         安装包URL
     */
    public void installApk(String packageName, String url) {
        // Only installComplete reacts: it reports state "3" for the installed package through
        // updateInstallState. startInstall does nothing.
        ApkDownloadManager.get().installPublicApk(packageName, url, new InstallListener() {
            @Override
            public void startInstall(InstallInfo installComponent) {
            }

            @Override
            public void installComplete(InstallInfo installComponent) {
                //更新安装状态
                updateInstallState(installComponent.getPackageName(), "3");
            }
        });
    }

    /**
     * 安装APK
     *
     * @param packageName      包名
     * @param downLoadPagkage  安装包URL
     * @param downloadListener 安装监听事件
     */
    public void installApk(String packageName, String downLoadPagkage, InstallListener downloadListener) {
        // The caller's listener is used as given, and updateInstallState is not called on this
        // path.
        ApkDownloadManager.get().installPublicApk(packageName, downLoadPagkage, downloadListener);
    }
}
