/*
 * Requests the ad list for one ad position, decrypts and parses the reply, and sends the result
 * either to online ad handling or to a local fallback. One lazily created instance serves all
 * callers. ApkUtil.isInternationalApp picks both the Pao that receives the data and the analytics
 * service that records the request, success and error events. Every status other than "1", and
 * every parse or network failure that reaches the catch or onFail, ends in handleLocalData.
 */
package com.jalnoren.plugin.admanager.config;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.JsonInfoBean;
import com.jalnoren.dl.BaseManager;
import com.jalnoren.plugin.admanager.bean.RequestJsonBean;
import com.jalnoren.plugin.admanager.callback.SimpleCallback;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 请求广告接口
 */
public class AdListLoader {

    /**
     * Private, so getInstance is the only way to get the instance.
     */
    private AdListLoader() {

    }

    public static AdListLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initialises this holder class on the first getInstance call, so the instance is
     * built lazily and only once, without explicit locking.
     */
    private static class InstanceHolder {
        private static final AdListLoader INSTANCE = new AdListLoader();
    }

    /**
     * Returns at once, and the reply arrives later in the enqueued callback. The three request
     * values go unchanged to postADList. The callback is used only when the server rejects the
     * token.
     */
    public void requestAdList(final String adPosition, final String encryptedParams, final String tokenId, final String encryptedKey, final SimpleCallback callback) {

        // Recorded before the call is sent, so every attempt is counted, including those that
        // later fail.
        recordRequestEvent();

        String jsonUrl = UrlUtil.getUrl4Json();
        BaseManager.getStringInstance()
                .postADList(jsonUrl, encryptedParams, tokenId, encryptedKey)
                .enqueue(new BBCallback<String>() {
                    @Override
                    protected void onSuccess(Call<String> call, Response<String> response) {
                        try {
                            LogUtil.t(response.body());
                            // The body is decrypted before Gson sees it, because the reply is not
                            // plain JSON.
                            String data = TokenRequester.getInstance().decryptData(response.body());
                            Gson gson = new Gson();
                            RequestJsonBean bean = gson.fromJson(data, RequestJsonBean.class);
                            if (bean == null || bean.getStatus() == null) {
                                // An answer that does not decrypt gives "", which parses to null.
                                throw new JsonSyntaxException("no status: " + data);
                            }
                            LogUtil.t(bean.toString());

                            // Each non-success status gets its own error code. Status "0" records
                            // "-994", statuses 1007 to 1009 record "-997_" plus the status, and
                            // any other status records "-996_" plus the status. For example,
                            // status "1234" records "-996_1234".
                            switch (bean.getStatus()) {
                                case "1":
                                    // 加载成功
                                    handleAdData(bean.getData(), adPosition);
                                    break;
                                case "0":
                                    // 加载失败
                                    recordErrorEvent("-994");
                                    handleLocalData(adPosition);
                                    break;
                                case "1007":
                                case "1008":
                                case "1009":
                                    recordErrorEvent("-997_" + bean.getStatus());
                                    // The server refused the token: onDone gets a new one, not the stored.
                                    TokenRequester.getInstance().clearToken();
                                    callback.onDone();
                                    handleLocalData(adPosition);
                                    break;
                                default:
                                    recordErrorEvent("-996_" + bean.getStatus());
                                    handleLocalData(adPosition);
                                    break;
                            }
                        } catch (JsonSyntaxException e) {
                            // Also reached by the JsonSyntaxException thrown for a missing status,
                            // so an empty or unreadable reply records "-995" and falls back to
                            // local data.
                            recordErrorEvent("-995");
                            handleLocalData(adPosition);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFail(String errorString) {
                        // Local data is served first, before any parsing of the error string.
                        handleLocalData(adPosition);
                        LogUtil.e("onFail === " + errorString);
                        // Only the part before the first underscore is recorded. For "404_Not
                        // Found" that is "404".
                        int index = errorString.indexOf("_");
                        recordErrorEvent(errorString.substring(0, index));
                    }

                });
    }

    private void handleLocalData(String adPosition) {
        // 根据不同渠道去到不同 Pao 处理
        if (ApkUtil.isInternationalApp()) {
            GoogleAdPao.handleLocalData(adPosition);
        } else {
            BBAdSystemPao.handleLocalData(adPosition);
        }
    }

    /**
     * Both branches record the same success event and hand the data to a Pao. The international
     * branch hands over the data before recording, and the other branch records first.
     */
    private void handleAdData(List<JsonInfoBean> data, String adPosition) {
        // 根据不同渠道去到不同 Pao 处理
        if (ApkUtil.isInternationalApp()) {
            GoogleAdPao.onHandleData(data, adPosition);
            AiolosAnalytics.get().recordEvent("1412D5C906AC3C4A0B8F0C8DE2CB92E8");
        } else {
            UmengAnalytics.get().sendEvent("1412D5C906AC3C4A0B8F0C8DE2CB92E8");
            BBAdSystemPao.onHandleData(data, adPosition);
        }
    }

    /**
     * The same event id goes to whichever service the build uses, with the code as its value.
     */
    private void recordErrorEvent(String errorCode) {
        if (ApkUtil.isInternationalApp()){
            AiolosAnalytics.get().recordEvent("343EA1D44C7481F635EF26419EE3FEB9", errorCode);
        }else {
            UmengAnalytics.get().sendEvent("343EA1D44C7481F635EF26419EE3FEB9", errorCode);
        }
    }

    private void recordRequestEvent() {
        if (ApkUtil.isInternationalApp()) {
            AiolosAnalytics.get().recordEvent("638B09EBED74EC990B04258AB7E0DA8F");
        }else {
            UmengAnalytics.get().sendEvent("638B09EBED74EC990B04258AB7E0DA8F");
        }

    }

}
