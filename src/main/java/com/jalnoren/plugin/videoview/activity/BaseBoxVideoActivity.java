/*
 * Plays one video from the VIDEO_PATH extra and finishes when it ends or fails, always with
 * RESULT_OK. initView looks the player up by box_video_view, so the subclass layout must contain
 * that id.
 */
package com.jalnoren.plugin.videoview.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.videoview.R;

/**
 * 盒子动画页: plays the VIDEO_PATH extra (a file on the SD card, else an asset) once and closes, so
 * the caller gets its result. Subclasses give the layout.
 */
public abstract class BaseBoxVideoActivity extends BaseActivity {

    @Override
    protected View initContentView() {
        return null;
    }

    @Override
    protected void initView() {
        BoxVideoView videoView = findView(R.id.box_video_view);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                close();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                close();
                // Returning true keeps MediaPlayer from also calling the completion listener, so
                // close runs once.
                return true;
            }
        });
        String path = getIntent().getStringExtra("VIDEO_PATH");
        // A path is treated as a file only if it starts with "/", without checking that it exists.
        // "/mnt/x.mp4" goes to setVideoPath, and anything else goes to setAssetsPath.
        if (path != null && path.startsWith("/")) {
            videoView.setVideoPath(path);
        } else {
            videoView.setAssetsPath(path);
        }
    }

    private void close() {
        // An error leads here too, so the result code does not tell a failed play from a finished
        // one.
        setResult(RESULT_OK);
        finish();
    }
}
