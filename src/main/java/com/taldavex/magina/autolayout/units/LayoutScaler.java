/*
 * Converts design-unit sizes, margins and paddings into pixels and writes them onto a view. Each
 * value is multiplied by ScreenAdapter.getScale() and then rounded with round. The size setters
 * come in pairs for RelativeLayout, LinearLayout and FrameLayout parents. Each one casts the
 * view's current layout params to that parent's type, replaces the requested fields, then calls
 * setLayoutParams so the new values reach the layout pass. setViewMargins and setPaddingScaled
 * accept any margin-capable parent, and the scale helpers expose the same multiplication to
 * callers that set values themselves.
 */
package com.taldavex.magina.autolayout.units;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taldavex.magina.autolayout.ScreenAdapter;

public class LayoutScaler {

    /**
     * The view's params must already be RelativeLayout.LayoutParams, or the cast throws
     * ClassCastException. A zero width or height argument leaves that dimension as it was. With
     * scale 1.5, widthInit 100 becomes round(150.0) = 150 pixels.
     */
    public static void setRelativeSize(View adapterView, float widthInit, float heightInit) {
        RelativeLayout.LayoutParams adapterView4RL = (RelativeLayout.LayoutParams) adapterView.getLayoutParams();
        if (adapterView4RL == null) {
            Log.e("auto", "adapterView4RL null");
            // Fresh params start at 0 by 0, so a dimension passed as zero ends up as 0 pixels
            // instead of keeping an earlier value.
            adapterView4RL = new RelativeLayout.LayoutParams(0, 0);
        }
        float scale = ScreenAdapter.getScale();
        if (widthInit != 0) adapterView4RL.width = round(widthInit * scale);
        if (heightInit != 0) adapterView4RL.height = round(heightInit * scale);
        // Setting the params again, even when the same object was changed in place, is what makes
        // the view request a new layout with the new values.
        adapterView.setLayoutParams(adapterView4RL);
    }

    public static void setRelativeSizeAndMargins(View adapterView, float widthInit, float heightInit
            , float leftMarginInit, float topMarginInit, float rightMarginInit, float bottomMarginInit) {
        RelativeLayout.LayoutParams adapterView4RL = (RelativeLayout.LayoutParams) adapterView.getLayoutParams();
        if (adapterView4RL == null) {
            Log.e("auto", "adapterView4RL null");
            adapterView4RL = new RelativeLayout.LayoutParams(0, 0);
        }
        float scale = ScreenAdapter.getScale();
        if (widthInit != 0) adapterView4RL.width = round(widthInit * scale);
        if (heightInit != 0) adapterView4RL.height = round(heightInit * scale);

        // Width and height skip zero arguments, but margins are always overwritten, so a zero
        // argument sets that margin to 0 pixels.
        adapterView4RL.setMargins(round(leftMarginInit * scale), round(topMarginInit * scale),
                round(rightMarginInit * scale), round(bottomMarginInit * scale));
        adapterView.setLayoutParams(adapterView4RL);
    }

    /**
     * Same steps as setRelativeSize, but the params must be LinearLayout.LayoutParams, and a null
     * params object is replaced without a log entry.
     */
    public static void setLinearSize(View adapterView, float widthInit, float heightInit) {
        LinearLayout.LayoutParams adapterView4LL = (LinearLayout.LayoutParams) adapterView.getLayoutParams();
        if (adapterView4LL == null) adapterView4LL = new LinearLayout.LayoutParams(0, 0);
        float scale = ScreenAdapter.getScale();
        if (widthInit != 0) adapterView4LL.width = round(widthInit * scale);
        if (heightInit != 0) adapterView4LL.height = round(heightInit * scale);
        adapterView.setLayoutParams(adapterView4LL);
    }

    public static void setLinearSizeAndMargins(View adapterView, float widthInit, float heightInit
            , float leftMarginInit, float topMarginInit, float rightMarginInit, float bottomMarginInit) {
        LinearLayout.LayoutParams adapterView4LL = (LinearLayout.LayoutParams) adapterView.getLayoutParams();
        if (adapterView4LL == null) {
            adapterView4LL = new LinearLayout.LayoutParams(0, 0);
        }
        float scale = ScreenAdapter.getScale();
        if (widthInit != 0) adapterView4LL.width = round(widthInit * scale);
        if (heightInit != 0) adapterView4LL.height = round(heightInit * scale);

        adapterView4LL.setMargins(round(leftMarginInit * scale), round(topMarginInit * scale),
                round(rightMarginInit * scale), round(bottomMarginInit * scale));
        adapterView.setLayoutParams(adapterView4LL);
    }

    public static void setFrameSize(View adapterView, float widthInit, float heightInit) {
        FrameLayout.LayoutParams adapterView4FL = (FrameLayout.LayoutParams) adapterView.getLayoutParams();
        if (adapterView4FL == null) adapterView4FL = new FrameLayout.LayoutParams(0, 0);
        float scale = ScreenAdapter.getScale();
        if (widthInit != 0) adapterView4FL.width = round(widthInit * scale);
        if (heightInit != 0) adapterView4FL.height = round(heightInit * scale);
        adapterView.setLayoutParams(adapterView4FL);
    }

    public static void setFrameSizeAndMargins(View adapterView, float widthInit, float heightInit
            , float leftMarginInit, float topMarginInit, float rightMarginInit, float bottomMarginInit) {
        FrameLayout.LayoutParams adapterView4FL = (FrameLayout.LayoutParams) adapterView.getLayoutParams();
        if (adapterView4FL == null) {
            adapterView4FL = new FrameLayout.LayoutParams(0, 0);
        }
        float scale = ScreenAdapter.getScale();
        if (widthInit != 0) adapterView4FL.width = round(widthInit * scale);
        if (heightInit != 0) adapterView4FL.height = round(heightInit * scale);

        adapterView4FL.setMargins(round(leftMarginInit * scale), round(topMarginInit * scale),
                round(rightMarginInit * scale), round(bottomMarginInit * scale));
        adapterView.setLayoutParams(adapterView4FL);
    }

    /**
     * Sets the four margins, in design units, on any parent's MarginLayoutParams; the size stays.
     */
    public static void setViewMargins(View adapterView, float leftMarginInit, float topMarginInit,
                                      float rightMarginInit, float bottomMarginInit) {
        // Every layout's child params (Relative, Linear, Frame) are MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adapterView.getLayoutParams();
        if (params == null) {
            // Without existing params, both directions fall back to wrap_content, so only the
            // margins set below carry meaning.
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.setMargins(toPixels(leftMarginInit), toPixels(topMarginInit), toPixels(rightMarginInit), toPixels(bottomMarginInit));
        adapterView.setLayoutParams(params);
    }

    /**
     * Each side is scaled and rounded on its own through toPixels, and all four are set in pixels
     * in one call.
     */
    public static void setPaddingScaled(View adapterView, float left, float top, float right, float bottom) {
        adapterView.setPadding(toPixels(left), toPixels(top), toPixels(right), toPixels(bottom));
    }

    /**
     * Returns the unrounded product: 3 at scale 1.5 gives 4.5. Round it before using it as a pixel
     * count.
     */
    public static float scaleInt(int origin) {
        return origin * ScreenAdapter.getScale();
    }

    public static float scaleFloat(float origin) {
        return origin * ScreenAdapter.getScale();
    }

    /**
     * 10 at scale 1.25 gives 12.5, which round turns into 13.
     */
    public static int toPixels(float dp) {
        return round(ScreenAdapter.getScale() * dp);
    }

    /**
     * Adds 0.5, then truncates toward zero: 12.4 becomes 12.9 and then 12, while 12.5 becomes 13.0
     * and then 13.
     */
    public static int round(float f) {
        return (int) (f + 0.5f);
    }

}
