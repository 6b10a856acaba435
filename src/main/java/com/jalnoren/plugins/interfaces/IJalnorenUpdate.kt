package com.jalnoren.plugins.interfaces

/**
 * Implemented by the plugin registered as "JalnorenUpdate" and reached through BasePao.
 */
interface IJalnorenUpdate {
    fun launchJalnorenUpdate()
    fun isUpdate(): Boolean
}
