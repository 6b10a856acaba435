/*
 * Runs the startup sequence. It plays a start video when VideoViewPao reports one exists.
 * Otherwise it removes the splash view and shows the startup plugin's view. Without a
 * "StartupView" plugin, the game callback receives "END_SPLASH" instead, and removeStartupView
 * does nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.app.App
import com.jalnoren.plugins.interfaces.IStartupView
import com.jalnoren.utils.AssetsUtil
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.UIUtil

object StartupViewPao {
    fun launch() {
        val videoExists: Boolean = VideoViewPao.exists()
        if (videoExists) {
            VideoViewPao.playBoxMovie(getVideoPath(), -1)
        } else {
            App.get().removeSplashView()
            launchStartupView()
        }
    }

    fun launchStartupView() {
        if (BasePao.getPlugin("StartupView") != null) {
            val plugin: IStartupView = BasePao.getPlugin("StartupView") as IStartupView
            plugin.addStartupReView()
        } else {
            GameCallbackManager.gameCallback("END_SPLASH")
        }
    }

    fun removeStartupView() {
        if (BasePao.getPlugin("StartupView") != null) {
            val plugin: IStartupView = BasePao.getPlugin("StartupView") as IStartupView
            plugin.removeStartupReView()
        }
    }

    /**
     * 获取视频地址
     */
    private fun getVideoPath(): String {
        // Prefers the file for the current language and falls back to the other one without
        // checking that it exists. For example, language "zh" with no zh file gives the en path.
        return if (UIUtil.getLanguage() == "zh") {
                    if (AssetsUtil.existsAssets("res/mov/jalnoren_start_zh.mp4")) "res/mov/jalnoren_start_zh.mp4" else "res/mov/jalnoren_start_en.mp4"
                } else {
                    if (AssetsUtil.existsAssets("res/mov/jalnoren_start_en.mp4")) "res/mov/jalnoren_start_en.mp4" else "res/mov/jalnoren_start_zh.mp4"
                }
    }
}
