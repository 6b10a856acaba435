/*
 * Measures the real display once at construction and scales a 1920x1080 design to it; the getters
 * only derive values from the stored pixel sizes. A 2340x1080 screen gives unitSize min(1.22, 1) =
 * 1, a long side of 2340 units and margins of (2340 - 1920) / 2 = 210 units.
 */
package com.jalnoren.confs;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The screen measured in pixels and in units of a 1920x1080 design.
 */
public class PhoneConf {

    private static final int DESIGN_LONG = 1920;
    private static final int DESIGN_SHORT = 1080;

    private int width;  // short side, px
    private int height; // long side, px
    private float unitSize; // px of one design unit

    public PhoneConf(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        width = Math.min(metrics.widthPixels, metrics.heightPixels);
        height = Math.max(metrics.widthPixels, metrics.heightPixels);
        // The smaller ratio lets the design fit both ways, so the long side is always at least
        // 1920 units and the margin is never negative. A 1280x800 screen gives min(0.667, 0.741) =
        // 0.667 and a margin of 0.
        unitSize = Math.min(height * 1f / DESIGN_LONG, width * 1f / DESIGN_SHORT);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getUnitSize() {
        return unitSize;
    }

    /**
     * The short side in design units.
     */
    public float getWidthUnit() {
        return width / unitSize;
    }

    /**
     * The long side in design units.
     */
    public float getHeightUnit() {
        return height / unitSize;
    }

    /**
     * The margin left and right of the 1920-unit design on the long side, in design units.
     */
    public float getMarginLRUnit() {
        return (getHeightUnit() - DESIGN_LONG) / 2;
    }
}
