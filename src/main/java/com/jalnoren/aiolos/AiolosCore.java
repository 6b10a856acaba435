/*
 * Acts as the single entry point that wires the tracking modules together and forwards app
 * lifecycle and reporting calls to them. init must run first: it stores the context, app key and
 * channel, initializes each manager singleton in a fixed sequence, connects the session observer
 * and crash listener built by PageTracker, and sends the switch request. The lifecycle methods fan
 * out to EventManager, TrackManager, ModuleTracker and SessionManager. The public record and track
 * methods delegate first and log only in Aiolos debug mode. The startup upload waits for network,
 * area info and a device id, with at most one retry through a one-second delayed handler message.
 */
package com.jalnoren.aiolos;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Map;

/**
 * Aiolos核心 单例
 */
class AiolosCore {

    /**
     * Set by init and read by startTrackingWhenReady, checkFirstStartup and the debug toasts; it
     * stays null until init runs.
     */
    private Context context;
    private String appKey;
    private String channel;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first calls getInstance; that thread needs a Looper or construction fails.
     */
    private final DelayHandler delayHandler = new DelayHandler();

    /**
     * 构造方法私有化
     */
    private AiolosCore() {
    }

    /**
     * 静态内部类持有单例，首次调用getInstance()时才加载
     */
    private static class InstanceHolder {
        /**
         * Class initialization of the holder creates the instance lazily, exactly once, on the
         * first getInstance call.
         */
        private static final AiolosCore INSTANCE = new AiolosCore();
    }

    /**
     * 取得单例对象
     */
    public synchronized static AiolosCore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 初始化
     *
     * @param context 上下文环境
     * @param appKey  应用唯一标识
     * @param channel 渠道标识
     */
    public void init(Context context, String appKey, String channel) {

        // The fields are assigned before the try block, so they stay set even when a module's init
        // throws.
        this.context = context;
        this.appKey = appKey;
        this.channel = channel;
        // The steps run strictly in sequence, and an exception stops every later step, including
        // listener registration and the switch request; it is only printed. The cast to
        // Application fails with a ClassCastException, which is caught here, when the given
        // context is not the Application object.
        try {
            // 初始化配置
            Config.init(this.context);

            // 初始化CrashHandler
            CrashHandler.getInstance().init((Application) this.context);

            // 初始化设备id管理类
            DeviceIdManager.getInstance().init(this.context, this.appKey, this.channel);

            // 初始化地区信息
            AreaInfoManager.getInstance().init(this.context, this.appKey, this.channel);

            // 页面管理
            PageTracker.getInstance().init(this.context, this.appKey, this.channel);

            // 初始化事件标签管理类
            EventManager.getInstance().init(this.context, this.appKey, this.channel);

            // 初始化设备信息收集类
            DeviceInfoCollector.getInstance().init(this.context, this.appKey, this.channel);

            // 应用信息管理模块初始化
            AppInfoProvider.getInstance().init(this.context, this.appKey, this.channel);

            // 跳出管理类
            TrackManager.getInstance().init(this.context, this.appKey, this.channel);

            // 模块会话管理类
            ModuleTracker.getInstance().init(this.context, this.appKey, this.channel);

            // 流程步骤管理类
            SessionManager.getInstance().init(this.context, this.appKey, this.channel);

            // 注册页面观察者
            SessionManager.getInstance().registerObserver(PageTracker.getInstance().createSessionListener());

            // 注册crash监听
            CrashHandler.getInstance().onCrashListener(PageTracker.getInstance().createCrashListener());

            // 请求开关
            PageTracker.getInstance().requestSwitch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用回到前台
     */
    public void onAppResume() {
        // On resume, timers and trackers restart and the session starts before the first-startup
        // check and the startup upload, which follow in that order.
        EventManager.getInstance().resumeTimers();
        TrackManager.getInstance().onResume();
        ModuleTracker.getInstance().onResume();
        SessionManager.getInstance().onStart();

        // 首次启动，每次流程发送
        checkFirstStartup();

        // 启动使用
        startTrackingWhenReady();
    }

    /**
     * 应用暂停
     */
    public void onAppPause() {
        // Pause releases the SessionManager session, whereas onAppStop and onAppDestroy call
        // onStop or flushSession on it.
        TrackManager.getInstance().onPause();
        EventManager.getInstance().pauseTimers();
        ModuleTracker.getInstance().onPause();
        SessionManager.getInstance().release();
    }

    /**
     * 应用停止
     */
    public void onAppStop() {
        // Stop reaches all four managers; onAppDestroy below does not touch ModuleTracker and
        // flushes the session instead of stopping it.
        EventManager.getInstance().onStop();
        TrackManager.getInstance().onStop();
        ModuleTracker.getInstance().onStop();
        SessionManager.getInstance().onStop();
    }

    /**
     * 应用销毁
     */
    public void onAppDestroy() {
        EventManager.getInstance().onStop();
        TrackManager.getInstance().onStop();
        // flushSession is the only SessionManager step on destroy.
        SessionManager.getInstance().flushSession();
    }

    /**
     * 退出应用
     */
    public void onExit(IOnExitListener listener) {
        // The listener is handed to SessionManager.onExit, which records the close.
        EventManager.getInstance().onStop();
        TrackManager.getInstance().onStop();
        // 记录关闭
        SessionManager.getInstance().onExit(listener);
    }

    /**
     * 发起模块统计
     *
     * @param moduleName 模块名称
     */
    public void enterModule(String moduleName) {
        // The module name is passed on even when it is null or empty; the log line appears only in
        // debug mode.
        ModuleTracker.getInstance().enterModule(moduleName);
        if (Aiolos.getInstance().isDebug()) {
            Log.e("com.sinyee.jalnoren", "【jalnoren-aiolos】enterModule:[moduleName:" + moduleName + "]");
        }
    }

    /**
     * 结束模块统计
     *
     * @param moduleName 模块名称
     */
    public void exitModule(String moduleName) {
        ModuleTracker.getInstance().exitModule(moduleName);
        if (Aiolos.getInstance().isDebug()) {
            Log.e("com.sinyee.jalnoren", "【jalnoren-aiolos】exitModule:[moduleName:" + moduleName + "]");
        }
    }

    /**
     * 设置模块自定义参数
     *
     * @param name  数据键
     * @param value 数据值
     */
    public void setCustomData(String name, String value) {
        ModuleTracker.getInstance().setCustomData(name, value);
        if (Aiolos.getInstance().isDebug()) {
            Log.e("com.sinyee.jalnoren", "【jalnoren-aiolos】setCS:[key:" + name + ", value:" + value + "]");
        }
    }


    /**
     * 设置最后使用时长监听器
     *
     * @param listener 最后使用时长监听器
     */
    public void setLastUseDurationListener(IGetAppLastUseDurationListener listener) {
        SessionManager.getInstance().setLastUseDurationListener(listener);
    }

    /**
     * 延迟handler
     */
    private static class DelayHandler extends Handler {
        /**
         * Fires one second after startTrackingWhenReady found area info or the device id missing.
         * It rechecks only the device id and never reschedules, so when the id is still absent the
         * upload waits for the next onAppResume.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                if (DeviceIdManager.getInstance().hasDeviceId()) {
                    // 上传本地存储日志
                    SessionManager.getInstance().uploadLogs();
                    // 启动流程跟踪
                    TrackManager.getInstance().onStartup();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 延迟检测并启动使用
     */
    private void startTrackingWhenReady() {
        try {
            // With no network, nothing is sent and no retry is scheduled.
            if (NetworkUtil.isNetworkAvailable(context)) {
                // 延迟直至地区信息和设备ID都满足条件
                if (AreaInfoManager.getInstance().hasAreaInfo() && DeviceIdManager.getInstance().hasDeviceId()) {
                    // 上传本地存储日志
                    SessionManager.getInstance().uploadLogs();
                    // 启动流程跟踪
                    TrackManager.getInstance().onStartup();
                } else {
                    // The message carries no data; DelayHandler reacts only to its arrival.
                    delayHandler.sendMessageDelayed(new Message(), 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测首次启动
     */
    private void checkFirstStartup() {
        // The flag defaults to true, so a missing preference counts as a first startup. It is
        // written false only after fast send is enabled and the first startup is recorded.
        boolean isFirstStartup = AiolosPrefs.getBoolean(context, "firststartup", true);
        if (isFirstStartup) {
            // 每次发送
            SessionManager.getInstance().enableFastSend();
            // 记录首次启动
            TrackManager.getInstance().recordFirstStartup();
            AiolosPrefs.putBoolean(context, "firststartup", false);
        }
    }

    /**
     * 记录事件
     *
     * @param eventid 事件标识
     */
    public synchronized void recordEvent(String eventid) {
        // synchronized on the singleton, so recordEvent and the other synchronized event and track
        // methods reach their managers one caller at a time.
        EventManager.getInstance().recordEvent(eventid);
        if (Aiolos.getInstance().isDebug()) {
            Log.e("com.sinyee.jalnoren", "【jalnoren-aiolos】recordEvent:[eventid:" + eventid + "]");
        }
    }

    /**
     * 记录自定义事件
     *
     * @param eventid 事件标识
     * @param arg1    额外数据arg1
     * @param arg2    额外数据arg2
     */
    public synchronized void recordEventWithArgs(String eventid, String arg1, String arg2) {
        EventManager.getInstance().recordEventWithParams(eventid, arg1, arg2);
        if (Aiolos.getInstance().isDebug()) {
            Log.e("com.sinyee.jalnoren",
                    "【jalnoren-aiolos】recordEvent:[eventid:" + eventid + ",arg1:" + arg1 + ",arg2:" + arg2 + "]");
        }
    }

    /**
     * 开始记录事件
     *
     * @param eventid 事件标识
     */
    public synchronized void startEvent(String eventid) {
        EventManager.getInstance().startEvent(eventid);
        if (Aiolos.getInstance().isDebug()) {
            Log.e("com.sinyee.jalnoren", "【jalnoren-aiolos】startEvent:[eventid:" + eventid + "]");
        }
    }

    /**
     * 开始记录自定义事件
     *
     * @param eventid 事件标识
     * @param arg1    额外数据1
     * @param arg2    额外数据2
     */
    public synchronized void startEventWithArgs(String eventid, String arg1, String arg2) {
        EventManager.getInstance().startEventWithParams(eventid, arg1, arg2);
        if (Aiolos.getInstance().isDebug()) {
            Log.e("com.sinyee.jalnoren",
                    "【jalnoren-aiolos】startEvent:[eventid:" + eventid + ",arg1:" + arg1 + ",arg2:" + arg2 + "]");
        }
    }

    /**
     * 结束记录事件
     *
     * @param eventid 事件标识
     */
    public synchronized void endEvent(String eventid) {
        // Unlike the other event methods, this one never logs.
        EventManager.getInstance().endEvent(eventid);
    }

    /**
     * 启动跳转跟踪
     *
     * @param arg1 参数1
     * @param arg2 参数2
     * @param aims 目标
     */
    public synchronized void startTrack(String arg1, String arg2, String aims) {
        TrackManager.getInstance().trackEvent(arg1, arg2, aims);
        if (Aiolos.getInstance().isDebug()) {
            // In debug mode, an aims value that does not begin with "com." or that equals this
            // app's own Config.packageName shows the error toast twice. The track call above has
            // already run by then.
            if (!aims.startsWith("com.") || aims.equals(Config.packageName)) {
                Toast.makeText(context, "flow tracking arg error!!!", Toast.LENGTH_LONG).show();
                Toast.makeText(context, "flow tracking arg error!!!", Toast.LENGTH_LONG).show();
            }
            Log.e("com.sinyee.jalnoren",
                    "【jalnoren-aiolos】startTrack:[" + "trackArg1:" + arg1 + ",trackArg2:" + arg2 + ",aims:" + aims + "]");
        }
    }

    /**
     * 启动多指向跳转跟踪
     *
     * @param arg1 参数1
     * @param arg2 参数2
     * @param aims 多种目标
     */
    public synchronized void startTrackWithAims(String arg1, String arg2, Map<String, String> aims) {
        TrackManager.getInstance().trackEventWithParams(arg1, arg2, aims);
        if (Aiolos.getInstance().isDebug()) {
            // Collects one "(key:…,value:…)" pair per entry for the log. Each key gets the same
            // "com." and own-package check as startTrack.
            StringBuffer buffer = new StringBuffer();
            buffer.append("aims:");
            if (aims != null && aims.size() > 0) {
                Iterator<Map.Entry<String, String>> iter = aims.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String key = entry.getKey();
                    String val = entry.getValue();
                    buffer.append("(key:" + key + ",value:" + val + ")");
                    if (Aiolos.getInstance().isDebug() && (!key.startsWith("com.") || key.equals(Config.packageName))) {
                        Toast.makeText(context, "flow tracking arg error!!!", Toast.LENGTH_LONG).show();
                        Toast.makeText(context, "flow tracking arg error!!!", Toast.LENGTH_LONG).show();
                    }
                }
            }
            if (Aiolos.getInstance().isDebug()) {
                Log.e("com.sinyee.jalnoren",
                        "【jalnoren-aiolos】startTrack:[" + "trackArg1:" + arg1 + ",trackArg2:" + arg2 + ","
                                + buffer.toString() + "]");
            }
        }
    }

    /**
     * 页面跳转事件
     *
     * @param page   页面名称
     * @param module 模块名称
     */
    public void viewActivating(String page, String module) {
        // The page view is recorded only while Config.testMode is on; see
        // PageTracker.recordPageView.
        PageTracker.getInstance().recordPageView(page, module);
        if (Aiolos.getInstance().isDebug()) {
            Log.e("com.sinyee.jalnoren", "【jalnoren-aiolos】viewActivating:[screenName:" + page + ",spriteName:" + module + "]");
        }
    }

    /**
     * 上报lua异常
     *
     * @param error 异常信息
     */
    public void reportLuaError(String error) {
        // The text goes to CrashHandler.reportMessage; the log tag reads caughtLuaError.
        CrashHandler.getInstance().reportMessage(error);
        if (Aiolos.getInstance().isDebug()) {
            Log.e("com.sinyee.jalnoren", "【jalnoren-aiolos】caughtLuaError:[error:" + error + "]");
        }
    }

    /**
     * 释放
     */
    public void release() {

    }
}
