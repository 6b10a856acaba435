/*
 * Wraps a tracking client reached through Aiolos.getInstance(), giving the app one shared entry
 * point for startup settings, events, timed tracks, module and page markers, and lifecycle
 * callbacks. init applies the debug, ad-tracking and platform settings before calling startup, so
 * the client starts with them in place. Most event methods return silently when any string
 * argument is null or empty. Otherwise they forward to the client, and the string-only forms also
 * pass the same values to LogPao.addUmLog. Map-based tracking, identifiers, session values, page
 * markers and lifecycle calls go only to the client.
 */
package com.jalnoren.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.CountryUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class AiolosAnalytics {

    /**
     * volatile so that a thread reading instance outside the lock sees a fully constructed object,
     * which the double-checked locking in get relies on.
     */
    private static volatile AiolosAnalytics instance;

    /**
     * Private, so get is the only way to obtain an instance.
     */
    private AiolosAnalytics() {
    }

    /**
     * Creates the instance lazily on first use; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static AiolosAnalytics get() {
        if (instance == null) {
            synchronized (AiolosAnalytics.class) {
                if (instance == null) {
                    instance = new AiolosAnalytics();
                }
            }
        }
        return instance;
    }


    /**
     * Reads the debug flag, the channel and the "and_aiolos_appkey" metadata entry from App.get(),
     * so App must be set up before this runs.
     */
    public void init() {
        Aiolos.getInstance().setDebug(App.get().debug);
        // Ad tracking is allowed exactly when CountryUtil.userInfoCanNotRead() returns false.
        Aiolos.getInstance().setAllowAdTracking(!CountryUtil.userInfoCanNotRead());

        // For builds where isInternationalApp is false, setPlatform is never called, so the client
        // keeps whatever platform value it already has.
        if (ApkUtil.isInternationalApp()) {
            Aiolos.getInstance().setPlatform("3");
        }

        Aiolos.getInstance().startup(App.get(), App.get().METADATA.getString("and_aiolos_appkey"), App.get().channel);
    }


    /**
     * Each overload returns on any empty argument; for example, recordEvent("a", "") sends nothing
     * to the client and writes no log. The logged array holds the arguments in call order.
     */
    public void recordEvent(String id) {
        if (TextUtils.isEmpty(id))
            return;
        Aiolos.getInstance().recordEvent(id);
        LogPao.addUmLog(true, new String[]{id});
    }


    public void recordEvent(String id, String key) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key))
            return;
        Aiolos.getInstance().recordEvent(id, key);
        LogPao.addUmLog(true, new String[]{id, key});
    }


    public void recordEvent(String id, String key, String label) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key) || TextUtils.isEmpty(label))
            return;
        Aiolos.getInstance().recordEvent(id, key, label);
        LogPao.addUmLog(true, new String[]{id, key, label});
    }


    public void startEvent(String id) {
        if (TextUtils.isEmpty(id))
            return;
        Aiolos.getInstance().startEvent(id);
        LogPao.addUmLog(true, new String[]{id});
    }


    public void startEvent(String id, String label) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(label))
            return;
        Aiolos.getInstance().startEvent(id, label);
        LogPao.addUmLog(true, new String[]{id, label});
    }


    public void startEvent(String id, String key, String label) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key) || TextUtils.isEmpty(label))
            return;
        Aiolos.getInstance().startEvent(id, key, label);
        LogPao.addUmLog(true, new String[]{id, key, label});
    }


    public void endEvent(String id) {
        if (TextUtils.isEmpty(id))
            return;
        Aiolos.getInstance().endEvent(id);
        LogPao.addUmLog(true, new String[]{id});
    }


    /**
     * startTime is forwarded as the string given, without parsing or format checks.
     */
    public void startTrack(String id, String startTime) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(startTime))
            return;
        Aiolos.getInstance().startTrack(id, startTime);
        LogPao.addUmLog(true, new String[]{id, startTime});
    }

    /**
     * 记录自定义信息点
     *
     * @param id
     * @param timestamp
     * @param key
     */
    public void startTrack(String id, String timestamp, String key) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(key)) {
            return;
        }
        Aiolos.getInstance().startTrack(id, timestamp, key);// 调用埋点接口，记录事件
        LogPao.addUmLog(true, new String[]{id, timestamp, key});
    }

    /**
     * 记录自定信息点
     *
     * @param id
     * @param keyValMap
     */
    public void startTrack(String id, Map<String, String> keyValMap) {
        // Unlike the string-only forms, the map forms do not call LogPao, so these events reach
        // only the client.
        if (TextUtils.isEmpty(id) || keyValMap == null || keyValMap.isEmpty()) {
            return;
        }
        Aiolos.getInstance().startTrack(id, keyValMap);//调用埋点接口，记录事件
    }

    /**
     * 记录自定信息点
     *
     * @param id
     * @param timestamp
     * @param keyValMap
     */
    public void startTrack(String id, String timestamp, Map<String, String> keyValMap) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(timestamp) || keyValMap == null || keyValMap.isEmpty())
            return;
        Aiolos.getInstance().startTrack(id, timestamp, keyValMap);// 调用埋点接口，记录事件
    }

    /**
     * 自定义Map作为附加参数的自定义事件
     * keyValMapJson key，value对形式的Map，以JSON字符串传入
     *
     * @param eventId
     * @param timestamp
     * @param keyValMapJson
     */
    public void startTrackMap(String eventId, String timestamp, String keyValMapJson) {
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(keyValMapJson)) return;
        // The anonymous TypeToken subclass keeps the generic type Map<String, String>, which a
        // plain class literal would lose to erasure.
        Type mapType = new TypeToken<Map<String, String>>() {
        }.getType();
        // Malformed JSON makes Gson throw here, so neither the client nor the log receives
        // anything. A JSON text of null yields a null map, which is passed on as it is.
        Map<String, String> result = new Gson().fromJson(keyValMapJson, mapType);
        Aiolos.getInstance().startTrack(eventId, timestamp, result);//调用埋点接口，记录事件
        // The log gets the original JSON string rather than the parsed map.
        LogPao.addUmLog(true, new String[]{eventId, timestamp, keyValMapJson});
    }

    /**
     * 自定义Map作为附加参数的自定义事件
     * keyValMapJson key，value对形式的Map，以JSON字符串传入
     *
     * @param eventId
     * @param keyValMapJson
     */
    public void startTrackMap(String eventId, String keyValMapJson) {
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(keyValMapJson)) return;
        Type mapType = new TypeToken<Map<String, String>>() {
        }.getType();
        // Same parsing as the three-argument form, only without a timestamp.
        Map<String, String> result = new Gson().fromJson(keyValMapJson, mapType);
        Aiolos.getInstance().startTrack(eventId, result);//调用埋点接口，记录事件
        LogPao.addUmLog(true, new String[]{eventId, keyValMapJson});
    }


    /**
     * 获取用户的设备id
     *
     * @param context 上下文
     */
    public String getDeviceid(Context context) {
        // Asks the client on every call; this class keeps no copy of the id.
        return Aiolos.getInstance().getDeviceid(context);
    }

    /**
     * 获得AndroidId
     *
     * @param context
     */
    public String getAndroidId(Context context) {
        return Aiolos.getInstance().getAndroidid(context);
    }


    /**
     * 设置自定义Session
     */
    public void setCS(String key, String value) {
        // An empty key or value is ignored, so a session value cannot be set to an empty string
        // through this method.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        Aiolos.getInstance().setCS(key, value);
    }

    /**
     * 获取时间戳
     */
    public long getTimeStamp() {
        return Aiolos.getInstance().getTimeStamp();
    }

    /**
     * 在进入模块调用
     */
    public void enterModule(String modulename) {
        // An empty module name is dropped before it reaches the client, and exitModule does the
        // same below.
        if (TextUtils.isEmpty(modulename)) return;
        Aiolos.getInstance().enterModule(modulename);
    }

    /**
     * 在退出模块调用
     */
    public void exitModule(String modulename) {
        if (TextUtils.isEmpty(modulename)) return;
        Aiolos.getInstance().exitModule(modulename);
    }

    /**
     * 记录页面激活
     *
     * @param viewController
     * @param controllerName
     */
    public void viewActivating(String viewController, String controllerName) {
        // There is no empty check here, so null or empty names reach the client unchanged. The
        // same holds for caughtLuaError and the lifecycle methods.
        Aiolos.getInstance().viewActivating(viewController, controllerName);
    }

    public void viewActivating(String controllerName) {
        Aiolos.getInstance().viewActivating(controllerName);
    }

    /**
     * 报告Lua脚本的错误
     *
     * @param error
     */
    public void caughtLuaError(String error) {
        Aiolos.getInstance().caughtLuaError(error);
    }


    // 生命周期设置
    public void onExit() {
        // The lifecycle forwarders hold no state of their own; the client receives each call in
        // the order callers make them.
        Aiolos.getInstance().onExit();
    }

    // 生命周期设置
    public void onResume() {
        Aiolos.getInstance().onResume();
    }

    // 生命周期设置
    public void onStop() {
        Aiolos.getInstance().onStop();
    }

    // 生命周期设置
    public void onPause() {
        Aiolos.getInstance().onPause();
    }

    // 生命周期设置
    public void onStart() {
        Aiolos.getInstance().onStart();
    }
}
