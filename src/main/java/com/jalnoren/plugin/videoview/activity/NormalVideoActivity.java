/*
 * Full-screen activity with a white root layout holding a BBVideoView in a 16:9 box, fed the
 * VIDEO_PATH extra. In portrait the box fits the screen width; in landscape it fits the width or
 * the height, centred with margins. Resuming restarts the player, and the player's exit callback
 * finishes the activity with a fade.
 */
package com.jalnoren.plugin.videoview.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.videoview.R;

public class NormalVideoActivity extends BaseActivity implements BBVideoView.PlayerCallback {
    private BBVideoView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.start();
        }
    }

    @Override
    protected View initContentView() {
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        // When u3d is set, tapping anywhere on the background exits the same way as the player
        // callback.
        if (App.get().u3d) {
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExit();
                }
            });
        }
        setupVideoView(rootLayout);
        return rootLayout;
    }

    private void setupVideoView(LinearLayout rootLayout) {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParam.gravity = Gravity.CENTER;
        if (App.get().isScreenVertical) {//竖版
            // 视频一般为16:9, 通过竖版屏幕宽度计算视频合适的高度
            int videoHeight = (int) (App.get().screenWidth / 1.7777778F);
            int offset = (App.get().screenHight - videoHeight) / 2;
            layoutParam.width = App.get().screenWidth;
            layoutParam.height = videoHeight;
            //竖版竖中对齐
            layoutParam.setMargins(0, offset, 0, offset);
        } else {
            // First tries a box as high as the width and 16:9 wide; width 1080 and height 1800
            // give 1919 wide and offset (1800 - 1919) >> 1 = -60, so the else branch keeps 1919 by
            // 1080 with -60 left and right margins.
            int videoWidth = (int) (App.getPhoneConf().getWidth() * 1.7777778F);
            int videoHeight = App.getPhoneConf().getWidth();
            int offset = (App.getPhoneConf().getHeight() - videoWidth) >> 1;
            int offsetH = 0;
            int offsetW;
            // A positive offset means the box fits inside the height, so it is rebuilt with the
            // height as its width.
            if (offset > 0) {
                // 以高为准重新计算16:9的尺寸
                videoWidth = App.getPhoneConf().getHeight();
                videoHeight = (int) (videoWidth / 1.7777778F);
                offsetW = (App.getPhoneConf().getWidth() - videoHeight) >> 1;
            } else {
                offsetW = 0;
                offsetH = offset;
            }

            layoutParam.width = videoWidth;
            layoutParam.height = videoHeight;
            layoutParam.setMargins(offsetH, offsetW, offsetH, offsetW);
        }

        playerView = new BBVideoView(this);
        playerView.setPlayerViewCallback(this);
        // The VIDEO_PATH extra is a file on the device or an asset path.
        String videoPath = getIntent().getExtras().getString("VIDEO_PATH");
        assert (videoPath != null);
        playerView.setVideoAssetsPath(videoPath);
        playerView.setLayoutParams(layoutParam);
        rootLayout.addView(playerView);
    }

    @Override
    public void onExit() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
    }

}
