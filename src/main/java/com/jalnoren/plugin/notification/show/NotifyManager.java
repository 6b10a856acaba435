/*
 * Fetches at most one push notification per calendar day and posts it to the status bar.
 * showIfAllowed checks the SD-card flag, Wi-Fi and the last stored notification date, then
 * fetchNotify sets up the NotificationManager and channel and enqueues the request. On a response
 * with status "1", the first listed app that is not installed goes into notifyInfo, and
 * showNotification builds the notification from it. Clicks are routed by notifyInfo's type to an
 * activity or to a ClickService PendingIntent. The date is saved only after a notification is
 * posted, so a day with no eligible app, or a failed request, allows another fetch later.
 */
package com.jalnoren.plugin.notification.show;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.plugin.notification.api.NotifyApiHolder;
import com.jalnoren.plugin.notification.bean.NotifyBean;
import com.jalnoren.plugin.notification.bean.NotifyInfo;
import com.jalnoren.plugin.notification.receiver.ClickService;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.downloadutils.BBCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NotifyManager {

    /**
     * Fixed id, so each posted notification replaces the one shown before it.
     */
    private         int              notifyId = 100;
    public          NotificationManager    notificationManager;
    private         NotificationCompat.Builder builder;
    /**
     * Every PendingIntent here uses the same request code with FLAG_UPDATE_CURRENT. A later intent
     * to the same component therefore overwrites the extras of an earlier one. They are immutable,
     * as Android 12 and up ask of apps that target it.
     */
    private         int                    requestCode  = 1;
    /**
     * FLAG_IMMUTABLE only exists from API 23, hence the version guard.
     */
    private         int                    pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT
            | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
    /**
     * The channel is created and the builder is pointed at it with this same id, so the two must
     * match.
     */
    private static final String CHANNEL_ID = "push";
    //这里保存数据，便于点击处理
    private         NotifyInfo             notifyInfo;

    private NotifyManager() {
    }

    /**
     * The holder class is loaded on first call, which gives lazy, thread-safe creation without
     * locking.
     */
    public static NotifyManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 满足条件时请求推送数据
     */
    public void showIfAllowed() {
        // Both checks must pass before the date is even looked at.
        if (App.writeSDCard && NetUtil.isWiFiActive()) {
            if (isNotNotifiedToday()) {
                fetchNotify();
            }
        }
    }

    private boolean isNotNotifiedToday() {
        String preTime = KeyChainUtil.get().getKeyChain("REQUEST_NOTIFICATION_TIME");
        // A missing or empty date becomes "0", so the comparison runs against a non-date value.
        if (preTime == null || "".equals(preTime)) {
            preTime = "0";
        }
        return !TextUtils.equals(DateUtil.getCurDate(), preTime);
    }

    private String getPushUrl() {
        StringBuilder url = new StringBuilder();
        // The path is appended directly, with no separator added.
        url.append(UrlUtil.getURL4JalnorenManager());
        url.append("api.php/v2/get_push_welcome");
        return url.toString();
    }

    //获取服务器是否推送，解析后更新当前对象
    private void fetchNotify() {
        // Must run before the request, because showNotification in the callback uses
        // notificationManager.
        initNotificationManager();
        String  childAge    = UserUtil.getAge4Notificaiton();
        String url          = getPushUrl();
        String  channel     = App.get().channel;
        String  languageInt = UIUtil.getLanguageInt() + "";
        NotifyApiHolder.getApi()
                       .getNotifyList(url, "2", channel, languageInt, childAge)
                       .enqueue(new BBCallback<NotifyBean>() {
                           @Override
                           public void onSuccess(Call<NotifyBean> call,
                                                 Response<NotifyBean> response) {
                               NotifyBean notifyBean = response.body();
                               if ("1".equals(notifyBean.getStatus())) {
                                   // Becomes null when the list is empty or every app is
                                   // installed; showNotification then does nothing.
                                   notifyInfo = pickUninstalled(notifyBean.getData());
                                   showNotification();
                               }
                           }

                           // Failures are ignored and no date is saved, so the next showIfAllowed
                           // retries.
                           @Override
                           public void onFail(String msg) {
                           }
                       });
    }

    /**
     * @description 筛选出一个未安装的软件
     */
    private NotifyInfo pickUninstalled(List<NotifyInfo> notifies) {
        // Returns the first entry in server order whose app key is not installed.
        if (notifies != null && notifies.size() > 0) {
            for (int i = 0; i < notifies.size(); i++) {
                if (!ApkUtil.isInstalled(notifies.get(i).getAppKey())) {
                    return notifies.get(i);
                }
            }
        }
        return null;
    }

    private void initNotificationManager() {
        notificationManager = (NotificationManager) App.get().mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one with an existing id does not add a second
        // channel.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    App.get().getString(R.string.notify_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }

    }

    //获取当前的通知点击处理
    public PendingIntent getContentIntent() {
        // Needs notifyInfo set. An unknown type returns null, so the notification gets no click
        // action.
        String type = notifyInfo.getType();
        if (NotifyType.typeActivity.equals(type)) {
            return getActivityIntent();
        } else if (NotifyType.typeService.equals(type)) {
            return getServiceIntent();
        } else if (NotifyType.typeAppService.equals(type)) {
            return getAppServiceIntent();
        } else {
            return null;
        }
    }

    public PendingIntent getActivityIntent() {
        return PendingIntent.getActivity(App.get().mainActivity, requestCode, new Intent(),
                pendingFlags);
    }

    public PendingIntent getServiceIntent() {
        // For type "2": ClickService receives the type and link as extras.
        Intent intent = new Intent(App.get().mainActivity, ClickService.class);
        intent.putExtra("type", notifyInfo.getType());
        intent.putExtra("url", notifyInfo.getLink());
        return PendingIntent.getService(App.get().mainActivity, requestCode, intent, pendingFlags);
    }

    public PendingIntent getAppServiceIntent() {
        // For type "1": it also carries the app key chosen by getTargetAppKey and the app name.
        Intent intent = new Intent(App.get().mainActivity, ClickService.class);
        intent.putExtra("type", notifyInfo.getType());
        intent.putExtra("url", notifyInfo.getLink());
        intent.putExtra("appKey", getTargetAppKey(notifyInfo));
        intent.putExtra("appName", notifyInfo.getAppName());
        return PendingIntent.getService(App.get().mainActivity, requestCode, intent, pendingFlags);
    }

    public void showNotification() {
        // Needs the media-push switch on and a picked app.
        if (ADUtil.isMediaPushOpen() && notifyInfo != null) {
            //如果显示到通知栏发送埋点
            UmengAnalytics.get()
                          .sendEvent("E6589AE37E0ADC0B51932974271FEBD1", notifyInfo.getAppKey());
            builder = new NotificationCompat.Builder(App.get().mainActivity, CHANNEL_ID);
            builder.setContentTitle(notifyInfo.getTitle())
                   .setContentText(notifyInfo.getIntro())
                   .setContentIntent(getContentIntent())
                   .setAutoCancel(true)
                   .setTicker(notifyInfo.getTitle())
                   .setDefaults(Notification.DEFAULT_ALL)
                   .setWhen(System.currentTimeMillis());
            builder.setSmallIcon(UIUtil.getId("drawable", "icon"));
            // The date is recorded only after this call, as the daily marker.
            notificationManager.notify(notifyId, builder.build());
            //记录通知时间
            KeyChainUtil.get()
                        .setKeyChain("REQUEST_NOTIFICATION_TIME", DateUtil.getCurDate());
        }
    }


    private String getTargetAppKey(NotifyInfo notifyInfo) {
        // For channel "A016", the alternate key is used when it is non-empty; otherwise the
        // general app key is used.
        if (TextUtils.equals(App.get().channel, "A016") && !TextUtils.isEmpty(notifyInfo.getOppoAppKey())) {
            return notifyInfo.getOppoAppKey();
        } else {
            return notifyInfo.getAppKey();
        }
    }

    private static class SingletonHolder {

        private static final NotifyManager instance = new NotifyManager();
    }

    /**
     * Type codes compared against NotifyInfo.getType(); note that the app-service type is "1" and
     * the service type is "2".
     */
    public static class NotifyType {

        public static String typeActivity   = "0";
        public static String typeService    = "2";
        public static String typeAppService = "1";
    }
}
