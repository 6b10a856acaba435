package com.jalnoren.plugin.notification.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.jalnoren.plugin.notification.show.NotifyManager;
import com.jalnoren.utils.ApkUtil;

/**
 * 通知点击: a push for a link opens it; a push for an app starts the app when it is installed,
 * else opens its link, or its store page when it has none.
 */
public class ClickService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String url = intent.getStringExtra("url");
            String appKey = intent.getStringExtra("appKey");
            if (NotifyManager.NotifyType.typeAppService.equals(intent.getStringExtra("type")) && !TextUtils.isEmpty(appKey)) {
                if (ApkUtil.isInstalled(appKey)) {
                    ApkUtil.launchApp(appKey, false);
                } else {
                    ApkUtil.openBrowser(TextUtils.isEmpty(url) ? "market://details?id=" + appKey : url, 0);
                }
            } else {
                ApkUtil.openBrowser(url, 0);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
