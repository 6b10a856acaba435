/*
 * Public entry point of the statistics SDK. It is a lazily created singleton whose methods pass
 * events, page jumps, module visits, custom data and lifecycle callbacks on to AiolosCore.
 * Settings such as ad tracking and platform are written straight into static Config fields, so
 * they should be made before startup hands the Application context, app key and channel to
 * AiolosCore. Overloads fill a missing argument with null or an empty string before passing the
 * call on. The host then drives onStart, onResume, onPause and onStop from its activities, and
 * calls onExit last.
 */
package com.jalnoren.aiolos;

import android.content.Context;

import java.util.Map;

/**
 * Aiolos统计对外接口 单例，转交AiolosCore
 */
public class Aiolos {

    /**
     * Only stored and returned here; setDebug and isDebug are its only accessors in this class.
     */
    private boolean debug;

    private Aiolos() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the JVM's class initialisation
     * creates the instance lazily and exactly once.
     */
    private static class InstanceHolder {
        private static final Aiolos INSTANCE = new Aiolos();
    }

    public synchronized static Aiolos getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * 是否允许获取广告id作为设备id
     */
    public void setAllowAdTracking(boolean allow) {
        // A static Config field, so the choice is process-wide and seen by every later reader.
        Config.adTrackingAllowed = allow;
    }

    /**
     * 平台类型，"3"为海外（异步获取设备id），须在startup前设置
     */
    public void setPlatform(String platform) {
        Config.deviceType = platform;
    }

    /**
     * 启动统计，context须为Application
     */
    public void startup(Context context, String appKey, String channel) {
        AiolosCore.getInstance().init(context, appKey, channel);
    }

    public void recordEvent(String eventid) {
        AiolosCore.getInstance().recordEvent(eventid);
    }

    public void recordEvent(String eventid, String arg1) {
        AiolosCore.getInstance().recordEventWithArgs(eventid, arg1, null);
    }

    public void recordEvent(String eventid, String arg1, String arg2) {
        AiolosCore.getInstance().recordEventWithArgs(eventid, arg1, arg2);
    }

    public void startEvent(String eventid) {
        AiolosCore.getInstance().startEvent(eventid);
    }

    public void startEvent(String eventid, String arg1) {
        AiolosCore.getInstance().startEventWithArgs(eventid, arg1, null);
    }

    public void startEvent(String eventid, String arg1, String arg2) {
        AiolosCore.getInstance().startEventWithArgs(eventid, arg1, arg2);
    }

    public void endEvent(String eventid) {
        AiolosCore.getInstance().endEvent(eventid);
    }

    public void startTrack(String arg1, String arg2) {
        // The two-string form passes an empty aims string, not null.
        AiolosCore.getInstance().startTrack(arg1, arg2, "");
    }

    public void startTrack(String arg1, String arg2, String aims) {
        AiolosCore.getInstance().startTrack(arg1, arg2, aims);
    }

    public void startTrack(String arg1, Map<String, String> aims) {
        // Without arg2, an empty string goes in its place.
        AiolosCore.getInstance().startTrackWithAims(arg1, "", aims);
    }

    public void startTrack(String arg1, String arg2, Map<String, String> aims) {
        AiolosCore.getInstance().startTrackWithAims(arg1, arg2, aims);
    }

    /**
     * 页面跳转，module为空时记为start事件
     */
    public void viewActivating(String page, String module) {
        AiolosCore.getInstance().viewActivating(page, module);
    }

    public void viewActivating(String page) {
        AiolosCore.getInstance().viewActivating(page, "");
    }

    public void caughtLuaError(String error) {
        AiolosCore.getInstance().reportLuaError(error);
    }

    public String getDeviceid(Context context) {
        // Returns whatever Config.deviceId holds at call time; the context argument is not used.
        return Config.deviceId;
    }

    public String getAndroidid(Context context) {
        // Unlike getDeviceid, this one reads the id through DeviceIds using the given context.
        return DeviceIds.getAndroidId(context);
    }

    public void setCS(String key, String value) {
        AiolosCore.getInstance().setCustomData(key, value);
    }

    /**
     * 当前时间（秒）
     */
    public long getTimeStamp() {
        return TimeUtil2.currentTimeSeconds();
    }

    public void enterModule(String moduleName) {
        AiolosCore.getInstance().enterModule(moduleName);
    }

    public void exitModule(String moduleName) {
        AiolosCore.getInstance().exitModule(moduleName);
    }

    public void onStart() {
        // Only raises the foreground count; AiolosCore is not told about activity starts.
        ForegroundTracker.onActivityStarted();
    }

    public void onResume() {
        AiolosCore.getInstance().onAppResume();
    }

    public void onPause() {
        AiolosCore.getInstance().onAppPause();
    }

    /**
     * 先计入前台计数，SessionManager据此判断是否进入后台
     */
    public void onStop() {
        ForegroundTracker.onActivityStopped();
        AiolosCore.getInstance().onAppStop();
    }

    public void onExit() {
        // Passes null as the listener, so no exit callback is requested.
        AiolosCore.getInstance().onExit(null);
    }

    /**
     * 退出：写入缓存并上传日志，之后回调listener
     */
    public void onExit(IOnExitListener listener) {
        AiolosCore.getInstance().onExit(listener);
    }
}
