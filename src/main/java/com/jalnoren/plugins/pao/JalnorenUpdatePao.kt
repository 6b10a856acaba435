/*
 * Forwards update launch and update checks to the plugin under PLUGINNAME. With no plugin,
 * launching does nothing and the check returns false.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IJalnorenUpdate

object JalnorenUpdatePao {
    /**
     * 启动更新
     */
    fun launchJalnorenUpdate() {
        if (BasePao.getPlugin(PLUGINNAME) != null) {
            val plugin: IJalnorenUpdate = BasePao.getPlugin(PLUGINNAME) as IJalnorenUpdate
            plugin.launchJalnorenUpdate()
        }
    }

    /**
     * 是否需要更新
     */
    fun isUpdate(): Boolean {
        if (BasePao.getPlugin(PLUGINNAME) == null) {
            return false
        }
        val plugin: IJalnorenUpdate = BasePao.getPlugin(PLUGINNAME) as IJalnorenUpdate
        return plugin.isUpdate()
    }

    /**
     * Public and mutable, so reassigning it changes the plugin that both methods use.
     */
    var PLUGINNAME: String = "JalnorenUpdate"
}
