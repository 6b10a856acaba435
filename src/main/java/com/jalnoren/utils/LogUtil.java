/*
 * Wraps android.util.Log. The i, d, e and w overloads print only while App.get().debug is set.
 * They tag each line with a fixed tag, a class's full name or a given name, and prefix the message
 * with one frame of the current thread's stack trace. t, p and warn always print at error level
 * under their own fixed tags, while g depends on the app info's global-log flag instead. inter and
 * ad also pass the message to LogPao.addAdLog, and ad shows it through ToastUtil.testTip too.
 */
package com.jalnoren.utils;

import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.LogPao;

/**
 * LOG打印类
 */
public class LogUtil {

    private static final String TAG = "com.example.app";

    public static final int TELL_N = -1;
    public static final int TELL_L = 1;
    public static final int TELL_M = 2;
    public static final int TELL_H = 3;
    public static final String LOG_AD = "log_ad";

    /**
     * 打印消息
     *
     * @param msg 需要打印的消息
     */
    public static void i(String msg) {
        if (App.get().debug) {
            // Element 3 of the stack trace is printed as the source of the message, in the form
            // class.method(file:line). The index is fixed, so it points at the right frame only
            // when the caller calls this method directly. Routing the call through another helper
            // method would print the helper's frame instead.
            Log.i(TAG, Thread.currentThread().getStackTrace()[3] + " " + msg);
        }
    }

    /**
     * debug消息
     *
     * @param msg
     */
    public static void d(String msg) {
        if (App.get().debug) {
            Log.d(TAG, Thread.currentThread().getStackTrace()[3] + " " + msg);
        }
    }

    /**
     * error消息
     *
     * @param msg
     */
    public static void e(String msg) {
        if (App.get().debug) {
            Log.e(TAG, Thread.currentThread().getStackTrace()[3] + " " + msg);
        }
    }

    /**
     * error消息
     *
     * @param tr
     */
    public static void e(Throwable tr) {
        if (App.get().debug) {
            // Passing the throwable with an empty message makes Log print the throwable's stack
            // trace in place of text.
            Log.e(TAG, "", tr);
        }
    }

    /**
     * warning消息
     *
     * @param msg
     */
    public static void w(String msg) {
        if (App.get().debug) {
            Log.w(TAG, Thread.currentThread().getStackTrace()[3] + " " + msg);
        }
    }

    /**
     * 打印消息
     *
     * @param cls 日志名称
     * @param msg 需要打印的消息
     */
    public static void i(Class<?> cls, String msg) {
        if (App.get().debug) {
            // Uses the class's fully qualified name as the tag, so each calling class gets its own
            // logcat tag.
            Log.i(cls.getName(), Thread.currentThread().getStackTrace()[3] + " " + msg);
        }
    }

    /**
     * debug消息
     *
     * @param cls
     * @param msg
     */
    public static void d(Class<?> cls, String msg) {
        if (App.get().debug) {
            Log.d(cls.getName(), Thread.currentThread().getStackTrace()[3] + " " + msg);
        }
    }

    /**
     * error消息
     *
     * @param cls
     * @param msg
     */
    public static void e(Class<?> cls, String msg) {
        if (App.get().debug) {
            Log.e(cls.getName(), Thread.currentThread().getStackTrace()[3] + " " + msg);
        }
    }

    /**
     * warning消息
     *
     * @param cls
     * @param msg
     */
    public static void w(Class<?> cls, String msg) {
        if (App.get().debug) {
            Log.w(cls.getName(), Thread.currentThread().getStackTrace()[3] + " " + msg);
        }
    }

    /**
     * 打印消息
     *
     * @param logName 日志名称
     * @param msg     需要打印的消息
     */
    public static void i(String logName, String msg) {
        if (App.get().debug) {
            Log.i(logName, Thread.currentThread().getStackTrace()[3] + " " + msg);
        }
    }

    /**
     * debug消息
     *
     * @param logName
     * @param msg
     */
    public static void d(String logName, String msg) {
        if (App.get().debug) {
            Log.d(logName, Thread.currentThread().getStackTrace()[3] + " " + msg);
        }
    }

    /**
     * error消息
     *
     * @param logName
     * @param msg
     */
    public static void e(String logName, String msg) {
        if (App.get().debug) {
            Log.e(logName, Thread.currentThread().getStackTrace()[3] + " " + msg);
        }
    }

    /**
     * warning消息
     *
     * @param logName
     * @param msg
     */
    public static void w(String logName, String msg) {
        if (App.get().debug) {
            Log.w(logName, Thread.currentThread().getStackTrace()[3] + " " + msg);
        }
    }

    /**
     * 测试Log
     *
     * @param msg
     */
    public static void t(String msg) {
        // The debug flag is not checked here, so this line also prints in release runs.
        Log.e("Test", msg);
    }

    /**
     * 打印Log
     *
     * @param msg
     */
    public static void p(String msg) {
        Log.e("PPPP", msg);
    }

    /**
     * 打印warn消息
     *
     * @param msg
     */
    public static void warn(String msg) {
        Log.e("warn", msg);
    }

    /**
     * 全局Log输出（开启全局Log时）
     */
    public static void g(String msg) {
        // Gated by the app info's global-log setting rather than App.get().debug, so it can print
        // while debug is off.
        if (App.getAppInfo().isShowGlobalLog()) {
            Log.e("global", msg);
        }
    }

    /**
     * 添加插屏相关的日志
     *
     * @param message
     */
    public static void inter(String message) {
        // The ad log entry is added whatever the debug flag; only the logcat copy below depends on
        // it.
        LogPao.addAdLog("BIAP: " + message);
        if (App.get().debug) {
            Log.e("Test", "BIAP: " + message);
        }
    }

    /**
     * 添加广告日志带Toast弹出
     *
     * @param message
     * @param level
     */
    public static void ad(String message, int level) {
        LogPao.addAdLog("BBAD: " + message);
        // The level goes unchanged to ToastUtil.testTip, which decides what to do with it.
        ToastUtil.testTip("BBAD: " + message, level);
    }

}
