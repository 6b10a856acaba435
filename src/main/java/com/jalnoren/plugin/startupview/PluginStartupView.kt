/*
 * Plugin facade that maps the four IStartupView calls one to one onto a StartupSystem it owns.
 * Adding, removing, pausing and resuming therefore all act on the same instance.
 */
package com.jalnoren.plugin.startupview

import com.jalnoren.base.BasePlugin
import com.jalnoren.plugins.interfaces.IStartupView

/**
 * 开机页插件: shows the startup view over the main activity until the game removes it; its timer
 * pauses while the main activity does.
 */
class PluginStartupView : BasePlugin(), IStartupView {

    private val system = StartupSystem()

    override fun addStartupReView() {
        system.start()
    }

    override fun removeStartupReView() {
        system.finish()
    }

    override fun onPause() {
        system.onPause()
    }

    override fun onResume() {
        system.onResume()
    }
}
