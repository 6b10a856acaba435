package com.jalnoren.plugin.ninelogo

/**
 * 9个一组
 */
object NineLogoAiolosKey {
    /**应用展示*/
    val AIOLOSKEY_EXPOSURE_NINELOGO_APP = "d3457da2-f77b-4594-b50a-99b23dc5c823"
    /**应用点击*/
    val AIOLOSKEY_EXPOSURE_NINELOGO_APP_CLICK = "a56b8878-36aa-4edc-a1a4-bdbee069f928"
}
