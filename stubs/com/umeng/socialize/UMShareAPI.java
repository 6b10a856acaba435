/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served by a registry). It starts the
 * share sheet for ShareAction and reports the result: a chosen target (the chooser's callback)
 * is a result, a return without a choice is a cancel, no app to share with is an error.
 * The activity hands its results on through onActivityResult, as with the SDK.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    public static final int REQUEST_CODE = 10103;

    private static UMShareAPI instance;

    private final Context context;
    private final String chosenAction;
    private SHARE_MEDIA pendingMedia;
    private UMShareListener pendingListener;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
        chosenAction = this.context.getPackageName() + ".UMENG_SHARE_CHOSEN";
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                finish(true);
            }
        }, new IntentFilter(chosenAction));
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new UMShareAPI(context);
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        try {
            activity.getPackageManager().getPackageInfo(media.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void start(Activity activity, Intent send, SHARE_MEDIA media, UMShareListener listener) {
        pendingMedia = media;
        pendingListener = listener;
        if (listener != null) listener.onStart(media);
        Intent chooser;
        if (Build.VERSION.SDK_INT >= 22) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
            PendingIntent chosen = PendingIntent.getBroadcast(context, REQUEST_CODE,
                    new Intent(chosenAction).setPackage(context.getPackageName()), flags);
            chooser = Intent.createChooser(send, null, chosen.getIntentSender());
        } else {
            chooser = Intent.createChooser(send, null);
        }
        try {
            activity.startActivityForResult(chooser, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            pendingListener = null;
            if (listener != null) listener.onError(media, e);
            return;
        }
        // before API 22 the chooser tells nobody what was chosen
        if (Build.VERSION.SDK_INT < 22) finish(true);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode and data go unread here, where the Umeng SDK hands them to the platform's
        // handler; any return on REQUEST_CODE reports a cancel unless a choice already reported a
        // result.
        if (requestCode == REQUEST_CODE) finish(false);
    }

    private void finish(boolean chosen) {
        UMShareListener listener = pendingListener;
        pendingListener = null;
        if (listener == null) return;
        if (chosen) {
            listener.onResult(pendingMedia);
        } else {
            listener.onCancel(pendingMedia);
        }
    }
}
