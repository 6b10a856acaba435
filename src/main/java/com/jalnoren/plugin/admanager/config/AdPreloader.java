/*
 * Fetches the ad, media, third-party ad and payment switches for this app, stores them as one flat
 * string map through SpUtil, and reports each switch to analytics. preload enqueues the POST with
 * channel, package, language, device maker and version. On success, handleSwitch runs before
 * callback.onReady, so any stored values are in place when the caller is told. handleSwitch does
 * nothing unless the status is "1" and data is present, yet onReady is still called in those
 * cases. Each build method turns one section of the response into fixed key names.
 */
package com.jalnoren.plugin.admanager.config;

import com.jalnoren.app.App;
import com.jalnoren.bean.OpenTypeBean;
import com.jalnoren.dl.BaseManager;
import com.jalnoren.plugin.admanager.callback.ReadyCallback;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class AdPreloader {

    /**
     * Holds the single instance, created when getInstance first touches this holder.
     */
    private static class Holder {
        private static final AdPreloader INSTANCE = new AdPreloader();
    }

    public static AdPreloader getInstance() {
        return Holder.INSTANCE;
    }

    private AdPreloader() {
    }

    /**
     * 预加载广告开关信息
     *
     * @param callback 解析完毕后回调
     */
    public void preload(ReadyCallback callback) {
        String openTypeUrl = UrlUtil.getAdSwitchUrl();
        String channel = App.get().channel;
        String packName = App.get().packName;
        String language = "" + UIUtil.getLanguageInt();
        String manufacturer = UIUtil.getDeviceManufacturer();
        LogUtil.e("requestOpenType data = 2|" + channel + "|" + packName + "|" + language + "|" + manufacturer + "|" + App.get().versionCode);
        LogUtil.ad("request ad switch", 2);
        // Exactly one callback fires per request: onReady after a response, or onFail with a
        // message after a failure.
        BaseManager.get()
                .postOpenType(openTypeUrl, "2", App.get().channel,
                        App.get().packName, "" + UIUtil.getLanguageInt(),
                        UIUtil.getDeviceManufacturer(), "" + App.get().versionCode)
                .enqueue(new BBCallback<OpenTypeBean>() {

                    @Override
                    public void onSuccess(Call<OpenTypeBean> call, Response<OpenTypeBean> response) {
                        LogUtil.ad("request ad switch success", 2);
                        handleSwitch(response.body());
                        // 通知分发
                        callback.onReady();
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtil.ad("request ad switch fail", 2);
                        // The message from the network layer is dropped, and the caller always
                        // gets the same fixed text.
                        callback.onFail("request ad switch fail");
                    }
                });
    }

    private void handleSwitch(OpenTypeBean body) {
        if ("1".equals(body.getStatus())) {
            // 打印请求回来的广告开关信息
            Gson gson = new Gson();
            String json = gson.toJson(body, OpenTypeBean.class);
            LogUtil.ad(json, 3);
            // 缓存广告开关信息
            OpenTypeBean.DataBean data = body.getData();
            if (data != null) {
                // The sections are merged in the order ad, media, third-party, pay, so a key
                // present in two sections keeps the later value. For example, "pay4ad_state" is
                // written by both media and pay, and the pay value is the one stored.
                Map<String, String> adMaps = new HashMap<>();
                OpenTypeBean.DataBean.AdBean ad = data.getAd();
                OpenTypeBean.DataBean.MediaBean media = data.getMedia();
                OpenTypeBean.DataBean.ThirdAdBean thirdAd = data.getThirdAd();
                OpenTypeBean.DataBean.PayBean pay = data.getPay();
                Map<String, String> adMap = buildAdMap(ad);
                Map<String, String> mediaMap = buildMediaMap(media);
                Map<String, String> thirdAdMap = buildThirdAdMap(thirdAd);
                Map<String, String> payMap = buildPayMap(pay);
                adMaps.putAll(adMap);
                adMaps.putAll(mediaMap);
                adMaps.putAll(thirdAdMap);
                adMaps.putAll(payMap);
                // 存储开关数据
                SpUtil.putStringMap(adMaps);
                // 上报开关数据
                reportMap("直客", adMap);
                // Reporting uses the per-section maps, not the merged one, so both pay4ad_state
                // values are reported, one under 自媒体 and one under 支付.
                reportMap("自媒体", mediaMap);
                reportMap("第三方广告", thirdAdMap);
                reportMap("支付", payMap);
            }
        }
    }

    private void reportMap(String name, Map<String, String> map) {
        // Sends one event per entry, labelled with the section name and "key_value". For example,
        // ad_banner set to "1" under 直客 is sent as ad_banner_1, and a null value is concatenated
        // as "null".
        for (Map.Entry<String, String> entry : map.entrySet()) {
            UmengAnalytics.get().sendEventWithMap("D56965EB25FC413890D66E3A2FFDC85D", name, entry.getKey() + "_" + entry.getValue());
        }
    }

    private Map<String, String> buildAdMap(OpenTypeBean.DataBean.AdBean ad) {
        Map<String, String> map = new HashMap<>();
        // Keys here carry the ad_ prefix, which keeps them apart from the media section's
        // unprefixed keys such as banner.
        map.put("ad_banner", ad.getBanner());
        map.put("ad_startup_state", ad.getStartUp());
        map.put("ad_infix_state", ad.getInfix());
        map.put("ad_parent_banner_state", ad.getParentBanner());
        map.put("ad_paster_state", ad.getPaster());
        map.put("ad_rest_state", ad.getRest());
        map.put("ad_unlock_state", ad.getUnlock());
        map.put("ad_custom_state", ad.getCustom());
        return map;
    }

    private Map<String, String> buildMediaMap(OpenTypeBean.DataBean.MediaBean media) {
        Map<String, String> map = new HashMap<>();
        // Key names here have no section prefix, so they share the flat store with the other
        // sections by name alone.
        map.put("banner", media.getBanner());
        map.put("startup_state", media.getStartUp());
        map.put("shutdown_state", media.getShutDown());
        map.put("infix_state", media.getInfix());
        map.put("welcome_re_state", media.getWelcomeRe());
        map.put("game_re_state", media.getGameRe());
        map.put("push_state", media.getPush());
        map.put("box_state", media.getBox());
        map.put("introduction_state", media.getIntroduction());
        map.put("natural_state", media.getNatural());
        map.put("mv_re_state", media.getMvRe());
        map.put("download_state", media.getDonwloadType());
        map.put("pay4ad_state", media.getPay4Ad());
        map.put("ad_wall_state", media.getAdWallState());
        map.put("box_style", media.getBoxStyle());
        return map;
    }

    private Map<String, String> buildThirdAdMap(OpenTypeBean.DataBean.ThirdAdBean thirdAd) {
        Map<String, String> map = new HashMap<>();
        // Third-party switches use the thirdad_ prefix to stay separate from the ad_ and media
        // keys.
        map.put("thirdad_banner_state", thirdAd.getBanner());
        map.put("thirdad_startup_state", thirdAd.getStartUp());
        map.put("thirdad_network_state", thirdAd.getNetWork());
        return map;
    }

    private Map<String, String> buildPayMap(OpenTypeBean.DataBean.PayBean pay) {
        Map<String, String> map = new HashMap<>();
        // This pay4ad_state is the one kept in storage, because this map is merged last.
        map.put("pay4ad_state", pay.getPayState());
        map.put("ali_pay_state", pay.getAliPayState());
        map.put("baidu_pay_state", pay.getBdPayState());
        map.put("weixin_pay_state", pay.getWxPayState());
        return map;
    }

}
