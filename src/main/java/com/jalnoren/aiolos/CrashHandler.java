/*
 * Installs one process-wide handler for uncaught exceptions, which records the crashing thread and
 * throwable and hands the throwable to one registered listener. init must run first so that the
 * handler installed before it is remembered. uncaughtException only stores the pair and notifies
 * the listener, so within this class the crash reaches that earlier handler only when
 * passToDefaultHandler is called afterwards. reportMessage sends plain text through the same
 * listener, and it does nothing while no listener is set.
 */
package com.jalnoren.aiolos;

import android.app.Application;

/**
 * 功能：crash监听
 * （单例模式）
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private CrashHandler() {}
    public static synchronized CrashHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }
    /**
     * 内部类，持有保存唯一实例的静态变量
     */
    private static class SingletonHolder {
        private static final CrashHandler INSTANCE = new CrashHandler();
    }

    public interface CrashListener {
        public void onException(Throwable throwable);
        public void onMessage(String message);
    }

    // 异常监听器
    private CrashListener listener;
    /**
     * This is the default handler that was in place when init ran. It stays null if init never
     * ran, and passToDefaultHandler then does nothing.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Thread crashThread;
    private Throwable crashThrowable;

    public void init(Application application) {
        // Aiolos and App both install it: a second call must not keep itself as the default
        if (Thread.getDefaultUncaughtExceptionHandler() == this) return;
        // 获取系统默认的异常处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置 CrashHandler 为系统默认异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void onCrashListener(CrashListener listener) {
        this.listener = listener;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // These two fields keep the last crash so that passToDefaultHandler can replay it later. A
        // second crash overwrites the first.
        this.crashThread = t;
        this.crashThrowable = e;
        if (listener != null) {
            listener.onException(e);
        }
    }

    public void reportMessage(String message) {
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    public void passToDefaultHandler() {
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(crashThread, crashThrowable);
        }
    }

}
