/*
 * Reads the asset afresh on every call, with no caching, and decodes it as UTF-8.
 */
package com.jalnoren.managers;

import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.LogUtil;

import java.nio.charset.Charset;

/**
 * App-store data of this build.
 */
public class MarketManager {

    /**
     * Asset with the OPPO market's open-app data: a JSON list of {"appKey","token","ref"}.
     */
    private static final String OPPO_OPEN_APP_DATA = "oppo_open_app_data.json";

    private static final MarketManager INSTANCE = new MarketManager();

    public static MarketManager get() {
        return INSTANCE;
    }

    private MarketManager() {
    }

    /**
     * The OPPO open-app data; "" when the build has none.
     */
    public String getOppoOpenAppData() {
        byte[] data = AssetsUtil.readFormAssets(OPPO_OPEN_APP_DATA);
        // A null read means the asset could not be had; this is logged and turned into "" so
        // callers need not test for null.
        if (data == null) {
            LogUtil.d("no " + OPPO_OPEN_APP_DATA);
            return "";
        }
        return new String(data, Charset.forName("UTF-8"));
    }
}
