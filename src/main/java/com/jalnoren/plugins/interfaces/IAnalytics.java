/*
 * Event, page, duration and level calls of the analytics plugin. Every method returns nothing, so
 * callers fire and move on.
 */
package com.jalnoren.plugins.interfaces;

import android.content.Context;

import java.util.Map;

/**
 * Analytics plugin as UmPao calls it.
 */
public interface IAnalytics {
    void init();
    void sendEvent(String eventId);
    void sendEvent(String eventId, String label);
    void sendEventWithMap(String eventId, String key, String value);
    void sendEvent(String eventId, Map<String, String> map);
    void sendEventWithAge(String eventId, String label);
    void sendDuration(String eventId, String label, int duration);
    /**
     * beginPage and endPage take the same key, as do onPageStart and onPageEnd, which pairs each
     * start with its end.
     */
    void beginPage(String key);
    void endPage(String key);
    void onEvent(Context context, String key);
    void onEvent(Context context, String key, String label);
    void onEvent(Context context, String key, Map<String, String> map);
    void onEventValue(Context context, String key, Map<String, String> map, int du);
    void onPageStart(String key);
    void onPageEnd(String key);
    /**
     * onEventBegin and onEventEnd take the same key, primarykey and value; only the end call also
     * takes a Context.
     */
    void onEventBegin(String key, String primarykey, String value);
    void onEventEnd(Context context, String key, String primarykey, String value);
    void um4Lang(String Key, String value);
    void onKillProcess(Context context);
    void onResume(Context context);
    void onPause(Context context);
    void ugStartLevel(String levelName);
    void ugFinishLevel(String levelName);
    void ugFailLevel(String levelName);
    /**
     * ugBuy and ugUse share the item, amount and price shape. ugBonus comes as a coin amount or in
     * item form, both with a source int.
     */
    void ugBuy(String item, int amount, float price);
    void ugUse(String item, int amount, float price);
    void ugBonus(float coin, int source);
    void ugBonus(String item, int amount, float price, int source);
    void ugOnProfileSignIn(String userId);
    void ugSetPlayerLevel(int level);
}
