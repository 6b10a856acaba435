/*
 * Base exit dialog shared by the default, media and local-app variants, which differ only in the
 * ad they pass and what they record afterwards. The constructor wires the exit and cancel buttons
 * and resets ShutdownDialogState on any dismissal. Only when an ad is given does it show the ad
 * image, report exposure and make the image open the ad's link.
 */
package com.jalnoren.plugin.shutdown.b;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.AiolosKey;
import com.jalnoren.app.App;
import com.jalnoren.app.UmKey;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugin.shutdown.a.ShutdownDialogState;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.MarketUtil;

/**
 * 退出对话框: exit leaves the app, cancel closes the dialog; once closed another one may open.
 * With an ad, its image is shown and a tap on it opens the app (launch, install or download).
 */
class ExitDialog extends Dialog {

    /**
     * Package-private, so only the subclasses in this package build it.
     */
    ExitDialog(Activity activity, final ADMediaBean ad) {
        super(activity);
        // Has to run before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shutdown_dialog_exit);
        findViewById(R.id.shutdown_btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets the dismiss listener reset the state flag before the app
                // exits.
                dismiss();
                App.get().exit();
            }
        });
        findViewById(R.id.shutdown_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs however the dialog closes (exit, cancel, back key or ad tap), so the flag is set
        // again after each of them.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ShutdownDialogState.getInstance().setDismiss(true);
            }
        });
        if (ad == null) return;
        ImageView image = findViewById(R.id.shutdown_iv_ad);
        String path = ad.getLocalImagePath();
        // With no local image path the view stays empty, but it is still made visible and
        // clickable.
        if (!TextUtils.isEmpty(path)) {
            image.setImageBitmap(BitmapUtil.getAdBitmap(path));
        }
        image.setVisibility(View.VISIBLE);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.get().sendEvent(UmKey.ShutDown.UMENG_SHUTDOWN_CLICK, ad.getAppKey());
                AiolosAnalytics.get().recordEvent(AiolosKey.ShutDown.AIOLO_SHUTDOWN_CLICK, ad.getAppKey());
                MarketUtil.openLink(ad.getAppLink(), ad.getAppKey(), ad.getAppName(), ad.getAdInfo(), 1);
                // After the link opens the dialog closes and the app keeps running, unlike with
                // the exit button.
                dismiss();
            }
        });
        // Both exposure events are sent from the constructor, once for each dialog built.
        UmengAnalytics.get().sendEvent(UmKey.ShutDown.UMENG_SHUTDOWN_EXPOSURE, ad.getAppKey());
        AiolosAnalytics.get().recordEvent(AiolosKey.ShutDown.SELFAD_EXPOSURE, ad.getAppKey());
    }
}
