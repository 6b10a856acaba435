/*
 * A BoxVideoView that sends both the end of playback and any playback error to one
 * PlayerCallback.onExit. It chooses file or asset playback by whether the path names an existing
 * file. The callback can be set after construction; until it is set, endings are ignored.
 */
package com.jalnoren.plugin.videoview.activity;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;

/**
 * Player of NormalVideoActivity: tells its screen to close when the video ends or cannot play.
 */
public class BBVideoView extends BoxVideoView {

    public interface PlayerCallback {
        void onExit();
    }

    private PlayerCallback callback;

    public BBVideoView(Context context) {
        super(context);
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                exit();
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                exit();
                // Returning true marks the error as handled, so MediaPlayer does not also fire the
                // completion listener and onExit runs once.
                return true;
            }
        });
    }

    public void setPlayerViewCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * A path to a file on the device plays that file; any other path is an asset.
     */
    public void setVideoAssetsPath(String path) {
        // isFile is true only for an existing regular file. An existing "/sdcard/a.mp4" plays from
        // disk, while "intro.mp4" or a missing path goes to setAssetsPath.
        if (new File(path).isFile()) {
            setVideoPath(path);
        } else {
            setAssetsPath(path);
        }
    }

    private void exit() {
        if (callback != null) {
            callback.onExit();
        }
    }
}
