/*
 * Exit dialog for an app that is already downloaded. It passes the ad to ExitDialog and then
 * records one show of that app under slot "2" together with the ad type.
 */
package com.jalnoren.plugin.shutdown.b;

import android.app.Activity;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugins.pao.BBAdSystemPao;

/**
 * The exit dialog offering a downloaded app that is not installed yet; once shown, the app
 * leaves the round of slot "2" (the black list).
 */
public class LocalMediaDialog extends ExitDialog {

    private LocalMediaDialog(Activity activity, ADMediaBean ad) {
        super(activity, ad);
        // Recorded when the dialog is built, after ExitDialog has set up the view and sent the
        // exposure events.
        BBAdSystemPao.writeLocalApkShowNum("2", ad.getAppKey(), ad.getAdType());
    }

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public LocalMediaDialog create(ADMediaBean ad) {
            return new LocalMediaDialog(activity, ad);
        }
    }
}
