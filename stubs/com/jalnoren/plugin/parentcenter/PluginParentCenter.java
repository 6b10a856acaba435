/*
 * Stand-in for the "ParentCenter" plugin (the parent centre), whose code is not part of this
 * source. Its sign-in is a sign-in service, so this stand-in stays signed out: no user, baby or
 * devices. It opens a plain parent-centre screen (ParentCenterActivity) and keeps the activity and
 * background state that App reports to it.
 */
package com.jalnoren.plugin.parentcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.bean.ParentCenterBean;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.plugins.interfaces.IParentCenter;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import java.util.Collections;
import java.util.List;

public class PluginParentCenter extends BasePlugin implements IParentCenter {

    /** the activity App last reported resumed and not yet paused */
    public Activity resumedActivity;
    /** the last value App passed to setApplicationBroughtToBackground, null before any */
    public Boolean broughtToBackground;

    @Override
    public List<DeviceInfoBean> getDevicelist() {
        return Collections.emptyList();
    }

    @Override
    public UserInfoBean getUserInfoBean() {
        return null;
    }

    @Override
    public void offDevice(String openid, String sessionkey, String bbid, String id) {
    }

    @Override
    public void toLogin(String openly) {
        // sign-in service not available: stays signed out
    }

    @Override
    public void payToLogin(String openly) {
    }

    @Override
    public void updateUser() {
    }

    @Override
    public String getEatPath() {
        return "";
    }

    @Override
    public String getSiestaPath() {
        return "";
    }

    @Override
    public String getSittingPath() {
        return "";
    }

    @Override
    public String getBrushPath() {
        return "";
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public boolean needDownLoadZip() {
        return false;
    }

    @Override
    public boolean openSittingTip() {
        return "1".equals(PC_KeyChainUtils.INSTANCE.getValues("PC_SittingTip", "1"));
    }

    @Override
    public boolean openBabyAlarm() {
        return "1".equals(PC_KeyChainUtils.INSTANCE.getValues("PC_BabyAlarm", "0"));
    }

    @Override
    public void showParentCenter(String event) {
        open();
    }

    @Override
    public void showParentCenter(ParentCenterBean bean) {
        open();
    }

    @Override
    public int getBabyAge() {
        return -1;
    }

    @Override
    public void uploadQuantitativeTable() {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onWXRespEventListener(SubscribeMessage.Resp eventResp) {
    }

    /**
     * The baby's details are edited in the parent centre: it is opened, "1" = shown.
     */
    @Override
    public String showUpdateBabyInfoDialog() {
        open();
        return "1";
    }

    @Override
    public void exitGameEvents() {
    }

    @Override
    public void setApplicationBroughtToBackground(boolean isBackground) {
        broughtToBackground = isBackground;
    }

    private void open() {
        Context context = resumedActivity != null ? resumedActivity : App.get();
        Intent intent = new Intent(context, ParentCenterActivity.class);
        if (resumedActivity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
