/*
 * Each report is guarded by its own SpUtil flag, set right after sending, so the two reports run
 * independently and at most once per stored preferences. The storage report also requires
 * App.writeSDCard.
 */
package com.jalnoren.umeng;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.app.UmKey;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;

/**
 * One-time reports sent on the first start: the external storage's capacity and how many of the
 * brand's other apps are installed.
 */
public class UmengManager {

    /**
     * Created lazily; get() is synchronized so concurrent first calls share one instance.
     */
    private static UmengManager instance;

    public static synchronized UmengManager get() {
        if (instance == null) {
            instance = new UmengManager();
        }
        return instance;
    }

    public void sendInfo() {
        // The flag is read before sending and written after, so a crash between the two repeats
        // the report on the next call.
        if (App.writeSDCard && !SpUtil.getBoolean(C.Keychain.SEND_UM_4_EXTERNAL_STORAGE_CAPACITY, false)) {
            // Integer division rounds down to whole GiB: 16,000,000,000 bytes gives 14, sent as
            // "14G". Long.parseLong throws NumberFormatException if the size string is not a
            // number.
            long gb = Long.parseLong(SDCardUtil.getSDTotalSize()) / (1024L * 1024 * 1024);
            UmengAnalytics.get().sendEvent(UmKey.Other.UM_EXTERNAL_STORAGE_CAPACITY, gb + "G");
            SpUtil.putBoolean(C.Keychain.SEND_UM_4_EXTERNAL_STORAGE_CAPACITY, true);
        }
        if (!SpUtil.getBoolean(C.Keychain.SEND_UM_4_INSTALLED_JALNOREN_APP, false)) {
            // Only the size of the returned collection is reported, not the package names.
            int count = ApkUtil.getInstalledJalnoRenAppPackageName().size();
            UmengAnalytics.get().sendEvent(UmKey.Other.UM_INSTALLED_JALNOREN_APP_COUNT, String.valueOf(count));
            SpUtil.putBoolean(C.Keychain.SEND_UM_4_INSTALLED_JALNOREN_APP, true);
        }
    }
}
