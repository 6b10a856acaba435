/*
 * Exit dialog for the slot "2" self-ad. On top of ExitDialog's setup, it records one show under a
 * key made from the ad ident.
 */
package com.jalnoren.plugin.shutdown.b;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugins.pao.BBAdSystemPao;

/**
 * The exit dialog with the self-ad of slot "2"; each dialog counts one show of the ad.
 */
public class MediaExitDialog extends ExitDialog {

    private MediaExitDialog(Activity activity, ADMediaBean ad) {
        super(activity, ad);
        // All three values must be non-empty. For example, ident "7" with an update time and a
        // show number writes key "selfad_2_7", while a missing update time records nothing.
        if (!TextUtils.isEmpty(ad.getIdent()) && !TextUtils.isEmpty(ad.getUpdateTime())
                && !TextUtils.isEmpty(ad.getShowNum())) {
            BBAdSystemPao.writeShowTime("selfad_2_" + ad.getIdent(), ad.getUpdateTime(), ad.getShowNum());
        }
    }

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public MediaExitDialog create(ADMediaBean ad) {
            return new MediaExitDialog(activity, ad);
        }
    }
}
