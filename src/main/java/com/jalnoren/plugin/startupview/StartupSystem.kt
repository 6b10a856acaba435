/*
 * Adds a countdown view on top of the main activity's decor view, on the UI thread, and starts a
 * CloseTimer. When the timer runs out, it sends "END_SPLASH" through GameCallbackManager. The
 * pause, resume and stop methods pass through to the timer. Once the timer is stopped or has
 * finished, it is null, so later resumes do nothing. finish removes the view on the UI thread and
 * also stops the timer.
 */
package com.jalnoren.plugin.startupview

import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.startupview.common.CloseTimer
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.UIUtil

/**
 * Description：开机系统弹框计时对外接口类
 */
class StartupSystem {
    private val TAG = "PluginStartupView"

    // 根控件
    private var rootView: ViewGroup? = null

    //  开机倒计时弹框
    private var startupView: StartupView? = null

    //  关闭弹框倒计时
    private var timer: CloseTimer? = null


    fun start() {
        // A second start is ignored once the startup view exists, or is about to.
        if (startupView != null) {
            return
        }

        UIUtil.postTaskSafely { // 添加开机弹框
            // Checks again inside the task, because two start calls made before the task runs both
            // pass the outer check.
            if (startupView != null) return@postTaskSafely
            rootView =
                App.get().mainActivity.getWindow().getDecorView() as ViewGroup

            startupView = StartupView(App.get(), this@StartupSystem)
            startupView?.let { rootView?.addView(it) }
            timer = CloseTimer(object : CloseTimer.CloseTimerListener {
                    override fun onEndOfTime() {
                        LogUtil.w(TAG, "END_SPLASH")
                        GameCallbackManager.gameCallback("END_SPLASH")
                        // Clearing the timer here keeps a later onResume from restarting a
                        // countdown that has already finished.
                        timer = null
                    }
                })
            timer!!.start()
        }
    }

    fun onPause() {
        timer?.pause()
    }

    fun onResume() {
        timer?.start()
    }

    fun onStop() {
        timer?.stop()
        timer = null
    }

    fun finish() {
        // onStop runs inside the posted task, so the timer stops even when the view was never
        // added.
        UIUtil.postTaskSafely {
            if (startupView != null) {
                // rootView is set before startupView, so it is non-null here.
                rootView!!.removeView(startupView)
                startupView!!.destroyDrawingCache()
                startupView = null
            }
            onStop()
        }
    }


}
