/*
 * Runs the interstitial ad waterfall as one shared singleton. requestAd fetches an ordered
 * advertiser list from the config API or falls back to a built-in list, then loadCurrentAd
 * initializes plugins one at a time from index 0. Plugins report back through the
 * IInterstitialCallback methods, and a load failure or unusable entry advances currentIndex.
 * showAd shows the first loaded plugin among entries 0..currentIndex and moves the waterfall on
 * when none is ready. Request results, show outcomes, show counts and show intervals go to
 * AiolosAnalytics.
 */
package com.jalnoren.plugin.interstitial;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.interstitial.api.AdConfigApiHolder;
import com.jalnoren.utils.CountryUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @description 插屏广告控制类
 */
public class InterstitialAdController implements IInterstitialCallback {

    /**
     * Ordered advertiser entries, replaced wholesale by each parsed response or by the fallback
     * list; null until the first request completes.
     */
    private static List<AdConfigItemBean> adConfigItems;
    /**
     * Position of the entry being loaded; showAd and countLoadedAds treat entries 0..currentIndex
     * as already attempted.
     */
    private int currentIndex = 0;
    /**
     * Time of the previous showAd call in milliseconds, or -1 before the first one; used only for
     * the show interval report.
     */
    private long requestStartTime = -1;
    /**
     * Set once a config response with status "1" is parsed and never cleared, so after later
     * fallback requests sendUmAdKey still reports.
     */
    private boolean requestSucceeded = false;

    private InterstitialAdController() {
    }

    private static final class SingletonHolder {
        /**
         * The JVM's class initialization creates this once, on the first getInstance call, even
         * across threads.
         */
        private static final InterstitialAdController instance = new InterstitialAdController();
    }

    @Override
    public void loadSuccess(String name) {
        LogUtil.inter(name + " loadSuccess");
    }

    @Override
    public void loadFailure(String name) {
        // A failed load moves straight on to initializing the next entry, while loadSuccess only
        // logs, so the chain stops at the first plugin that loads.
        skipToNextAd(name + " loadFailure");

    }

    @Override
    public void sendUmAdKey(String name, String msg) {
        if (requestSucceeded) {
            AiolosAnalytics.get().recordEvent("3378148c-9de9-4bdb-a54d-a24359008c95", name, msg);
            LogUtil.inter(name + " sendUmAdKey " + msg);
        }
    }

    @Override
    public void sendUmShowCb(String name) {
        LogUtil.inter(name + " sendUmShowCb");

    }

    @Override
    public void sendUmClickCb(String name) {
        // 收集插屏广告点击事件
        AiolosAnalytics.get().recordEvent("74017f15-6a73-4ebe-b2ba-b41ff3be23bc", name);
        LogUtil.inter(name + " sendUmClickCb");
    }

    static InterstitialAdController getInstance() {
        return InterstitialAdController.SingletonHolder.instance;
    }

    void requestAd() {
        // 上报上一个BI数据
        reportPreviousStat();
        LogUtil.inter("广告开始请求");
        // each request walks its list from entry 0
        currentIndex = 0;
        if (NetUtil.isNetActive()) {
            AdConfigApiHolder.getAdConfigApi().fetchAdConfig(UrlUtil.getBIAPData(), App.get().packName,
                    Locale.getDefault().getCountry(), App.get().versionCode + "", "2")
                    .enqueue(new BBCallback<AdConfigBean>() {
                        @Override
                        protected void onFail(String msg) throws Exception {
                            // 请求错误统计
                            handleRequestFailure(-2);
                        }

                        @Override
                        protected void onSuccess(Call<AdConfigBean> call, Response<AdConfigBean> response) throws Exception {
                            LogUtil.inter("BIAP onSuccess");
                            // Only status "1" uses the server list; any other status falls back to
                            // the built-in list with code -1.
                            if (TextUtils.equals(response.body().getStatus(), "1")) {
                                // A missing data entry or "21" key throws here, and so does an
                                // exception while loading the first ad; both go to the fallback
                                // with code -3. An empty list counts as success: 0 is reported and
                                // nothing loads.
                                try {
                                    //21 插屏广告
                                    adConfigItems = response.body().getData().get(0).get("21");
                                    // 上报请求结果
                                    reportRequestResult(adConfigItems.size());
                                    // 标记位，广告请求成功
                                    requestSucceeded = true;
                                    // 加载第0个广告
                                    loadCurrentAd();
                                } catch (Exception e) {
                                    handleRequestFailure(-3);
                                }
                            } else {
                                // 请求错误统计
                                handleRequestFailure(-1);
                            }
                        }
                    });
        } else {
            // 无网络错误统计
            handleRequestFailure(-99);
        }
    }

    /**
     * 请求广告失败
     */
    private void handleRequestFailure(int errorCode) {
        // 上报请求结果
        reportRequestResult(errorCode);
        // 构建广告集合
        adConfigItems = buildAdConfigs();
        // 加载第0个广告
        loadCurrentAd();
    }

    /**
     * 加载当前广告
     */
    private void loadCurrentAd() {
        // 加载当前广告
        LogUtil.inter("初始化第 " + currentIndex + " 个广告");
        // Recursion through skipToNextAd ends here or at the bound check below, so each call walks
        // forward until one plugin is initialized or the list runs out.
        if (!hasAdConfigs()) {
            return;
        }
        // Stepping back leaves currentIndex on the last entry, so showAd still scans the whole
        // list; e.g. with four entries all skipped, the index reaches 4 and returns to 3.
        if (currentIndex >= adConfigItems.size()) {
            // 表示全部广告加载结束 currentIndex退回一位
            currentIndex = currentIndex - 1;
            LogUtil.inter("广告标识越界");
            return;
        }
        AdConfigItemBean bean = adConfigItems.get(currentIndex);
        // 获取adType
        String adType = bean.getAdvertiserType();
        if (TextUtils.isEmpty(adType)) {
            skipToNextAd("adtype null");
            return;
        }
        // 欧美区限制广告商的使用
        if (isAdTypeBlocked(adType)) {
            skipToNextAd("adtype can't use");
            return;
        }
        // 获取插件名
        final String name = AdvertiserNames.getAdvertiserName(adType);
        if (TextUtils.isEmpty(name)) {
            skipToNextAd("name null");
            return;
        }
        // 保存广告商名称
        bean.setAdvertiserName(name);
        final IInterstitial plugin = (IInterstitial) PluginUtil.INSTANCE.getPlugin(name);
        // A missing plugin, or one whose check fails, is skipped like any other unusable entry.
        if (plugin != null && plugin.check()) {
            LogUtil.inter("初始化 " + name + " 广告");
            //插屏广告id id
            final String appId = adConfigItems.get(currentIndex).getAdAppId();
            //插屏广告id 广告位id
            final String unitId = adConfigItems.get(currentIndex).getAdUnitId();
            final String adFormat = adConfigItems.get(currentIndex).getAdFormat();
            //子线程转主线程初始化广告
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This controller is passed in as the callback, so the plugin's later
                    // loadFailure advances the waterfall.
                    plugin.init(InterstitialAdController.this, adFormat, appId, unitId);
                }
            });
        } else {
            skipToNextAd(name + " 插件为空");
        }

    }

    public boolean isAdTypeBlocked(String adType) {
        // Blocks only when CountryUtil reports Europe or US, and then only the MOBVISTA, UNITY_ADS
        // and VUNGLE constants of C.AdType; other types pass everywhere.
        return CountryUtil.isEuropeOrUS() && (C.AdType.MOBVISTA.equals(adType) || C.AdType.UNITY_ADS.equals(adType) || C.AdType.VUNGLE.equals(adType));
    }

    /**
     * 跳过当前广告，初始化下一个广告
     */
    private void skipToNextAd(String msg) {
        currentIndex++;
        LogUtil.inter(msg);
        loadCurrentAd();
    }

    /**
     * 判断广告商集合是否有配置
     */
    private boolean hasAdConfigs() {
        return adConfigItems != null && adConfigItems.size() > 0;
    }

    /**
     * 根据条件加载下一个广告
     */
    void loadNextAd() {
        // The bound is the size of adConfigItems. Skips inside loadCurrentAd also advance
        // currentIndex, so the loop can jump entries.
        for (currentIndex++; hasAdConfigs() && currentIndex < adConfigItems.size(); currentIndex++) {
            // Each pass starts another plugin init without waiting for the previous one; e.g. with
            // four entries and currentIndex 1, entries 2 and 3 are initialized and the loop leaves
            // currentIndex at 4.
            loadCurrentAd();
        }
    }

    /**
     * 检查插屏插件
     */
    static void checkPlugins() {
        // Checks the built-in fallback list, not the fetched one, and shows a toast for every
        // advertiser whose plugin is missing or fails check.
        for (AdConfigItemBean bean : buildAdConfigs()) {
            String name = AdvertiserNames.getAdvertiserName(bean.getAdvertiserType());
            IInterstitial plugin = (IInterstitial) PluginUtil.INSTANCE.getPlugin(name);
            if (plugin == null) {
                LogUtil.inter(name + "  插件为空");
                ToastUtil.toastShort(name + "  null");
            } else if (!plugin.check()) {
                LogUtil.inter(name + "  插件异常");
                ToastUtil.toastShort(name + "  error");
            }
        }
    }

    /**
     * 展示广告
     */
    void showAd() {
        reportLoadDuration();
        // 顺序展示广告
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (!hasAdConfigs()) {
                    // 广告集合为空
                    LogUtil.inter("广告数据为空");
                    recordShowFailure();
                    return;
                }
                // 广告类别
                String advertiserType;
                // Scans only the entries already attempted and shows the first loaded one in list
                // order, so earlier advertisers win.
                for (int i = 0; i <= currentIndex && i < adConfigItems.size(); i++) {
                    // 广告商名称
                    String name = adConfigItems.get(i).getAdvertiserName();
                    if (TextUtils.isEmpty(name)) {
                        LogUtil.inter(i + "name null");
                        continue;
                    }

                    advertiserType = adConfigItems.get(i).getAdvertiserType();
                    // 欧美区限制广告商的使用
                    if (isAdTypeBlocked(advertiserType)) {
                        LogUtil.inter(i + " adtype can't use");
                        continue;
                    }

                    String unitId = adConfigItems.get(i).getAdUnitId();
                    IInterstitial plugin = (IInterstitial) PluginUtil.INSTANCE.getPlugin(name);
                    if (plugin != null && plugin.isLoaded()) {
                        // 展示广告
                        LogUtil.inter("展示 " + name + " 广告");
                        // 收集展示成功次数
                        recordShowSuccess(name);
                        plugin.show(unitId);
                        // 收集真实展示次数
                        recordShowCount();
                        // 展示成功
                        return;
                    }
                }
                // 加载当前已加载成功的广告过后，currentIndex 增加1
                recordShowFailure();
                // When nothing is ready, the failure is counted and the next entry is initialized,
                // so repeated show calls move down the list.
                skipToNextAd("展示失败,初始化下一个广告");
            }
        });
    }

    /**
     * 收集展示次数
     */
    private void recordShowCount() {
        // Counts real shows under BIAP_ST until the next requestAd sends and removes the count.
        int count = SpUtil.getInt("BIAP_ST", 0) + 1;
        SpUtil.putInt("BIAP_ST", count);
    }

    /**
     * 构建广告商集合
     */
    private static List<AdConfigItemBean> buildAdConfigs() {
        List<AdConfigItemBean> adConfigs = new ArrayList<>();
        // A BIAP_LEVEL meta-data value of 1 limits the fallback to the type "15" entry; otherwise
        // four types follow in fixed order 15, 8, 18, 17, each of which AdvertiserNames maps.
        if (App.getMetaData().getInt("BIAP_LEVEL", 0) == 1) {
            adConfigs.add(new AdConfigItemBean("15", "2"));
        } else {
            adConfigs.add(new AdConfigItemBean("15", "2"));
            adConfigs.add(new AdConfigItemBean("8", "2"));
            adConfigs.add(new AdConfigItemBean("18", "4"));
            adConfigs.add(new AdConfigItemBean("17", "2"));
        }
        return adConfigs;
    }

    /**
     * 统计广告加载个数
     */
    private int countLoadedAds() {
        int count = 0;
        // Returns -1 when there are no entries; otherwise it counts the entries up to currentIndex
        // whose named plugin reports isLoaded.
        if (!hasAdConfigs()) {
            return -1;
        }
        for (int i = 0; i <= currentIndex && i < adConfigItems.size(); i++) {
            // 广告商名称
            String name = adConfigItems.get(i).getAdvertiserName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            IInterstitial plugin = (IInterstitial) PluginUtil.INSTANCE.getPlugin(name);
            if (plugin != null && plugin.isLoaded()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 收集展示成功次数
     */
    private void recordShowSuccess(String name) {
        AiolosAnalytics.get().recordEvent("df454908-32d9-42af-86d8-8fca5c091e23", name, "展示成功次数");
    }

    /**
     * 收集展示失败次数
     */
    private void recordShowFailure() {
        AiolosAnalytics.get().recordEvent("df454908-32d9-42af-86d8-8fca5c091e23", "jalnoren", "展示失败次数");
    }

    /**
     * 上报请求结果
     */
    private void reportRequestResult(int result) {
        String step;
        // 广告加载数量 adConfigItems.size()
        if (result == -99) {
            step = "无网络";
        } else if (result >= 5) {
            step = "5个以上";
        } else if (result <= -3) {
            step = "-3";
        } else {
            step = result + "";
        }
        AiolosAnalytics.get().recordEvent("ed377c6b-79c5-46e0-bbb5-651c83a3cddb", step);
        LogUtil.inter("插屏请求数据结果:" + step);
    }

    /**
     * 上报上一个BI数据
     */
    private void reportPreviousStat() {
        // The default -1 marks an absent count, so nothing is sent when no show was recorded since
        // the last report.
        int storedCount = SpUtil.getInt("BIAP_ST", -1);
        if (storedCount >= 0) {
            AiolosAnalytics.get().recordEvent("6717d53f-c625-4d02-b5cf-9bbc965a6a10", storedCount + "");
            // 发送后数据清空
            SpUtil.remove("BIAP_ST");
        }

    }

    /**
     * 上传插屏加载时长
     */
    private void reportLoadDuration() {
        if (requestStartTime > 0) {
            long elapsed = System.currentTimeMillis() - requestStartTime;
            String range = "error";
            // Buckets the interval in milliseconds, e.g. 45000 falls in the 30-60 second range;
            // zero or negative elapsed time keeps "error".
            if (elapsed > 0 && elapsed <= 1 * 10 * 1000) {
                range = "0-10秒";
            } else if (elapsed > 1 * 10 * 1000 && elapsed <= 3 * 10 * 1000) {
                range = "10-30秒";
            } else if (elapsed > 3 * 10 * 1000 && elapsed <= 6 * 10 * 1000) {
                range = "30-60秒";
            } else if (elapsed > 6 * 10 * 1000 && elapsed <= 12 * 10 * 1000) {
                range = "1-2分钟";
            } else if (elapsed > 12 * 10 * 1000 && elapsed <= 18 * 10 * 1000) {
                range = "2-3分钟";
            } else if (elapsed > 18 * 10 * 1000 && elapsed <= 24 * 10 * 1000) {
                range = "3-4分钟";
            } else if (elapsed > 24 * 10 * 1000 && elapsed <= 30 * 10 * 1000) {
                range = "4-5分钟";
            } else if (elapsed > 30 * 10 * 1000) {
                range = "5分钟以上";
            }

            AiolosAnalytics.get().recordEvent("a2df0e46-85a2-4628-9159-d3848d80ceb5", range);
        }
        // Reset on every showAd call, so each report covers the time since the previous showAd,
        // shown or not; the first call only starts the clock.
        requestStartTime = System.currentTimeMillis();
    }

}
