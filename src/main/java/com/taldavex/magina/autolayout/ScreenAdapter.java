/*
 * Maps a fixed design size onto the physical screen through process-wide static state. init stores
 * the design size, reads the screen's long and short sides once, and calls recalculate.
 * recalculate picks one uniform scale that fits the whole design, then derives the leftover pixel
 * offsets and the screen size in design units. Each setter replaces an input and recalculates only
 * when a value changes, and the getters return the latest results.
 */
package com.taldavex.magina.autolayout;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.taldavex.magina.autolayout.units.NotchUtils;

public class ScreenAdapter
{
    private static int designWidth, designHeight;
    /**
     * -1 marks the sides as unread; readScreenSize queries the display only while either side is
     * not positive.
     */
    private static int screenLong = -1, screenShort = -1;
    /**
     * Design units by which the virtual size exceeds the design on each axis.
     */
    private static int extraWidth, extraHeight;
    /**
     * Screen size in design units, that is each actual side divided by scale.
     */
    private static int virtualWidth, virtualHeight;
    /**
     * Screen pixels left over on each axis once the scaled design is placed; the minimum scale
     * leaves one of them near zero.
     */
    private static int offsetX, offsetY;
    private static float scale;
    private static Orientation orientation = Orientation.PORTRAIT;

    public enum Orientation
    {
        PORTRAIT, LANDSCAPE
    }

    private ScreenAdapter()
    {
    }

    public static void init(Context context, int designWidth, int designHeight)
    {
        // Takes the design as seen (1920x1080 in landscape) and keeps it in this class's order, in
        // which designWidth goes with recalculate()'s actualWidth, the short side in LANDSCAPE
        // (BaseActivity.setAutoLayout passes 1080x1920 so).
        ScreenAdapter.designWidth = designHeight;
        ScreenAdapter.designHeight = designWidth;
        readScreenSize(context);
        recalculate();
    }

    private static void readScreenSize(Context context)
    {
        // Sides already set, by an earlier call or by setScreenSize, are kept, and the notch is
        // then not added again.
        if (screenLong > 0 && screenShort > 0)
            return;

        // getRealMetrics exists only from API 17; older versions fall back to getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
            screenLong = displayMetrics.heightPixels;
            screenShort = displayMetrics.widthPixels;
        }
        else
        {
            Point point = new Point();
            ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
            screenLong = point.y;
            screenShort = point.x;
        }
        // Swaps by sums so screenLong is the longer side in either rotation: height 1080 and width
        // 1920 give 3000, then short 1080 and long 1920.
        if (screenLong < screenShort)
        {
            screenLong = screenLong + screenShort;
            screenShort = screenLong - screenShort;
            screenLong = screenLong - screenShort;
        }

        // Only the second entry of NotchUtils.getNotchSize is added, and only to the long side.
        screenLong += NotchUtils.getNotchSize(context)[1];
    }

    /**
     * 设置设计稿的尺寸
     * @param w 宽边，单位：px
     * @param h 长边，单位：px
     */
    public static void setDesignSize(int w, int h)
    {
        // Unlike init, the arguments are stored as given, without swapping.
        if (ScreenAdapter.designWidth != w || ScreenAdapter.designHeight != h)
        {
            ScreenAdapter.designWidth = w;
            ScreenAdapter.designHeight = h;
            recalculate();
        }
    }

    /**
     * 设置设计稿的尺寸和方向
     * @param w 宽边，单位：px
     * @param h 长边，单位：px
     */
    public static void setDesignSizeAndOrientation(int w, int h, Orientation orientation)
    {
        if (ScreenAdapter.designWidth != w || ScreenAdapter.designHeight != h || ScreenAdapter.orientation != orientation)
        {
            ScreenAdapter.designWidth = w;
            ScreenAdapter.designHeight = h;
            ScreenAdapter.orientation = orientation;
            recalculate();
        }
    }

    /**
     * 设置屏幕尺寸
     * @param longSide 长边
     * @param shortSide 短边
     */
    public static void setScreenSize(int longSide, int shortSide)
    {
        if (ScreenAdapter.screenLong != longSide || ScreenAdapter.screenShort != shortSide)
        {
            ScreenAdapter.screenLong = longSide;
            ScreenAdapter.screenShort = shortSide;
            recalculate();
        }
    }

    /**
     * 设置方向
     * @param orientation 方向
     */
    public static void setOrientation(Orientation orientation)
    {
        if (ScreenAdapter.orientation != orientation)
        {
            ScreenAdapter.orientation = orientation;
            recalculate();
        }
    }

    // Fits the design size into the screen and derives offsets and virtual size from the scale
    private static void recalculate()
    {
        // Without a positive design size the scale would divide by zero, so the earlier derived
        // values are kept.
        if (designWidth <=0 || designHeight <= 0)
            return;
        int actualWidth, actualHeight;
        // designWidth is paired with the long side in PORTRAIT and with the short side in
        // LANDSCAPE.
        if (orientation == Orientation.PORTRAIT)
        {
            actualWidth = screenLong;
            actualHeight = screenShort;
        }
        else
        {
            actualWidth = screenShort;
            actualHeight = screenLong;
        }

        // The smaller ratio makes the whole design fit. Example: LANDSCAPE, design 1080x1920,
        // screen 2340 by 1080 gives scale min(1.0, 1.21875) = 1.0, offsetY 420, virtualHeight 2340
        // and extraHeight 420.
        scale = Math.min(1.0f * actualWidth / designWidth, 1.0f * actualHeight / designHeight);
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        offsetX = actualWidth - (int)(scale * designWidth + 0.5f);
        offsetY = actualHeight - (int)(scale * designHeight + 0.5f);
        virtualWidth = (int)(actualWidth / scale + 0.5f);
        virtualHeight = (int)(actualHeight / scale + 0.5f);
        extraWidth = virtualWidth - designWidth;
        extraHeight = virtualHeight - designHeight;
        Log.e("Test", virtualWidth + "==" + virtualHeight);
    }

    public static int getDesignWidth()
    {
        return designWidth;
    }

    public static int getDesignHeight()
    {
        return designHeight;
    }

    public static int getExtraWidth()
    {
        return extraWidth;
    }

    public static int getExtraHeight()
    {
        return extraHeight;
    }

    public static int getVirtualWidth()
    {
        return virtualWidth;
    }

    public static int getVirtualHeight()
    {
        return virtualHeight;
    }

    /**
     * 长边
     */
    public static int getScreenLong()
    {
        return screenLong;
    }

    /**
     * 短边
     */
    public static int getScreenShort()
    {
        return screenShort;
    }

    public static int getOffsetX()
    {
        return offsetX;
    }

    public static int getOffsetY()
    {
        return offsetY;
    }

    public static float getScale()
    {
        return scale;
    }

    public static Orientation getOrientation()
    {
        return orientation;
    }

    public static boolean isPortrait()
    {
        return orientation == Orientation.PORTRAIT;
    }

    public static float getAspectRatio()
    {
        // Short over long in PORTRAIT, long over short in LANDSCAPE, so a 2340 by 1080 screen
        // yields about 0.46 or 2.17.
        return isPortrait() ? (screenShort * 1.0f / screenLong) : (screenLong * 1.0f / screenShort);
    }
}
