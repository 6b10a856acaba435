package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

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
        InputStream in = null;
        try {
            in = App.get().getAssets().open(OPPO_OPEN_APP_DATA);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.d("no " + OPPO_OPEN_APP_DATA);
            return "";
        } finally {
            IOUtil.close(in);
        }
    }
}
