package com.jalnoren.utils;

import android.support.v7.widget.GridLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;

/**
 * 单位转换工具类
 */
public class LayoutUtil {

    /**
     * 初始化RootView
     *
     * @param view 传入控件
     */
    public static void initRootView(View view) {
        // The cast throws ClassCastException when the view's parent supplied a different
        // LayoutParams type, so use this only for children of a RelativeLayout. Null params occur
        // only when none were set yet.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        // Size and margins come straight from the App fields as pixels, with no unit scaling. Left
        // and right margins are equal, and so are top and bottom.
        params.height = App.get().appHeight;
        params.width = App.get().appWidth;
        params.setMargins(
                App.get().appMLR,
                App.get().appMTB,
                App.get().appMLR,
                App.get().appMTB
        );
        // Set the params back even when they were edited in place, because freshly created params
        // are not attached to the view until this call.
        view.setLayoutParams(params);
    }

    /**
     * 初始化底部RootView
     *
     * @param view
     */
    public static void initBottomRootView(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        params.height = App.get().appHeight;
        params.width = App.get().appWidth;
        // Unlike initRootView, the top margin is twice appMTB and the bottom margin is 0.
        params.setMargins(
                App.get().appMLR,
                App.get().appMTB * 2,
                App.get().appMLR,
                0
        );
        view.setLayoutParams(params);
    }

    /**
     * 初始化通用尺寸
     *
     * @param view
     * @param w
     * @param h
     */
    public static void initNormalView(View view, float w, float h) {
        initNormalView(view, w, h, 0, 0, 0, 0);
    }

    /**
     * 初始化通用尺寸
     *
     * @param view
     * @param w
     * @param h
     * @param ml
     */
    public static void initNormalView(View view, float w, float h, float ml) {
        initNormalView(view, w, h, ml, 0, 0, 0);
    }

    /**
     * 初始化通用尺寸
     *
     * @param view
     * @param w
     * @param h
     * @param ml
     * @param mt
     */
    public static void initNormalView(View view, float w, float h, float ml, float mt) {
        initNormalView(view, w, h, ml, mt, 0, 0);
    }

    /**
     * 初始化通用尺寸
     *
     * @param view
     * @param w
     * @param h
     * @param ml
     * @param mt
     * @param mr
     */
    public static void initNormalView(View view, float w, float h, float ml, float mt, float mr) {
        initNormalView(view, w, h, ml, mt, mr, 0);
    }

    /**
     * 初始化通用尺寸
     *
     * @param view
     * @param w
     * @param h
     * @param ml
     * @param mt
     * @param mr
     * @param mb
     */
    public static void initNormalView(View view, float w, float h, float ml, float mt, float mr, float mb) {

        // The cast fails with ClassCastException unless the parent is a RelativeLayout. New params
        // start at 0x0, so a zero w or h leaves that side at 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }

        // The unit comes from the phone config here, while every other helper in this class reads
        // App.get().appUnit.
        float appUnit = App.getPhoneConf().getUnitSize();

        // A zero w or h keeps the current size, so zero can't be used to set a size of 0. Other
        // values are scaled and truncated toward zero, e.g. w=100 and unit 1.5 give 150, and 10.9
        // gives 10.
        if (w != 0) {
            params.width = (int) (w * appUnit);
        }

        if (h != 0) {
            params.height = (int) (h * appUnit);
        }

        // Margins are always overwritten, unlike width and height. Omitted arguments default to 0
        // and clear any existing margin.
        params.setMargins(
                (int) (ml * appUnit),
                (int) (mt * appUnit),
                (int) (mr * appUnit),
                (int) (mb * appUnit)
        );

        view.setLayoutParams(params);

    }

    /**
     * 初始化通用尺寸
     * @param view
     * @param w
     * @param h
     */
    public static void initNormalViewL(View view, float w, float h) {
        initNormalViewL(view, w, h, 0, 0, 0, 0);
    }

    /**
     * 初始化通用尺寸
     * @param view
     * @param w
     * @param h
     * @param ml
     * @param mt
     * @param mr
     * @param mb
     */
    public static void initNormalViewL(View view, float w, float h, float ml, float mt, float mr, float mb) {
        // The parent must be a LinearLayout, or the cast throws. This behaves like initLinView.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(0, 0);
        }

        float appUnit = App.get().appUnit;

        if (w != 0) {
            params.width = (int) (w * appUnit);
        }

        if (h != 0) {
            params.height = (int) (h * appUnit);
        }

        params.setMargins(
                (int) (ml * appUnit),
                (int) (mt * appUnit),
                (int) (mr * appUnit),
                (int) (mb * appUnit)
        );

        view.setLayoutParams(params);
    }

    /**
     * 初始化文本字体
     *
     * @param view
     * @param ts
     */
    public static void initTextSize(TextView view, int ts) {
        // COMPLEX_UNIT_PX stops the platform from scaling again, so the size is exactly textPxUnit
        // * ts pixels. initTs uses appUnit instead.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.get().textPxUnit * ts);
    }

    /**
     * 初始化文本字体
     *
     * @param view
     * @param ts
     */
    public static void initTs(TextView view, int ts) {
        initTs(view, ts, 0);
    }

    /**
     * 初始化文本字体，行间距
     *
     * @param view
     * @param ts
     * @param ls
     */
    public static void initTs(TextView view, int ts, int ls) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.get().appUnit * ts);
        // A zero ls leaves the current line spacing untouched. Otherwise appUnit * ls pixels are
        // added per line with a multiplier of 1.0.
        if (ls != 0) {
            view.setLineSpacing(App.get().appUnit * ls, 1.0f);
        }
    }

    /**
     * 样式为LinearLayout的宽高
     *
     * @param view
     * @param w
     * @param h
     */
    public static void initLinWH(View view, float w, float h) {
        // The margins are reset to 0 as a side effect.
        initLinView(view, w, h, 0, 0, 0, 0);
    }

    /**
     * 样式为LinearLayout的边距
     *
     * @param view
     * @param ml
     * @param mt
     * @param mr
     * @param mb
     */
    public static void initLinMargins(View view, float ml, float mt, float mr, float mb) {
        // The width and height stay unchanged because zero means keep.
        initLinView(view, 0, 0, ml, mt, mr, mb);
    }

    /**
     * 初始化LinearLayout
     *
     * @param view
     * @param w
     * @param h
     * @param ml
     * @param mt
     * @param mr
     * @param mb
     */
    public static void initLinView(View view, float w, float h, float ml, float mt, float mr, float mb) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(0, 0);
        }
        float appUnit = App.get().appUnit;
        if (w != 0) {
            params.width = (int) (w * appUnit);
        }
        if (h != 0) {
            params.height = (int) (h * appUnit);
        }
        params.setMargins(
                (int) (ml * appUnit),
                (int) (mt * appUnit),
                (int) (mr * appUnit),
                (int) (mb * appUnit)
        );

        view.setLayoutParams(params);
    }

    /**
     * 样式为RelativeLayout的宽高
     *
     * @param view
     * @param w
     * @param h
     */
    public static void initRelWH(View view, float w, float h) {
        // The margins are reset to 0 as a side effect.
        initRelView(view, w, h, 0, 0, 0, 0);
    }

    /**
     * 样式为RelativeLayout的边距
     *
     * @param view
     * @param ml
     * @param mt
     * @param mr
     * @param mb
     */
    public static void initRelMargins(View view, float ml, float mt, float mr, float mb) {
        // The width and height stay unchanged because zero means keep.
        initRelView(view, 0, 0, ml, mt, mr, mb);
    }

    /**
     * 初始化RelativeLayout
     *
     * @param view
     * @param w
     * @param h
     * @param ml
     * @param mt
     * @param mr
     * @param mb
     */
    public static void initRelView(View view, float w, float h, float ml, float mt, float mr, float mb) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        float appUnit = App.get().appUnit;
        if (w != 0) {
            params.width = (int) (w * appUnit);
        }
        if (h != 0) {
            params.height = (int) (h * appUnit);
        }
        params.setMargins(
                (int) (ml * appUnit),
                (int) (mt * appUnit),
                (int) (mr * appUnit),
                (int) (mb * appUnit)
        );

        view.setLayoutParams(params);
    }

    /**
     * 样式为FrameLayout的宽高
     *
     * @param view
     * @param w
     * @param h
     */
    public static void initFraWH(View view, float w, float h) {
        // The margins are reset to 0 as a side effect.
        initFraView(view, w, h, 0, 0, 0, 0);
    }

    /**
     * 样式为FrameLayout的边距
     *
     * @param view
     * @param ml
     * @param mt
     * @param mr
     * @param mb
     */
    public static void initFraMargins(View view, float ml, float mt, float mr, float mb) {
        // The width and height stay unchanged because zero means keep.
        initFraView(view, 0, 0, ml, mt, mr, mb);
    }

    /**
     * 初始化FrameLayout
     *
     * @param view
     * @param w
     * @param h
     * @param ml
     * @param mt
     * @param mr
     * @param mb
     */
    public static void initFraView(View view, float w, float h, float ml, float mt, float mr, float mb) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(0, 0);
        }
        float appUnit = App.get().appUnit;
        if (w != 0) {
            params.width = (int) (w * appUnit);
        }
        if (h != 0) {
            params.height = (int) (h * appUnit);
        }
        params.setMargins(
                (int) (ml * appUnit),
                (int) (mt * appUnit),
                (int) (mr * appUnit),
                (int) (mb * appUnit)
        );

        view.setLayoutParams(params);
    }

    /**
     * 初始化GridLayout
     *
     * @param view
     * @param w
     * @param h
     * @param ml
     * @param mt
     * @param mr
     * @param mb
     */
    public static void initGridView(View view, float w, float h, float ml, float mt, float mr, float mb) {
        // This is for RecyclerView items laid out by a GridLayoutManager. Any other params type
        // makes the cast throw.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new GridLayoutManager.LayoutParams(0, 0);
        }
        float appUnit = App.get().appUnit;
        if (w != 0) {
            params.width = (int) (w * appUnit);
        }
        if (h != 0) {
            params.height = (int) (h * appUnit);
        }
        params.setMargins(
                (int) (ml * appUnit),
                (int) (mt * appUnit),
                (int) (mr * appUnit),
                (int) (mb * appUnit)
        );
        view.setLayoutParams(params);
    }

    /**
     * 初始化Padding
     *
     * @param view
     * @param pl
     * @param pt
     * @param pr
     * @param pb
     */
    public static void initPadding(View view, float pl, float pt, float pr, float pb) {
        float appUnit = App.get().appUnit;
        // All four sides are replaced, so a zero argument clears that side's padding.
        view.setPadding((int) (pl * appUnit), (int) (pt * appUnit), (int) (pr * appUnit), (int) (pb * appUnit));
    }

}
