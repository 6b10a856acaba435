/*
 * Counts seconds on a Handler bound to the constructing thread's Looper and notifies the listener
 * once the count passes 3. pause keeps the count so that start resumes from it, while stop resets
 * it.
 */
package com.jalnoren.plugin.startupview.common

import android.os.Handler

class CloseTimer(listener: CloseTimerListener) : Handler(), Runnable {

    private var mIsPause = false
    private var mTimeCount = 0
    private var mListener: CloseTimerListener? = listener

    fun start() {
        if (mIsPause) {
            mIsPause = false
        } else {
            stop()
        }
        post(this)
    }

    fun pause() {
        mIsPause = true
        removeCallbacksAndMessages(null)
    }

    fun stop() {
        removeCallbacksAndMessages(null)
        mTimeCount = 0
        mIsPause = false
    }

    /**
     * start posts this immediately, so the fourth run, about 3 seconds later, calls onEndOfTime;
     * stop then removes the delayed repost.
     */
    override fun run() {
        postDelayed(this, 1000)
        mTimeCount++
        if (mTimeCount > 3) {
            mListener?.onEndOfTime()
            stop()
        }
    }


    interface CloseTimerListener {
        fun onEndOfTime()
    }
}
