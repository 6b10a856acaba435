/*
 * Decides from ad position "19" whether the nine-logo screen is shown, and starts that screen over
 * the game. isShowNineLogo is true when GoogleAdPao returns non-empty data for that position, with
 * null counting as empty.
 */
package com.jalnoren.plugin.ninelogo

import android.content.Intent
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.plugin.ninelogo.view.NineLogoActivity
import com.jalnoren.plugins.interfaces.INineLogo
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.plugins.pao.StartupViewPao
import com.jalnoren.utils.UIUtil

/**
 * 九宫格插件: at the first entry into the game, the promoted apps of ad position "19" take the
 * place of the startup view.
 */
class PluginNineLogo : BasePlugin(), INineLogo {

    override fun isShowNineLogo(): Boolean = !TextUtils.isEmpty(GoogleAdPao.getADData("19"))

    override fun startNineLogoActivity() {
        val intent = Intent(App.get(), NineLogoActivity::class.java)
        // The activity is started from the application context, which has no task of its own, so
        // the new-task flag is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        App.get().startActivity(intent)
        // The game is entered behind the screen, so the splash and the startup view go.
        UIUtil.postTaskSafely {
            App.get().removeSplashView()
            StartupViewPao.removeStartupView()
        }
    }
}
