/*
 * View contract: the presenter hands the loaded apps back through showData.
 */
package com.jalnoren.plugin.ninelogo.view

import com.jalnoren.plugin.ninelogo.model.NineLogoBean

interface INineLogoView {
    fun showData(list: List<NineLogoBean>)
}
