/*
 * A FrameLayout that applies auto padding attributes to itself, and auto size and margin
 * attributes to each child inflated from XML, both through AutoViewHelper. Because
 * generateLayoutParams returns AutoFrameLayoutParams, each child's params pass through that
 * constructor. There super parses the standard attributes first, and the auto values then replace
 * width, height and margins.
 */
package com.taldavex.magina.autolayout.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {
    /**
     * With no AttributeSet there is nothing to read, so auto padding is skipped.
     */
    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAutoLayout(context, attrs);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAutoLayout(context, attrs);
    }

    @TargetApi(21)
    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAutoLayout(context, attrs);
    }

    private void initAutoLayout(Context context, AttributeSet attrs) {
        AutoViewHelper.applyPadding(this, context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AutoFrameLayoutParams(getContext(), attrs);
    }

    private static class AutoFrameLayoutParams extends LayoutParams {
        private AutoFrameLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            AutoViewHelper.applyLayoutParams(this, c, attrs);
        }
    }
}
