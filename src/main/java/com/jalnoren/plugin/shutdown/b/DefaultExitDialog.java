/*
 * Exit dialog without an ad, built through its Builder because the constructor is private. Passing
 * null as the ad makes ExitDialog stop after wiring the two buttons and the dismiss flag.
 */
package com.jalnoren.plugin.shutdown.b;

import android.app.Activity;

/**
 * The plain exit dialog, without an ad.
 */
public class DefaultExitDialog extends ExitDialog {

    private DefaultExitDialog(Activity activity) {
        super(activity, null);
    }

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public DefaultExitDialog create() {
            return new DefaultExitDialog(activity);
        }
    }
}
