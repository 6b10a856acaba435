/*
 * Sets up ScreenAdapter with a 1920x1080 landscape design on a screen twice that size, then checks
 * that the no-network activity's views come out with sizes, margins and text scaled by 2.
 */
package com.taldavex.magina.autolayout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.plugin.magicview.common.CommonUnNetworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * mdpi makes one dp one pixel, so the screen is 3840x2160 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w3840dp-h2160dp-land-mdpi")
public class AutoLayoutTest {

    @Test
    public void autoLayoutScalesChildrenFromDesignPixels() {
        Application app = RuntimeEnvironment.getApplication();
        // as App.onCreate sets it: a 1920x1080 design in landscape, here on a 3840x2160 screen
        ScreenAdapter.init(app, 1920, 1080);
        ScreenAdapter.setOrientation(ScreenAdapter.Orientation.LANDSCAPE);
        // 3840 / 1920 = 2, the same as 2160 / 1080.
        assertEquals(2f, ScreenAdapter.getScale(), 0.001f);

        // the no-network screen, as it lays out its tips
        View root = Robolectric.buildActivity(CommonUnNetworkActivity.class).setup().get().getWindow().getDecorView();
        View image = root.findViewById(com.jalnoren.R.id.common_unnetwork_activity_tips_ar);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
        // Every value asserted below is twice the layout's design value; for example, a 680-pixel
        // design width becomes 1360.
        assertEquals(1360, lp.width);
        assertEquals(300, lp.height);
        assertEquals(260, lp.leftMargin);

        TextView text = root.findViewById(com.jalnoren.R.id.common_unnetwork_activity_tips);
        lp = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
        assertEquals(420, lp.height);
        assertEquals(260, lp.leftMargin);
        assertEquals(160, lp.topMargin);
        // Text size is scaled too and read back in pixels.
        assertEquals(80f, text.getTextSize(), 0.01f);
    }
}
