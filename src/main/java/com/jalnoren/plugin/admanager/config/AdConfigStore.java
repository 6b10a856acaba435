/*
 * Fetches the ad configuration for this app's package, channel, version, language and device
 * maker, and hands the parsed banner and startup lists to an AdConfigListener. requestConfig
 * stores the listener and enqueues the POST. The response callback checks the status, takes the
 * first entry of the data list, and routes key "17" to the banner callback and key "1" to the
 * startup callback. getDefaultItem supplies a fallback item chosen by channel.
 */
package com.jalnoren.plugin.admanager.config;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.dl.BaseManager;
import com.jalnoren.plugin.admanager.callback.AdConfigListener;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 请求、分发广告配置信息
 */
public class AdConfigStore {

    /**
     * 结果监听器
     */
    private AdConfigListener listener;

    private static class Holder {
        private static final AdConfigStore INSTANCE = new AdConfigStore();
    }

    public static AdConfigStore getInstance() {
        return Holder.INSTANCE;
    }

    private AdConfigStore() {
    }

    /**
     * 按渠道获取默认的广告配置项
     */
    public static AdConfigItemBean getDefaultItem() {
        // Channels A023_SDK, A017 and A016 get ("0", "7"), and A023 gets ("12", "7"). Any other
        // channel, including a null one, gets ("2", "7").
        if ("A023_SDK".equals(App.get().channel) || "A017".equals(App.get().channel)
                || "A016".equals(App.get().channel)) {
            return new AdConfigItemBean("0", "7");
        } else if ("A023".equals(App.get().channel)) {
            return new AdConfigItemBean("12", "7");
        } else {
            return new AdConfigItemBean("2", "7");
        }
    }

    /**
     * 请求广告配置，并分发回调。
     */
    public void requestConfig(final AdConfigListener listener) {
        // 设置监听
        this.listener = listener;
        // 请求广告配置
        String adConfigUrl = UrlUtil.getAdConfigUrl();
        String packName = App.get().packName;
        String channel = App.get().channel;
        String versionCode = "" + App.get().versionCode;
        String language = "" + UIUtil.getLanguageInt();
        String manufacturer = UIUtil.getDeviceManufacturer();
        LogUtil.ad("request ad config", 2);
        BaseManager.get().postSDKKey(adConfigUrl, "2", packName, versionCode, channel,
                language, manufacturer).enqueue(new BBCallback<AdConfigBean>() {
            @Override
            protected void onSuccess(Call<AdConfigBean> call, Response<AdConfigBean> response) {
                LogUtil.t("requestAdConfig onSuccess");
                AdConfigBean adConfigBean = response.body();
                // Only status "1" is parsed; any other status reports "response code error".
                if ("1".equals(adConfigBean.getStatus())) {
                    // 打印请求回来的广告配置信息
                    Gson gson = new Gson();
                    String json = gson.toJson(adConfigBean, AdConfigBean.class);
                    LogUtil.ad(json, 2);
                    // 配置信息赋值
                    if (adConfigBean.getData() != null && !adConfigBean.getData().isEmpty()) {
                        // Only the first map of the data list is read, and its key "17" holds the
                        // banner items.
                        List<AdConfigItemBean> banner = adConfigBean.getData().get(0).get("17");
                        if (banner == null || banner.isEmpty()) {
                            // An empty or missing banner list reports an error but does not stop
                            // the startup dispatch below, so one response can produce both onError
                            // and onStartupParsed.
                            listener.onError("response banner data empty");
                        } else {
                            dispatchBanner(banner);
                        }
                        // If key "1" is absent, get returns null and that null is passed on to
                        // onStartupParsed.
                        dispatchStartup(adConfigBean.getData().get(0).get("1"));
                    } else {
                        listener.onError("response data empty");
                    }
                } else {
                    listener.onError("response code error");
                }
            }

            @Override
            protected void onFail(String msg) {
                LogUtil.t("requestAdConfig onFail");
                listener.onError("request ad fail");
            }
        });
    }

    /**
     * 分发开屏广告
     */
    private void dispatchStartup(List<AdConfigItemBean> adConfigItemBeans) {
        // Reads the field, so it reaches the listener stored by the latest requestConfig call,
        // while the error paths use the listener passed to the call that issued this request.
        listener.onStartupParsed(adConfigItemBeans);
    }

    /**
     * 分发 Banner 广告
     */
    private void dispatchBanner(List<AdConfigItemBean> adConfigItemBeans) {
        listener.onBannerParsed(adConfigItemBeans);
    }
}
