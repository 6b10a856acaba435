/*
 * Plays a video from a URI or an asset file on this view's surface and starts it once prepared.
 * Playback needs both a source from setVideoPath or setAssetsPath and a live surface from the
 * holder callback, and whichever arrives last calls prepare, which replaces any earlier player.
 * Player listeners move the shared state field through preparing, prepared, playing, completed or
 * error, and start only acts past preparing. Destroying the surface releases the player, so a new
 * surface prepares from scratch.
 */
package com.jalnoren.plugin.videoview.activity;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalnoren.app.App;

import java.io.FileDescriptor;

/**
 * 描述:自定义VIew，视屏播放
 */
public class BoxVideoView extends SurfaceView {
    private SurfaceHolder surfaceHolder = null;
    private MediaPlayer mediaPlayer = null;
    private Context context;
    private Uri videoUri;
    private String assetsPath;
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_STOPPED = 4;
    private static final int STATE_COMPLETED = 5;
    /**
     * canStart reads it to block a start before onPrepared has fired.
     */
    private int state = STATE_IDLE;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;

    //系统播放器回调
    private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            state = STATE_COMPLETED;
            if (completionListener != null)
                completionListener.onCompletion(mediaPlayer);
        }
    };

    private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            state = STATE_ERROR;
            if (errorListener != null)
                errorListener.onError(mp, what, extra);
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener and state stays at error.
            return true;
        }
    };

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            // A source set before the surface existed was skipped by prepare, so this picks it up.
            prepare();
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = null;
            // The player draws to this surface through setDisplay, so it must go with it.
            release();
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            state = STATE_PREPARED;
            start();
        }
    };

    public BoxVideoView(Context context) {
        super(context);
        init(context);
    }

    public BoxVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BoxVideoView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setVideoPath(String videoPath) {
        this.videoUri = Uri.parse(videoPath);
        // The two sources exclude each other; clearing the asset path makes prepare use this URI.
        this.assetsPath = null;
        prepare();
        requestLayout();
        invalidate();
    }

    public void setAssetsPath(String assetsPath) {
        this.assetsPath = assetsPath;
        this.videoUri = null;
        prepare();
        requestLayout();
        invalidate();
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    private void init(Context context) {
        this.context = context;
        getHolder().addCallback(surfaceCallback);
    }

    private void prepare() {
        if (this.videoUri == null && TextUtils.isEmpty(assetsPath)) {
            return;
        }
        if (surfaceHolder == null) {
            return;
        }
        // Drops any previous player and returns state to idle before building a new one.
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            if (videoUri != null) {
                mediaPlayer.setDataSource(context, videoUri);
            } else {
                AssetFileDescriptor assetFileDescriptor = App.get().getAssets().openFd(assetsPath);
                try {
                    FileDescriptor fileDescriptor = assetFileDescriptor.getFileDescriptor();
                    // The asset sits inside the package file, so it is read from its start offset
                    // for its length. A descriptor source may be closed once setDataSource
                    // returns, which the finally block does on success and failure alike.
                    mediaPlayer.setDataSource(fileDescriptor, assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                } finally {
                    assetFileDescriptor.close();
                }
            }
            // Set before prepareAsync so a start call arriving before onPrepared is refused.
            state = STATE_PREPARING;
            mediaPlayer.prepareAsync();
        } catch (Exception ex) {
            // Setup failures take the same path as player errors, with what 1 and extra 0, so
            // state becomes error and the outside listener is told.
            internalErrorListener.onError(mediaPlayer, 1, 0);
        }
    }

    public void start() {
        if (canStart()) {
            this.mediaPlayer.start();
            state = STATE_PLAYING;
        }
    }

    private boolean canStart() {
        // Allows prepared, playing, stopped and completed, so a start after completion plays the
        // clip again.
        return (mediaPlayer != null &&
                state != STATE_ERROR &&
                state != STATE_IDLE &&
                state != STATE_PREPARING);
    }

    private void release() {
        if (mediaPlayer != null) {
            // The player is reset before release; state changes only when a player existed.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            state = STATE_IDLE;
        }
    }
}
