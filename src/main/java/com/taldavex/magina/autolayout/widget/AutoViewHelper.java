/*
 * Turns auto attributes from XML into pixel padding, sizes and margins for the Auto layouts and
 * their children. Each value is a design number times ScreenAdapter.getScale(), plus an optional
 * extra factor times the X or Y offset, rounded by LayoutScaler.round. applyPadding runs from a
 * layout's constructor. applyLayoutParams runs inside each child's params constructor after the
 * standard attributes are parsed, so its values replace the XML ones. Full-screen children are
 * sized from the screen's long and short sides according to orientation, optionally keeping a
 * width-to-height ratio.
 */
package com.taldavex.magina.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taldavex.magina.autolayout.R;
import com.taldavex.magina.autolayout.ScreenAdapter;
import com.taldavex.magina.autolayout.units.LayoutScaler;

class AutoViewHelper {
    /**
     * ORIENT values are compared with auto_ratio_refer_to and GRAVITY values with auto_gravity.
     * The two kinds share 1 and 2 but are never compared with each other.
     */
    private static final int ORIENT_WIDTH = 1;
    private static final int GRAVITY_START = 1;

    private static final int ORIENT_HEIGHT = 2;
    private static final int GRAVITY_CENTER = 2;

    static void applyPadding(View v, Context c, AttributeSet attrs) {
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.AutoView);

        int padding_left = a.getInt(R.styleable.AutoView_auto_padding_left, 0);
        int padding_top = a.getInt(R.styleable.AutoView_auto_padding_top, 0);
        int padding_right = a.getInt(R.styleable.AutoView_auto_padding_right, 0);
        int padding_bottom = a.getInt(R.styleable.AutoView_auto_padding_bottom, 0);
        float padding_left_extra = a.getFloat(R.styleable.AutoView_auto_padding_left_extra,0f);
        float padding_top_extra = a.getFloat(R.styleable.AutoView_auto_padding_top_extra,0f);
        float padding_right_extra = a.getFloat(R.styleable.AutoView_auto_padding_right_extra,0f);
        float padding_bottom_extra = a.getFloat(R.styleable.AutoView_auto_padding_bottom_extra,0f);
        // Only positive values trigger a change, so a view without these attributes keeps its XML
        // padding. Horizontal sides add their extra times the Y offset, and vertical sides times
        // the X offset, in either orientation.
        if (padding_left > 0 || padding_top > 0 || padding_right > 0 || padding_bottom > 0
                || padding_left_extra>0 || padding_top_extra>0 || padding_right_extra>0 || padding_bottom_extra>0 ) {
            v.setPadding(
                    LayoutScaler.round(padding_left* ScreenAdapter.getScale()+padding_left_extra* getOffsetY()),
                    LayoutScaler.round(padding_top* ScreenAdapter.getScale()+padding_top_extra* getOffsetX()),
                    LayoutScaler.round(padding_right* ScreenAdapter.getScale()+padding_right_extra* getOffsetY()),
                    LayoutScaler.round(padding_bottom* ScreenAdapter.getScale()+padding_bottom_extra* getOffsetX())
            );
        }
        a.recycle();
    }

    static void applyLayoutParams(ViewGroup.LayoutParams lp, Context c, AttributeSet attrs) {
        int width = 0, height = 0, leftMargin = 0, topMargin = 0, rightMargin = 0, bottomMargin = 0;
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.AutoView);
        float ratio = a.getFloat(R.styleable.AutoView_auto_width_height_ratio,0);
        boolean full_screen = a.getBoolean(R.styleable.AutoView_auto_full_screen, false);

        if( full_screen ){

            // Without a positive ratio, the child takes the full screen width and height for the
            // current orientation.
            if(ratio<=0){
                width = getScreenWidth();
                height = getScreenHeight();
            }else{

                // The default start gravity adds no margins; only GRAVITY_CENTER centers the
                // child.
                int gravity = a.getInt(R.styleable.AutoView_auto_gravity, GRAVITY_START);

                if(ratio==ScreenAdapter.getAspectRatio()){
                    height = getScreenHeight();
                    width = getScreenWidth();
                }
                else if(ratio>ScreenAdapter.getAspectRatio()){
                    // Here the height fills the screen and the width follows the ratio. Screen
                    // height 1920 and ratio 0.75 give width 1440, and centering on a 1080-wide
                    // screen sets margins of (1080 - 1440) / 2 = -180 on each side.
                    height = getScreenHeight();
                    width = LayoutScaler.round(getScreenHeight()*ratio);
                    if(gravity==GRAVITY_CENTER){
                        int margin = (getScreenWidth()-width)/2;
                        setMargins(lp, margin, 0, margin, 0);
                    }
                }else{
                    // Here the width fills the screen and height = width / ratio. Centering adds
                    // equal top and bottom margins, which are negative when the height exceeds the
                    // screen.
                    width = getScreenWidth();
                    height = LayoutScaler.round(getScreenWidth()/ratio);
                    if(gravity==GRAVITY_CENTER){
                        int margin = (getScreenHeight() - height)/2;
                        setMargins(lp, 0, margin, 0, margin);
                    }
                }

            }

            // Full-screen sizes are always written, replacing the XML size. A child that is not
            // centered keeps its XML margins.
            lp.width = width;
            lp.height = height;

        }else{

            width = a.getInt(R.styleable.AutoView_auto_width, 0);
            height = a.getInt(R.styleable.AutoView_auto_height, 0);
            float widthExtra = a.getFloat(R.styleable.AutoView_auto_width_extra, 0f);
            float heightExtra = a.getFloat(R.styleable.AutoView_auto_height_extra, 0f);

            // With a ratio, only the referenced side is read and the other is derived from it.
            // auto_width 200 at scale 1.5 with no extra gives width 300, and ratio 2 then gives
            // height round(300 / 2) = 150.
            if(ratio>0){

                int orient = a.getInt(R.styleable.AutoView_auto_ratio_refer_to, ORIENT_WIDTH);
                if(orient==ORIENT_WIDTH){
                    width = LayoutScaler.round(width * ScreenAdapter.getScale() + widthExtra*getOffsetY());
                    height = LayoutScaler.round(width / ratio);
                }else {
                    height = LayoutScaler.round(height * ScreenAdapter.getScale() + heightExtra*getOffsetX());
                    width = LayoutScaler.round(height * ratio);
                }

            }else{
                if( width>0 || widthExtra>0 ){
                    width = LayoutScaler.round(width * ScreenAdapter.getScale() + widthExtra*getOffsetY());
                }
                if( height>0 || heightExtra>0 ){
                    height = LayoutScaler.round(height * ScreenAdapter.getScale() + heightExtra*getOffsetX());
                }
            }

            // Only positive results are written, so an unset side keeps its XML value, including
            // match_parent or wrap_content.
            if (width > 0) lp.width = width;
            if (height > 0) lp.height = height;

            leftMargin = a.getInt(R.styleable.AutoView_auto_margin_left, 0);
            topMargin = a.getInt(R.styleable.AutoView_auto_margin_top, 0);
            rightMargin = a.getInt(R.styleable.AutoView_auto_margin_right, 0);
            bottomMargin = a.getInt(R.styleable.AutoView_auto_margin_bottom, 0);
            float left_margin_extra = a.getFloat(R.styleable.AutoView_auto_margin_left_extra,0f);
            float top_margin_extra = a.getFloat(R.styleable.AutoView_auto_margin_top_extra,0f);
            float right_margin_extra = a.getFloat(R.styleable.AutoView_auto_margin_right_extra,0f);
            float bottom_margin_extra = a.getFloat(R.styleable.AutoView_auto_margin_bottom_extra,0f);
            // This test checks for non-zero rather than positive values, so negative design
            // margins are scaled and applied too.
            if (leftMargin != 0 || topMargin != 0 || rightMargin != 0 || bottomMargin != 0
                    || left_margin_extra!=0 || top_margin_extra!=0 || right_margin_extra!=0 || bottom_margin_extra!=0) {
                setMargins(lp,
                        LayoutScaler.round(leftMargin* ScreenAdapter.getScale()+left_margin_extra*getOffsetY()),
                        LayoutScaler.round(topMargin* ScreenAdapter.getScale()+top_margin_extra* getOffsetX()),
                        LayoutScaler.round(rightMargin* ScreenAdapter.getScale()+right_margin_extra* getOffsetY()),
                        LayoutScaler.round(bottomMargin* ScreenAdapter.getScale()+bottom_margin_extra* getOffsetX())
                );
            }

        }
        a.recycle();
    }

    /**
     * Params of any type other than these three get no margins, and no error is raised.
     */
    private static void setMargins(ViewGroup.LayoutParams lp, int left, int top, int right, int bottom) {
        if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).setMargins(left, top, right, bottom);
        } else if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).setMargins(left, top, right, bottom);
        } else if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).setMargins(left, top, right, bottom);
        }
    }

    /**
     * Portrait uses the short side as width and the long side as height; landscape swaps them.
     */
    private static int getScreenWidth(){
        return ScreenAdapter.isPortrait()?ScreenAdapter.getScreenShort():ScreenAdapter.getScreenLong();
    }

    private static int getScreenHeight(){
        return ScreenAdapter.isPortrait()?ScreenAdapter.getScreenLong():ScreenAdapter.getScreenShort();
    }

    private static int getOffsetX(){
        return ScreenAdapter.getOffsetX();
    }

    private static int getOffsetY(){
        return ScreenAdapter.getOffsetY();
    }
}
