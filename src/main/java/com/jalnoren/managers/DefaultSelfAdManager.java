/*
 * Every getter goes through getList, which parses the asset the first time any list is asked for
 * and caches the map for the life of the process. getIntroduction serialises its list back to
 * JSON, and checkWelRe tests the welcome list against the installed packages.
 */
package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.IOUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The default self-promotion ads shipped with the app, read once from the asset DEFAULT_DATA: one
 * list per ad slot (C.BBAdType), each item a DefaultDataBean whose images lie under
 * C.Path.DEFAULT_SELFAD_RESOURCES_PATH. They fill a slot when the server's ads are too few.
 */
public class DefaultSelfAdManager {

    static final String DEFAULT_DATA = "res/data/default_selfad.json";

    /**
     * Null until the first getList; after that it is never reassigned, even when loading failed.
     */
    private Map<String, List<DefaultDataBean>> lists;

    private static class Holder {
        private static final DefaultSelfAdManager INSTANCE = new DefaultSelfAdManager();
    }

    public static DefaultSelfAdManager get() {
        return Holder.INSTANCE;
    }

    public List<DefaultDataBean> getStartUpList() {
        return getList(C.BBAdType.STARTUP);
    }

    public List<DefaultDataBean> getWeReList() {
        return getList(C.BBAdType.WELCOME_RE);
    }

    public List<DefaultDataBean> getWallAdList() {
        return getList(C.BBAdType.WALL_AD);
    }

    /**
     * The default introduction (doctor-hat) ads for the game, as a JSON array; "" when there are none.
     */
    public String getIntroduction() {
        List<DefaultDataBean> list = getList(C.BBAdType.INTRODUCTION);
        return list.isEmpty() ? "" : new Gson().toJson(list);
    }

    /**
     * True when the welcome corner has no default ad left to show: every one is installed already.
     */
    public boolean checkWelRe() {
        // An empty welcome list also gives true, since there is nothing left to show.
        for (DefaultDataBean bean : getWeReList()) {
            if (!ApkUtil.isInstalled(bean.getAppKey())) {
                return false;
            }
        }
        return true;
    }

    /**
     * synchronized so that concurrent first calls load the asset only once.
     */
    private synchronized List<DefaultDataBean> getList(String slot) {
        if (lists == null) {
            // A failed load caches an empty map, so the asset is not read again in this process.
            lists = load();
        }
        List<DefaultDataBean> list = lists.get(slot);
        // A slot absent from the asset gets a fresh empty list, never null; changes to that list
        // are not kept.
        return list != null ? list : new ArrayList<DefaultDataBean>();
    }

    private Map<String, List<DefaultDataBean>> load() {
        InputStream in = null;
        try {
            in = App.get().getAssets().open(DEFAULT_DATA);
            Map<String, List<DefaultDataBean>> map = new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
                    new TypeToken<Map<String, List<DefaultDataBean>>>() {}.getType());
            // Gson returns null for an empty document, which falls through to the empty map.
            if (map != null) return map;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the asset stream is released on parse errors too.
            IOUtil.close(in);
        }
        return new HashMap<>();
    }
}
