/*
 * Forwards analytics calls from any part of the app to the IAnalytics plugin that PluginUtil holds
 * under the key in NAME, through static methods so callers need no instance. Every method repeats
 * the same three steps: look the plugin up again, return without doing anything when the lookup
 * gives null, and otherwise pass the arguments on unchanged. Nothing is cached or stored here, so
 * a plugin added or removed later is picked up by the next call. It reaches PluginUtil.INSTANCE
 * directly rather than through a BasePao helper.
 */
package com.jalnoren.plugins.pao;

import android.content.Context;

import com.jalnoren.plugins.interfaces.IAnalytics;
import com.jalnoren.utils.PluginUtil;

import java.util.Map;

public class UmPao {
    /**
     * Lookup key shared by every method below, so changing it redirects all of them at once.
     */
    private static final String NAME = "Um";

    /**
     * Nothing here makes callers run init before the other methods. Any such order is for the
     * plugin to require.
     */
    public static void init() {
        // The cast runs before the null check. A null result passes the cast, but an object stored
        // under this key that does not implement IAnalytics throws ClassCastException here.
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        // A missing plugin turns each call into a silent no-op, so callers get no error and no
        // sign that the event was dropped.
        if (pao == null) {
            return;
        }

        pao.init();
    }

    public static void sendEvent(String eventId) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.sendEvent(eventId);
    }

    /**
     * This overload and sendEvent(String, Map) both take a reference type second, so a call
     * written as sendEvent(id, null) is ambiguous and will not compile without a cast.
     */
    public static void sendEvent(String eventId, String label) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.sendEvent(eventId, label);
    }

    /**
     * Takes one key and one value rather than a Map. No map is built here, and both reach the
     * plugin as two strings.
     */
    public static void sendEventWithMap(String eventId, String key, String value) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.sendEventWithMap(eventId, key, value);
    }

    /**
     * The map is handed over as the same object, with no copy made here.
     */
    public static void sendEvent(String eventId, Map<String, String> map) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.sendEvent(eventId, map);
    }

    public static void sendEventWithAge(String eventId, String label) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.sendEventWithAge(eventId, label);
    }

    /**
     * The int duration passes through with no range check, so zero or negative values reach the
     * plugin as given.
     */
    public static void sendDuration(String eventId, String label, int duration) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.sendDuration(eventId, label, duration);
    }

    /**
     * beginPage and endPage are matched only by key. No record of open pages is kept here, so an
     * unmatched or repeated key is passed on unchecked. They route to different plugin methods
     * than onPageStart and onPageEnd.
     */
    public static void beginPage(String key) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.beginPage(key);
    }

    public static void endPage(String key) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.endPage(key);
    }

    /**
     * The onEvent overloads differ from sendEvent by also forwarding a Context, which is neither
     * checked for null nor kept here.
     */
    public static void onEvent(Context context, String key) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.onEvent(context, key);
    }

    public static void onEvent(Context context, String key, String label) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.onEvent(context, key, label);
    }

    public static void onEvent(Context context, String key, Map<String, String> map) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.onEvent(context, key, map);
    }

    /**
     * du is forwarded unchanged, with no check on its value.
     */
    public static void onEventValue(Context context, String key, Map<String, String> map, int du) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.onEventValue(context, key, map, du);
    }

    public static void onPageStart(String key) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.onPageStart(key);
    }

    public static void onPageEnd(String key) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.onPageEnd(key);
    }

    /**
     * onEventBegin takes no Context, but onEventEnd does. Nothing here links a begin to its end,
     * so any pairing by key and primarykey is left to the plugin.
     */
    public static void onEventBegin(String key, String primarykey, String value) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.onEventBegin(key, primarykey, value);
    }

    public static void onEventEnd(Context context, String key, String primarykey, String value) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.onEventEnd(context, key, primarykey, value);
    }

    public static void um4Lang(String Key, String value) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.um4Lang(Key, value);
    }

    public static void onKillProcess(Context context) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.onKillProcess(context);
    }

    /**
     * onResume and onPause only forward the calls. Nothing here hooks into the lifecycle, so the
     * caller must invoke them itself.
     */
    public static void onResume(Context context) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.onResume(context);
    }

    public static void onPause(Context context) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.onPause(context);
    }

    /**
     * The level methods carry only a name, and no level state is kept here. A finish or fail
     * without a matching start is passed on as given.
     */
    public static void ugStartLevel(String levelName) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.ugStartLevel(levelName);
    }

    public static void ugFinishLevel(String levelName) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.ugFinishLevel(levelName);
    }

    public static void ugFailLevel(String levelName) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.ugFailLevel(levelName);
    }

    /**
     * amount and price are passed through without any bounds check.
     */
    public static void ugBuy(String item, int amount, float price) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.ugBuy(item, amount, price);
    }

    public static void ugUse(String item, int amount, float price) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.ugUse(item, amount, price);
    }

    /**
     * This overload takes a coin amount and a source. The overload below takes an item, amount,
     * price and source, and the two route to different plugin methods.
     */
    public static void ugBonus(float coin, int source) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.ugBonus(coin, source);
    }

    public static void ugBonus(String item, int amount, float price, int source) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.ugBonus(item, amount, price, source);
    }

    public static void ugOnProfileSignIn(String userId) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.ugOnProfileSignIn(userId);
    }

    public static void ugSetPlayerLevel(int level) {
        IAnalytics pao = (IAnalytics) PluginUtil.INSTANCE.getPlugin(NAME);
        if (pao == null) {
            return;
        }

        pao.ugSetPlayerLevel(level);
    }

}
