/*
 * All toasts go through show, which builds the Toast via UIUtil.postTaskSafely, so callers on
 * worker threads work too; each short or long pair behaves identically.
 */
package com.jalnoren.utils;

import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * Toasts, shown on the main thread.
 */
public class ToastUtil {

    private static void show(final String msg, final int duration) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.get(), msg, duration).show();
            }
        });
    }

    public static void toastShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void toastLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showToastShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /**
     * A tip for testers: shown only on a test device whose level reaches the given one.
     */
    public static void testTip(String msg, int level) {
        // Example: at test level 2, tips of level 1 or 2 show and level 3 does not; level 0 shows
        // none.
        if (UIUtil.getTestType(level)) {
            show(msg, Toast.LENGTH_SHORT);
        }
    }
}
