/*
 * Part of the ad SDK stand-ins (ad services are not rebuilt): the plain full-screen view that a
 * stand-in interstitial or open-screen ad shows over the activity, naming the network and its id.
 * A tap closes it.
 */
package com.jalnoren.stub;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdScreen {

    public static void show(Activity act, String text, int color, final Runnable onClose) {
        TextView view = new TextView(act);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) v.getParent()).removeView(v);
                onClose.run();
            }
        });
        act.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
