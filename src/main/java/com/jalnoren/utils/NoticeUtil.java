/*
 * Posts a single status-bar notice whose click broadcasts to NoticeReceiver; the url does not
 * travel in the intent but stays in the static jumpUrl.
 */
package com.jalnoren.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.receiver.NoticeReceiver;

/**
 * A notice in the status bar; a click on it opens jumpUrl (NoticeReceiver).
 */
public class NoticeUtil {

    private static final String CHANNEL_ID = "notice";
    /**
     * A fixed id, so each new notice replaces the one already shown instead of stacking.
     */
    private static final int NOTICE_ID = 8430;

    public static String jumpUrl;

    public static void showNotice(String title, String text, String url) {
        // Overwritten on every call, so a click on the notice uses the newest url.
        jumpUrl = url;
        Context context = App.get();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Recreating an existing channel keeps it as the user set it, so this can run before
            // every notice.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.bb_notice_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent; FLAG_IMMUTABLE is
        // added from API 23, where it exists.
        PendingIntent click = PendingIntent.getBroadcast(context, 0, new Intent(context, NoticeReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(click)
                .setAutoCancel(true);
        manager.notify(NOTICE_ID, builder.build());
    }
}
