/*
 * Static facade that passes parent-center requests to the plugin registered under "ParentCenter".
 * These cover device list, user info, login, media paths, baby age, lifecycle and WeChat OpenSDK
 * subscribe responses. Each method looks the plugin up again with getPlugin and casts it to
 * IParentCenter, so this class holds no state and a plugin that appears or disappears takes effect
 * on the next call. When no plugin is found, void methods do nothing and queries return fixed
 * defaults: null for objects, false for flags, -1 for the age and "0" for the dialog state.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.bean.ParentCenterBean;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.plugins.interfaces.IParentCenter;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import java.util.List;

@SuppressWarnings({"unused", "unchecked"})
public class ParentCenterPao extends BasePao {

    // Single lookup key shared by every method below, so changing it redirects all of them at
    // once.
    private static final String NAME = "ParentCenter";

    public static List<DeviceInfoBean> getDevicelist() {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        // Returns null rather than an empty list, so callers must null-check before iterating.
        if (plugin == null) return null;
        return plugin.getDevicelist();
    }


    public static UserInfoBean getUserInfoBean() {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return null;
        return plugin.getUserInfoBean();
    }

    public static void offDevice(String openid, String sessionkey, String bbid, String id) {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return;
        // All four strings are forwarded unchanged, with no validation at this level.
        plugin.offDevice(openid, sessionkey, bbid, id);
    }

    /**
     * 去登录,有参数，无返回值
     */
    public static void toLogin(String openly) {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return;
        plugin.toLogin(openly);
    }

    /**
     * 付费成功后的登录,有参数，无返回值
     */
    public static void payToLogin(String openly) {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return;
        plugin.payToLogin(openly);
    }

    /**
     * 更新用户信息，无参数，无返回值
     */
    public static void updateUser() {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return;
        plugin.updateUser();
    }


    public static String getEatPath() {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return null;
        return plugin.getEatPath();
    }

    public static String getSiestaPath() {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return null;
        return plugin.getSiestaPath();
    }

    public static String getSittingPath() {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return null;
        return plugin.getSittingPath();
    }

    public static String getBrushPath() {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return null;
        return plugin.getBrushPath();
    }

    public static boolean isLogin() {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        // A missing plugin reads as "not logged in", so login-gated callers take their logged-out
        // path.
        if (plugin == null) return false;
        return plugin.isLogin();
    }

    public static boolean needDownLoadZip() {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        // Without the plugin, no zip download is ever requested.
        if (plugin == null) return false;
        return plugin.needDownLoadZip();
    }

    public static boolean openSittingTip() {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return false;
        return plugin.openSittingTip();
    }

    public static boolean openBabyAlarm() {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return false;
        return plugin.openBabyAlarm();
    }

    // Overload taking an event string; a bare showParentCenter(null) would not compile, because it
    // matches both this and the bean overload.
    public static void showParentCenter(String event) {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return;
        plugin.showParentCenter( event);
    }

    public static void showParentCenter( ParentCenterBean bean) {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return;
        plugin.showParentCenter( bean);
    }

    //获取宝宝年龄
    public static int getBabyAge() {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        // -1 cannot be a real age, so callers can tell "no plugin" apart from a baby of age 0.
        if (plugin == null) return -1;
        return plugin.getBabyAge();
    }

    //上传宝宝记录给后台
    public static void uploadQuantitativeTable(){
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return;
        plugin.uploadQuantitativeTable();
    }

    public static void onActivityResumed(Activity activity){
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return;
        // Lifecycle callbacks are only relayed; pairing resumed with paused is left to the plugin.
        plugin.onActivityResumed(activity);
    }
    public static void onActivityPaused(Activity activity){
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return;
        plugin.onActivityPaused(activity);
    }
    public static void onWXRespEventListener(SubscribeMessage.Resp eventResp) {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return;
        // Passes the WeChat OpenSDK subscribe-message response through unchanged.
        plugin.onWXRespEventListener(eventResp);
    }

    /**
     * @explain : 宝宝信息弹框状态，插件不存在时返回 "0"
     */
    public static String showUpdateBabyInfoDialog() {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return "0";
        return plugin.showUpdateBabyInfoDialog();
    }

    /**
     * @explain : 退出游戏事件
     */
    public static void exitGameEvents() {
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return;
        plugin.exitGameEvents();
    }


    public static void setApplicationBroughtToBackground(boolean isBackground){
        IParentCenter plugin = (IParentCenter) getPlugin(NAME);
        if (plugin == null) return;
        // The background flag is relayed as given; nothing here remembers it.
        plugin.setApplicationBroughtToBackground(isBackground);
    }
}
