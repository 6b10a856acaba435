/*
 * Shows the exit-game flow when the game asks to quit. International builds skip the dialogs and
 * need a second tap within 1.5 seconds to exit. Other builds record the time, then try a network
 * ad on Wi-Fi, then local media if enabled, then the default dialog. The dismiss flag in
 * ShutdownDialogState lets only one dialog start: each show path consumes it first, and a path
 * that falls back to the default dialog sets it back to true so that dialog can consume it.
 */
package com.jalnoren.plugin.shutdown;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.shutdown.a.ShutdownDialogState;
import com.jalnoren.plugin.shutdown.b.DefaultExitDialog;
import com.jalnoren.plugin.shutdown.b.LocalMediaDialog;
import com.jalnoren.plugin.shutdown.b.MediaExitDialog;
import com.jalnoren.plugins.interfaces.IShutdown;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.MagicViewPao;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.util.Date;

import jonathanfinerty.once.Once;

public class PluginShutdown extends BasePlugin implements IShutdown {
    @Override
    public void onCreate() {
        super.onCreate();
        // 配置本地广告的black list
        BBAdSystemPao.handleLocalApkBlackListData("2");
    }

    @Override
    public void onPause() {
        super.onPause();
        SoundUtil.get().releaseEffect();
    }

    @Override
    public void showExitGameDialog() {
        // 国际版直接处理双击退出，不展示对话框
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            handleDoubleClickExit();
            return;
        }

        // 记录打开退出对话框的时间
        SpUtil.putLong("SHUT_DOWN_LOAD", System.currentTimeMillis());

        // 在Wi-Fi网络下走网络广告
        if (NetUtil.isWiFiActive()) {
            // A non-empty ad string for slot "2" shows the network ad and stops here; an empty one
            // falls through to the local or default dialog.
            String data = BBAdSystemPao.getADData("2");
            if (!TextUtils.isEmpty(data)) {
                showNetworkAd(data);
                return;
            }
        }

        // 走本地媒体
        if (ADUtil.isMediaShutDownOpen()) {
            showLocalMediaDialog();
            return;
        }

        // 打开退出对话框
        showDefaultExitDialog();
    }

    /**
     * 展示本地媒体文件
     */
    private void showLocalMediaDialog() {
        // 判断
        if (!consumeDismissFlag()) return;

        // 读取本地广告
        final String data = BBAdSystemPao.getLocalApkData("2");
        LogUtil.t("data = " + data);
        // 为空走默认对话框
        if (TextUtils.isEmpty(data)) {
            // The flag was consumed just above, so it is set back to true; otherwise
            // showDefaultExitDialog would return without showing anything.
            ShutdownDialogState.getInstance().setDismiss(true);
            showDefaultExitDialog();
            return;
        }
        // 解析数据
        Gson gson = new Gson();
        final ADMediaBean mediaBean = gson.fromJson(data, ADMediaBean.class);
        // Dialogs are built on the UI thread, on the app's main activity.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 打开对话框
                new LocalMediaDialog
                        .Builder(App.get().mainActivity)
                        .create(mediaBean)
                        .show();
            }
        });
    }

    /**
     * 展示媒体对话框
     *
     * @param mediaBean 媒体图bean
     */
    private void showMediaDialog(final ADMediaBean mediaBean) {
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No flag check here, because its only caller, showNetworkAd, has already consumed
                // the flag.
                new MediaExitDialog.Builder(App.get().mainActivity)
                        .create(mediaBean)
                        .show();
            }
        });
    }

    /**
     * 展示基本对话框
     */
    private void showDefaultExitDialog() {
        // 判断
        if (!consumeDismissFlag()) return;

        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DefaultExitDialog.Builder(App.get().mainActivity)
                        .create()
                        .show();
            }
        });
    }

    /**
     * 消费isDismiss的标示
     *
     * @return true可以继续对话框，false就不继续展示任何对话框
     */
    private boolean consumeDismissFlag() {
        // True means no exit dialog is current. Taking it sets it to false, so a second call
        // before something resets it returns false and shows nothing.
        boolean isDismiss = ShutdownDialogState.getInstance().isDismiss();
        LogUtil.t("isDismiss = " + isDismiss);
        // 可以展示，通知进入退出对话框
        if (isDismiss) {
            // Called only when a dialog may actually open.
            MagicViewPao.intoExitDialog();
            // 消费标示
            ShutdownDialogState.getInstance().setDismiss(false);
        }
        return isDismiss;
    }

    /**
     * 展示网络广告类型对话框
     *
     * @param data 获取的广告数据
     */
    private void showNetworkAd(String data) {
        // 判断
        if (!consumeDismissFlag()) return;

        Gson gson = new Gson();
        ADMediaBean mediaBean = gson.fromJson(data, ADMediaBean.class);
        // 解析数据失败
        if (mediaBean == null) {
            // Gson can return null here; restoring the flag lets the default dialog appear
            // instead.
            ShutdownDialogState.getInstance().setDismiss(true);
            showDefaultExitDialog();
            return;
        }

        // adInfo starts with the slot "2" and adds a tag and an id, e.g. an all-age self ad with
        // id 15 gives "2|通龄|15". A default ad uses the app key instead, and no match leaves "2|".
        String adInfo = "2|";
        if (ADUtil.isAllAgeSelfAd(mediaBean.getMediaType())) {
            adInfo += "通龄|" + mediaBean.getAdID();
        } else if (ADUtil.isOneAgeSelfAd(mediaBean.getMediaType())) {
            adInfo += ADUtil.getStrFromMediaAge(mediaBean.getMediaAge()) + "|" + mediaBean.getAdID();
        } else if (ADUtil.isDefaultAd(mediaBean.getAdType())) {
            adInfo += "默认图|" + mediaBean.getAppKey();
        }

        // 添加statForAd
        mediaBean.setAdInfo(adInfo);
        // 打开媒体对话框
        showMediaDialog(mediaBean);
    }

    /**
     * 1.5秒内再次点击，退出游戏
     */
    private void handleDoubleClickExit() {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Once keeps the last tap time under this tag across calls.
                Date lastClick = Once.lastDone("ShutdownexitGame4InternationalApp");
                // A second tap 900 ms after the first exits. At 2000 ms the tap is marked again
                // and the tip shows, which restarts the 1.5-second window.
                if (lastClick != null && (System.currentTimeMillis() - lastClick.getTime() < 1500)) {
                    App.get().exit();
                } else {
                    Once.markDone("ShutdownexitGame4InternationalApp");
                    ToastUtil.showToastShort(UIUtil.getString(R.string.double_click_tips));
                }
            }
        });
    }

    /**
     * 点击间隔统计
     * @param clickTime 判断快速点击的时间间隔
     * @return true，快速点击
     */
    private boolean isQuickClick(long clickTime) {
        if (!Once.beenDone(clickTime, "ShutdownquicnClick")) {
            Once.markDone("ShutdownquicnClick");
            MagicViewPao.intoExitDialog();
            return false;
        }
        return true;
    }
}
