/*
 * Shows a full-screen notice page and closes it on any tap. initContentView picks one of two
 * layouts from MagicViewUtils.getScreenType. initView reads the contentView that initContentView
 * stored, so it depends on initContentView having run first. It then shows either a text tip or an
 * image tip, depending on whether the UI language is Arabic, and sizes the visible one through
 * LayoutScaler with values chosen per screen type.
 */
package com.jalnoren.plugin.magicview.common;

import android.view.View;
import android.widget.ImageView;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.utils.UIUtil;
import com.taldavex.magina.autolayout.units.LayoutScaler;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public class CommonUnNetworkActivity extends BaseActivity {

    private View contentView;
    private AutoTextView tipsText;
    private ImageView arTipsImage;

    @Override
    protected View initContentView() {

        // Only the vertical international type (3) gets its own layout; types 1, 2 and 4 all use
        // the default layout.
        if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_VERTICAL_INTL) {
            contentView = getLayoutInflater().inflate(R.layout.common_unnetwork_activity_vertical, null);
        } else {
            contentView = getLayoutInflater().inflate(R.layout.common_unnetwork_activity, null);
        }

        return contentView;

    }

    @Override
    protected void initView() {
        super.initView();

        tipsText = (AutoTextView) contentView.findViewById(R.id.common_unnetwork_activity_tips);
        arTipsImage = (ImageView) contentView.findViewById(R.id.common_unnetwork_activity_tips_ar);

        // 判断是否是阿拉伯语系
        if ("ar".equals(UIUtil.getLanguage())) {
            // For Arabic, the text view is hidden and the image view is shown in its place, so
            // exactly one tip element is visible in either branch.
            tipsText.setVisibility(View.GONE);
            arTipsImage.setVisibility(View.VISIBLE);
            if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_VERTICAL_INTL) {
                LayoutScaler.setRelativeSizeAndMargins(arTipsImage, 550.0F, 20.0F, 130.0F, 0.0F, 0.0F, 0.0F);
            } else {
                LayoutScaler.setRelativeSizeAndMargins(arTipsImage, 680.0F, 150.0F, 130.0F, 0.0F, 0.0F, 0.0F);
            }
        } else {
            tipsText.setVisibility(View.VISIBLE);
            arTipsImage.setVisibility(View.GONE);
            if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_VERTICAL_INTL) {
                LayoutScaler.setRelativeSizeAndMargins(tipsText, 500.0F, 80.0F, 50.0F, 80.0F, 0.0F, 0.0F);
            } else {
                LayoutScaler.setRelativeSizeAndMargins(tipsText, 680.0F, 210.0F, 130.0F, 80.0F, 0.0F, 0.0F);
            }
        }

        // Tapping anywhere on the root view finishes the activity.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
