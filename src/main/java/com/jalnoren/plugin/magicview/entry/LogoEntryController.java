/*
 * Controls an ImageView used as the welcome-page logo. The constructor hides the view and attaches
 * a touch handler. showLogo makes the view visible and reports a show event only when
 * MagicViewChannelCheck.isLocalStorageAllowed passes; otherwise it keeps the view hidden. A press
 * enlarges the logo, and a release restores its size, opens a verification prompt for the parent
 * centre and reports a click event with the current network label.
 */
package com.jalnoren.plugin.magicview.entry;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.app.C;
import com.jalnoren.plugin.magicview.common.MagicViewChannelCheck;
import com.jalnoren.plugin.magicview.common.MagicViewEventIds;
import com.jalnoren.plugin.magicview.common.MagicViewUtils;
import com.jalnoren.plugins.pao.UmPao;
import com.jalnoren.plugins.pao.VerifyPao;

public class LogoEntryController {

    private ImageView logoView;
    private Context context;

    public LogoEntryController(ImageView logoView) {

        this.logoView = logoView;
        // The view starts hidden, so nothing appears until showLogo runs and the channel check
        // passes.
        this.logoView.setVisibility(View.GONE);
        context = logoView.getContext();
        setupTouchListener();
    }


    private void setupTouchListener() {

        logoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 按下
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Pressing enlarges the view by 10% as touch feedback; both release and cancel
                    // reset it to 1.0.
                    v.setScaleX(1.1f);
                    v.setScaleY(1.1f);
                }
                // 抬起
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                    // On release, the handler requests verification with the ENTER_PARENTCENTER
                    // request code and the title "家长中心", then sends the click event.
                    VerifyPao.showVerify(C.VerifyKind.TITLE_CENTER, C.RequestCode.ENTER_PARENTCENTER, "家长中心");
                    UmPao.sendEventWithMap(MagicViewEventIds.EVENT_ID_CLICK_LOGO, "欢迎页面", MagicViewUtils.getNetworkType());
                }
                // 取消
                else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                }

                // Returning true consumes every touch event, so this handler receives the later UP
                // and CANCEL events. Any OnClickListener on the view would not be called.
                return true;
            }
        });

    }

    /**
     * 显示LOGO
     */
    public void showLogo() {

        // 渠道禁止访问文件
        if (!MagicViewChannelCheck.isLocalStorageAllowed()) {
            // When storage is disallowed, the view is hidden and no show event is sent.
            hideLogo();
            return;
        }

        logoView.setVisibility(View.VISIBLE);
        UmPao.sendEventWithMap(MagicViewEventIds.EVENT_ID_SHOW_WELCOME, "欢迎页面", MagicViewUtils.getNetworkType());
    }

    /**
     * 隐藏LOGO
     */
    public void hideLogo() {
        logoView.setVisibility(View.GONE);
    }

}
