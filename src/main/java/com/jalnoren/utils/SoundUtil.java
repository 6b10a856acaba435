/*
 * Holds at most one MediaPlayer for a raw sound and releases the previous one before creating the
 * next, so effects never overlap.
 */
package com.jalnoren.utils;

import android.media.MediaPlayer;

import com.jalnoren.app.App;

/**
 * One short sound effect from res/raw at a time.
 */
public class SoundUtil {

    private static final SoundUtil INSTANCE = new SoundUtil();

    private MediaPlayer effect;

    public static SoundUtil get() {
        return INSTANCE;
    }

    /**
     * Stops the effect that is playing and starts the new one.
     */
    public synchronized void playEffect(int rawResId) {
        releaseEffect();
        effect = MediaPlayer.create(App.get(), rawResId);
        // MediaPlayer.create returns null when the resource cannot be prepared, leaving no effect.
        if (effect != null) effect.start();
    }

    public synchronized void releaseEffect() {
        if (effect != null) {
            effect.release();
            effect = null;
        }
    }
}
