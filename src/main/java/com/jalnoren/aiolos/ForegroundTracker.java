/*
 * Counts activity starts minus stops in static state. isForeground is true while the count is
 * positive, and isFirstStart is true only after a start that raised the count from zero.
 */
package com.jalnoren.aiolos;

import android.content.Context;

class ForegroundTracker {

    private static int activeCount;
    private static boolean firstStart;

    public static boolean isForeground(Context context) {
        return activeCount > 0;
    }

    public static boolean isFirstStart(Context context) {
        return firstStart;
    }

    public static void onActivityStarted() {
        firstStart = false;
        if (activeCount == 0) {
            firstStart = true;
        }
        ++activeCount;
    }

    public static void onActivityStopped() {
        --activeCount;
    }
}
