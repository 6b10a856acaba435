/*
 * Copies two stored ad switches into App's public fields; until startUp runs, those fields keep
 * whatever App set.
 */
package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.jalnoren.utils.ADUtil;

/**
 * The app's own ad states, which App reads from the stored switches at start.
 */
public class AppAdManager {

    /**
     * Holder idiom: the instance is made on the first get(), and the JVM's class initialisation
     * guards concurrent first calls.
     */
    private static class Holder {
        private static final AppAdManager INSTANCE = new AppAdManager();
    }

    public static AppAdManager get() {
        return Holder.INSTANCE;
    }

    /**
     * Runs once the ad server has answered: takes the switches stored since App started.
     */
    public void startUp() {
        App.get().mDefaultAppAdState = ADUtil.getDefaultState();
        App.get().mDefaultBannerState = ADUtil.getDefaultBannerType();
    }
}
