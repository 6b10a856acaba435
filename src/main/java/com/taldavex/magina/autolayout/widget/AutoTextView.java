/*
 * A TextView that reads its own auto attributes when it is built with the two-argument
 * constructor. It scales text size, extra line spacing and padding by ScreenAdapter.getScale().
 * Each padding side can also add an extra factor times a screen offset, chosen by orientation in
 * getWidthExtra and getHeightExtra. setLineSpacingScaled applies the same scaling at run time.
 */
package com.taldavex.magina.autolayout.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.taldavex.magina.autolayout.R;
import com.taldavex.magina.autolayout.ScreenAdapter;
import com.taldavex.magina.autolayout.units.LayoutScaler;

public class AutoTextView extends TextView {
    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void applyAttributes(Context c, AttributeSet attrs) {
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.AutoTextView);

        // The default of -1 marks the attribute as absent. Values from 0 up become a pixel text
        // size: 20 at scale 1.5 sets 30 px.
        int textSize = a.getInt(R.styleable.AutoTextView_auto_text_size, -1);
        if (textSize >= 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * ScreenAdapter.getScale());
        }

        // getLineSpacingMultiplier exists only from API 16, so older devices skip this attribute.
        // Only a positive value is applied, and the current multiplier is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            float lineSpacingExtra = a.getFloat(R.styleable.AutoTextView_auto_line_spacing_extra, -1f);
            if (lineSpacingExtra > 0f) {
                setLineSpacing(lineSpacingExtra * ScreenAdapter.getScale(), getLineSpacingMultiplier());
            }
        }

        int padding_left = a.getInt(R.styleable.AutoTextView_auto_padding_left, 0);
        int padding_top = a.getInt(R.styleable.AutoTextView_auto_padding_top, 0);
        int padding_right = a.getInt(R.styleable.AutoTextView_auto_padding_right, 0);
        int padding_bottom = a.getInt(R.styleable.AutoTextView_auto_padding_bottom, 0);
        float padding_left_extra = a.getFloat(R.styleable.AutoTextView_auto_padding_left_extra,0f);
        float padding_top_extra = a.getFloat(R.styleable.AutoTextView_auto_padding_top_extra,0f);
        float padding_right_extra = a.getFloat(R.styleable.AutoTextView_auto_padding_right_extra,0f);
        float padding_bottom_extra = a.getFloat(R.styleable.AutoTextView_auto_padding_bottom_extra,0f);
        // Padding is set only when some value is positive; otherwise the standard XML padding
        // stays. For example, padding_left 10, scale 1.5, padding_left_extra 0.5 and a width extra
        // of 20 give round(15 + 10) = 25 px.
        if (padding_left > 0 || padding_top > 0 || padding_right > 0 || padding_bottom > 0
                || padding_left_extra>0 || padding_top_extra>0 || padding_right_extra>0 || padding_bottom_extra>0) {
            setPadding(
                    LayoutScaler.round(padding_left* ScreenAdapter.getScale()+padding_left_extra*getWidthExtra()),
                    LayoutScaler.round(padding_top* ScreenAdapter.getScale()+padding_top_extra*getHeightExtra()),
                    LayoutScaler.round(padding_right* ScreenAdapter.getScale()+padding_right_extra*getWidthExtra()),
                    LayoutScaler.round(padding_bottom* ScreenAdapter.getScale()+padding_bottom_extra*getHeightExtra())
            );
        }

        // Returns the TypedArray for reuse once every value has been copied out.
        a.recycle();
    }

    public void setLineSpacingScaled(float add, float mult) {
        setLineSpacing(add*ScreenAdapter.getScale(), mult);
    }

    /**
     * In portrait the X offset serves the vertical sides, and in landscape the Y offset does.
     * getWidthExtra does the reverse for the horizontal sides.
     */
    private static int getHeightExtra(){
        return ScreenAdapter.isPortrait()? ScreenAdapter.getOffsetX() : ScreenAdapter.getOffsetY();
    }

    private static int getWidthExtra(){
        return ScreenAdapter.isPortrait()? ScreenAdapter.getOffsetY() : ScreenAdapter.getOffsetX();
    }
}
