/*
 * Presenter contract for the nine-app grid. The view calls writeBlackList for each shown app, then
 * calls updateLocalBlackList once.
 */
package com.jalnoren.plugin.ninelogo.presenter

import android.content.Context
import com.jalnoren.plugin.ninelogo.model.NineLogoBean

interface INineLogoPersenter {
    fun initData()

    fun clickRecomendApp(context: Context, nineLogoBean: NineLogoBean)

    fun writeBlackList(nineLogoBean: NineLogoBean)

    fun updateLocalBlackList()
}
