/*
 * Acts on a notification tap and then stops itself, so no work stays running between taps. App
 * pushes launch or fetch the app; other pushes open the url extra in a browser.
 */
package com.jalnoren.plugin.notification.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalnoren.plugin.notification.show.NotifyManager;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.MarketUtil;

/**
 * 通知点击: a push for an app starts the app when it is installed, else opens it in the channel's
 * app store (appKey is that store's key); any other push opens its link.
 */
public class ClickService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips the action, but the service still stops.
        if (intent != null) {
            String appKey = intent.getStringExtra("appKey");
            // Calling equals on the constant means a missing type extra is handled as a link push
            // instead of throwing.
            if (NotifyManager.NotifyType.typeAppService.equals(intent.getStringExtra("type"))) {
                if (ApkUtil.isInstalled(appKey)) {
                    ApkUtil.launchApp(appKey, false);
                } else {
                    MarketUtil.openDownloadMarket(appKey);
                }
            } else {
                ApkUtil.openBrowser(intent.getStringExtra("url"), 0);
            }
        }
        // stopSelf with startId stops the service only if no later start came in meanwhile, so a
        // second quick tap is not cut off.
        stopSelf(startId);
        // If the process dies, the tap is not replayed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
