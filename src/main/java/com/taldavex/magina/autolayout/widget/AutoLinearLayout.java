/*
 * Adds auto attribute handling to a LinearLayout through AutoViewHelper: padding for the layout
 * itself, and size and margins for children inflated from XML. Children get AutoLinearLayoutParams
 * from generateLayoutParams. That constructor lets super read the standard attributes, including
 * weight, before the scaled auto values overwrite width, height and margins.
 */
package com.taldavex.magina.autolayout.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    /**
     * Code-built instances have no attributes, so no auto padding is applied.
     */
    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAutoLayout(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAutoLayout(context, attrs);
    }

    @TargetApi(21)
    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAutoLayout(context, attrs);
    }

    private void initAutoLayout(Context context, AttributeSet attrs) {
        AutoViewHelper.applyPadding(this, context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AutoLinearLayoutParams(getContext(), attrs);
    }

    private static class AutoLinearLayoutParams extends LayoutParams {
        private AutoLinearLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            AutoViewHelper.applyLayoutParams(this, c, attrs);
        }
    }
}
