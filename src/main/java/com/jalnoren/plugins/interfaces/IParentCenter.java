/*
 * Contract of the parent-centre plugin. It covers login, payment login and device management for
 * the signed-in user, and resource paths for eating, siesta, sitting and brushing. It also holds
 * reminder switches, the baby's age, and hooks the host calls on activity resume and pause, WeChat
 * responses and moving to the background.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.bean.ParentCenterBean;
import com.jalnoren.bean.UserInfoBean;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import java.util.List;

/**
 * The parent-centre plugin, as ParentCenterPao calls it.
 */
public interface IParentCenter {
    List<DeviceInfoBean> getDevicelist();
    UserInfoBean getUserInfoBean();
    void offDevice(String openid, String sessionkey, String bbid, String id);
    void toLogin(String openly);
    void payToLogin(String openly);
    void updateUser();
    String getEatPath();
    String getSiestaPath();
    String getSittingPath();
    String getBrushPath();
    boolean isLogin();
    boolean needDownLoadZip();
    boolean openSittingTip();
    boolean openBabyAlarm();
    void showParentCenter(String event);
    /**
     * Overload that takes a whole ParentCenterBean instead of an event string.
     */
    void showParentCenter(ParentCenterBean bean);
    int getBabyAge();
    void uploadQuantitativeTable();
    /**
     * Lifecycle hooks; the caller passes the activity that resumed or paused.
     */
    void onActivityResumed(Activity activity);
    void onActivityPaused(Activity activity);
    /**
     * Receives the WeChat OpenSDK response to a subscribe-message request.
     */
    void onWXRespEventListener(SubscribeMessage.Resp eventResp);
    String showUpdateBabyInfoDialog();
    void exitGameEvents();
    void setApplicationBroughtToBackground(boolean isBackground);
}
