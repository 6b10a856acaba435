/*
 * Wraps event, page, duration and lifecycle calls to UmPao behind one shared instance, and can
 * also mirror events to AiolosAnalytics. Most methods pass their arguments to UmPao unchanged. The
 * overloads with a recordAnalytics flag pick which AiolosAnalytics.recordEvent form to call from
 * whether a label or number is empty, and the label and number forms trim the event id only for
 * that Aiolos call. sendEvent4Aiolos and startTrack go only to AiolosAnalytics, and they drop the
 * call when required strings are empty.
 */
package com.jalnoren.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.plugins.pao.UmPao;

import java.util.HashMap;
import java.util.Map;

/**umeng管理类
 */
public class UmengAnalytics {

    UmengAnalytics(){
    }

    /**
     * Returns the instance held by the nested holder class. The JVM initializes that class on its
     * first access, so the holder's instance is created once and lazily.
     */
    public static synchronized UmengAnalytics get() {
        return UmengAnalyticsHolder.INSTANCE;
    }

    private static class UmengAnalyticsHolder {
        private static final UmengAnalytics INSTANCE=new UmengAnalytics();
    }

    /**
     * 初始化
     */
    public void init() {
        UmPao.init();
    }

    /**
     * 发送友盟事件
     */
    public void sendEvent(String eventId) {
        UmPao.sendEvent(eventId);
    }

    /**
     * 发送友盟事件
     *
     * @param recordAnalytics 是否记录数数（false-不记录、true-记录数数）
     */
    public void sendEvent(String eventId, boolean recordAnalytics) {
        // UmPao always gets the event first. AiolosAnalytics gets the same untrimmed id only when
        // recordAnalytics is true.
        sendEvent(eventId);
        if (recordAnalytics) {
            AiolosAnalytics.get().recordEvent(eventId);
        }
    }

    /**
     * 发送友盟事件
     */
    public void sendEvent(String eventId, String label) {
        UmPao.sendEvent(eventId, label);
    }

    /**
     * 发送友盟事件
     *
     * @param recordAnalytics 是否记录数数（false-不记录、true-记录数数）
     */
    public void sendEvent(String eventId, String label, boolean recordAnalytics) {
        // TextUtils.isEmpty is true for null as well as "", so such an id reaches neither backend.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // With no label, e.g. ("click", "", true), Aiolos records just "click" and UmPao gets the
        // one-argument sendEvent; otherwise both receive the label.
        if (TextUtils.isEmpty(label)) {
            if (recordAnalytics) {
                AiolosAnalytics.get().recordEvent(eventId.trim());
            }
            this.sendEvent(eventId);
        } else {
            if (recordAnalytics) {
                AiolosAnalytics.get().recordEvent(eventId.trim(), label);
            }
            this.sendEvent(eventId, label);
        }
    }

    /**
     * 发送友盟事件
     */
    public void sendEventWithMap(String eventId, String key, String number) {
        UmPao.sendEventWithMap(eventId, key, number);
    }

    /**
     * 发送友盟事件
     *
     * @param recordAnalytics 是否记录数数（false-不记录、true-记录数数）
     */
    public void sendEventWithMap(String eventId, String key, String number, boolean recordAnalytics) {
        // An empty number selects the Aiolos record with only the key, e.g. ("e", "k", "", true)
        // records ("e", "k"), while UmPao still receives all three values below.
        if (TextUtils.isEmpty(number)) {
            if (recordAnalytics) {
                AiolosAnalytics.get().recordEvent(eventId.trim(), key);
            }
        } else {
            if (recordAnalytics) {
                AiolosAnalytics.get().recordEvent(eventId.trim(), key, number);
            }
        }
        this.sendEventWithMap(eventId, key, number);
    }

    /**
     * 发送友盟事件
     */
    public void sendEvent(String eventId, Map map) {
        UmPao.sendEvent(eventId, map);
    }

    /**
     * 发送友盟事件
     */
    public void sendEventWithAge(String eventId, String age) {
        UmPao.sendEventWithAge(eventId,age);
    }

    /**
     * 发送aiolos统计事件
     *
     * @param pageName    页面名称
     * @param eventCode   事件编码
     * @param eventResult 事件结果
     */
    public void sendEvent4Aiolos(String pageName, String eventCode, String eventResult) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        // The Aiolos overload follows which fields are set. With neither, it records the page
        // alone; with only eventCode, it records page and code. Any case with eventResult set,
        // even with an empty eventCode, takes the three-argument form.
        if (TextUtils.isEmpty(eventCode) && TextUtils.isEmpty(eventResult)) {
            AiolosAnalytics.get().recordEvent(pageName);
        } else if (!TextUtils.isEmpty(eventCode) && TextUtils.isEmpty(eventResult)) {
            AiolosAnalytics.get().recordEvent(pageName, eventCode);
        } else {
            AiolosAnalytics.get().recordEvent(pageName, eventCode, eventResult);
        }

    }

    //开始追踪
    public void startTrack(String eventId, String key, String value, String subValue) {
        // eventId, key and value must all be non-empty, or nothing is tracked.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Without subValue the map is {key: value}. With it, key moves to its own argument and the
        // map becomes {value: subValue}, e.g. ("e","k","v","s") gives startTrack("e","k",{v:s}).
        if (TextUtils.isEmpty(subValue)) {
            map.put(key, value);
            AiolosAnalytics.get().startTrack(eventId, map);
        } else {
            map.put(value, subValue);
            AiolosAnalytics.get().startTrack(eventId, key, map);
        }
    }

    /**
     * This and the following methods forward straight to UmPao with no empty checks.
     */
    public void sendDuration(String eventId, String key, int duration) {
        UmPao.sendDuration(eventId, key, duration);
    }

    public void beginPage(String pageName) {
        UmPao.beginPage(pageName);
    }

    public void endPage(String pageName) {
        UmPao.endPage(pageName);
    }

    public void onEvent(Context context, String eventId) {
        UmPao.onEvent(context,eventId);
    }

    public void onEvent(Context context, String eventId, String number) {
        UmPao.onEvent(context,eventId, number);
    }

    public void onEvent(Context context, String eventId, Map<String, String> value) {
        UmPao.onEvent(context,eventId, value);
    }

    public void onEventValue(Context context, String eventId, Map<String, String> map, int duration) {
        UmPao.onEventValue(context,eventId, map, duration);
    }

    public void onPageStart(String page) {
        UmPao.onPageStart(page);
    }

    public void onPageEnd(String page) {
        UmPao.onPageEnd(page);
    }

    public void onEventBegin(String eventId, String key, String value) {
        UmPao.onEventBegin(eventId, key, value);
    }

    public void onEventEnd(Context context, String eventId, String key, String value) {
        UmPao.onEventEnd(context,eventId, key, value);
    }

    public void um4Lang(String lang, String onOff) {
        UmPao.um4Lang(lang, onOff);
    }

    public void onKillProcess(Context context) {
        UmPao.onKillProcess(context);
    }

    public void onResume(Context context) {
        UmPao.onResume(context);
    }

    public void onPause(Context context) {
        UmPao.onPause(context);
    }
}
