/*
 * Keeps audio focus while at least one activity is resumed. onResume and onPause adjust a counter,
 * requesting focus when it goes from 0 to 1 and abandoning it when it returns to 0. The listener
 * passes gain and loss changes, transient ones included, to GameCallbackManager, but only while
 * App reports the main activity. Other focus change codes fall through the switch with no effect.
 */
package com.jalnoren.plugin.audiofocus;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.LogUtil;

/**
 * 描述:声音焦点插件管理
 */
public class PluginAudioFocus extends BasePlugin {

    /**
     * Relies on paired callbacks. If A resumes (1, request) and B resumes before A pauses (2), A's
     * pause brings it to 1 and focus is kept.
     */
    private int focusCount = 0;
    // 声音焦点改变监听
    private AudioManager.OnAudioFocusChangeListener mFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    LogUtil.t("OnAudioFocusChangeListener onAudioFocusChange:" + focusChange);
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                            if (App.get().isMainAct()) {
                                GameCallbackManager.audioFocus();
                            }
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            if (App.get().isMainAct()) {
                                GameCallbackManager.audioUnFocus();
                            }
                            break;
                    }
                }
            };

    @Override
    public void onResume(Activity act) {
        focusCount++;
        // Only the transition to 1 requests focus, so overlapping resumes don't issue duplicate
        // requests.
        if (focusCount == 1) {
            requestFocus();
        }
    }

    @Override
    public void onPause(Activity act) {
        focusCount--;
        // Focus is released only when no resumed activity remains.
        if (focusCount == 0) {
            releaseFocus();
        }
    }

    /**
     * 控制声音的聚焦
     */
    private void requestFocus() {
        try {
            AudioManager audioManager = (AudioManager) App.get().getSystemService(Context.AUDIO_SERVICE);
            // Without an audio service no focus is requested, and no exception is raised.
            if (null == audioManager) {
                return;
            }
            audioManager.requestAudioFocus(mFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {

        }
    }

    /**
     * 释放声音聚焦
     */
    private void releaseFocus() {
        LogUtil.t("abandonFocus");
        // Failures while abandoning focus are swallowed, so onPause never throws from here.
        try {
            AudioManager audioManager = (AudioManager) App.get().getSystemService(Context.AUDIO_SERVICE);
            assert audioManager != null;
            audioManager.abandonAudioFocus(mFocusChangeListener);
        } catch (Exception e) {
        }
    }
}
