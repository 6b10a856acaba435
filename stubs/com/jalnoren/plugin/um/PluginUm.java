/*
 * Stand-in for the "Um" analytics plugin (the Umeng analytics service), which is not rebuilt. It
 * sends nothing: it keeps every event, page, duration and game stat it is given, in order, as
 * "method[values]" lines, so that a run can read what the app reported.
 */
package com.jalnoren.plugin.um;

import android.content.Context;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PluginUm extends BasePlugin implements IAnalytics {

    /** What the app reported, oldest first. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private void keep(String method, Object... values) {
        calls.add(method + Arrays.toString(values));
    }

    @Override
    public void init() {
    }

    @Override
    public void sendEvent(String eventId) {
        keep("sendEvent", eventId);
    }

    @Override
    public void sendEvent(String eventId, String label) {
        keep("sendEvent", eventId, label);
    }

    @Override
    public void sendEventWithMap(String eventId, String key, String value) {
        keep("sendEventWithMap", eventId, key, value);
    }

    @Override
    public void sendEvent(String eventId, Map<String, String> map) {
        keep("sendEvent", eventId, map);
    }

    @Override
    public void sendEventWithAge(String eventId, String label) {
        keep("sendEventWithAge", eventId, label);
    }

    @Override
    public void sendDuration(String eventId, String label, int duration) {
        keep("sendDuration", eventId, label, duration);
    }

    @Override
    public void beginPage(String key) {
        keep("beginPage", key);
    }

    @Override
    public void endPage(String key) {
        keep("endPage", key);
    }

    @Override
    public void onEvent(Context context, String key) {
        keep("onEvent", key);
    }

    @Override
    public void onEvent(Context context, String key, String label) {
        keep("onEvent", key, label);
    }

    @Override
    public void onEvent(Context context, String key, Map<String, String> map) {
        keep("onEvent", key, map);
    }

    @Override
    public void onEventValue(Context context, String key, Map<String, String> map, int duration) {
        keep("onEventValue", key, map, duration);
    }

    @Override
    public void onPageStart(String key) {
        keep("onPageStart", key);
    }

    @Override
    public void onPageEnd(String key) {
        keep("onPageEnd", key);
    }

    @Override
    public void onEventBegin(String key, String primarykey, String value) {
        keep("onEventBegin", key, primarykey, value);
    }

    @Override
    public void onEventEnd(Context context, String key, String primarykey, String value) {
        keep("onEventEnd", key, primarykey, value);
    }

    @Override
    public void um4Lang(String key, String value) {
        keep("um4Lang", key, value);
    }

    @Override
    public void onKillProcess(Context context) {
        keep("onKillProcess");
    }

    @Override
    public void onResume(Context context) {
        keep("onResume", context.getClass().getName());
    }

    @Override
    public void onPause(Context context) {
        keep("onPause", context.getClass().getName());
    }

    @Override
    public void ugStartLevel(String levelName) {
        keep("ugStartLevel", levelName);
    }

    @Override
    public void ugFinishLevel(String levelName) {
        keep("ugFinishLevel", levelName);
    }

    @Override
    public void ugFailLevel(String levelName) {
        keep("ugFailLevel", levelName);
    }

    @Override
    public void ugBuy(String item, int amount, float price) {
        keep("ugBuy", item, amount, price);
    }

    @Override
    public void ugUse(String item, int amount, float price) {
        keep("ugUse", item, amount, price);
    }

    @Override
    public void ugBonus(float coin, int source) {
        keep("ugBonus", coin, source);
    }

    @Override
    public void ugBonus(String item, int amount, float price, int source) {
        keep("ugBonus", item, amount, price, source);
    }

    @Override
    public void ugOnProfileSignIn(String userId) {
        keep("ugOnProfileSignIn", userId);
    }

    @Override
    public void ugSetPlayerLevel(int level) {
        keep("ugSetPlayerLevel", level);
    }
}
