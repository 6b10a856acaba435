/*
 * Holds Aiolos event identifiers for the startup self-media ad's display, click and open-type
 * events; StartupView records SELFAD_EXPLORE when it shows the default image.
 */
package com.jalnoren.plugin.startupview.common

object StartupViewAiolosConst {

    /**
     * 游戏启动页自媒体广告展示事件
     */
    const val SELFAD_EXPLORE = "4FC79383-302E-96AD-CAF6-848FEADB6468"

    /**
     * 游戏启动页自媒体广告点击事件
     */
    const val SELFAD_CLICK = "A4EE55F3-5AED-0F75-5DC5-86C7A5FA91F3"

    /**
     * 游戏启动页自媒体广告点击：openType 事件属性事件
     */
    const val SELFAD_OPEN_TYPE = "EADB1E00-F54F-0A83-4C6E-4C1A400515AF"
}
