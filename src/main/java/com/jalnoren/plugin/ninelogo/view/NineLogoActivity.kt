/*
 * Renders recommended apps as icons in a grid and leaves loading, taps and black-list bookkeeping
 * to a presenter. The activity creates the presenter in load and asks it for data, and the
 * presenter answers through showData. Each icon is built from the app's local image, logged as an
 * exposure and written to the black list. The black list is then saved once after the loop.
 */
package com.jalnoren.plugin.ninelogo.view

import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.base.BaseActivity
import com.jalnoren.plugin.ninelogo.NineLogoAiolosKey
import com.jalnoren.plugin.ninelogo.R
import com.jalnoren.plugin.ninelogo.model.NineLogoBean
import com.jalnoren.plugin.ninelogo.presenter.INineLogoPersenter
import com.jalnoren.plugin.ninelogo.presenter.NineLogoPersenterCompl
import com.jalnoren.utils.BitmapUtil

/**
 * 九宫格推荐: up to nine promoted apps; a tap opens one, the close button returns to the game.
 */
class NineLogoActivity : BaseActivity(), INineLogoView {

    private lateinit var presenter: INineLogoPersenter

    override fun initContentView(): View = layoutInflater.inflate(R.layout.ninelogo_activity, null)

    override fun initView() {
        findViewById<View>(R.id.ninelogo_close)!!.setOnClickListener { finish() }
    }

    override fun load() {
        // Assigned before initData, so that showData, called back from it, and later icon taps
        // find the lateinit field set.
        presenter = NineLogoPersenterCompl(this)
        presenter.initData()
    }

    override fun showData(list: List<NineLogoBean>) {
        val apps = findViewById<GridLayout>(R.id.ninelogo_apps)!!
        // Only the first nine entries are used. For example, a list of 12 gives nine icons, and
        // the other three are neither logged nor black-listed.
        for (bean in list.take(9)) {
            val path = bean.getLocalImagePath()
            val icon = ImageView(this)
            icon.contentDescription = bean.getAppName()
            icon.setImageBitmap(BitmapUtil.getAdBitmap(path))
            // Width, height and margins are raw pixel values, as GridLayout.LayoutParams takes
            // them.
            icon.layoutParams = GridLayout.LayoutParams().apply { width = 160; height = 160; setMargins(12, 12, 12, 12) }
            icon.setOnClickListener { presenter.clickRecomendApp(this, bean) }
            apps.addView(icon)
            // 应用展示
            AiolosAnalytics.get().recordEvent(NineLogoAiolosKey.AIOLOSKEY_EXPOSURE_NINELOGO_APP, bean.getAppKey(),
                if ("default" == bean.getAdType()) "默认配置" else "在线配置")
            // Each shown app is recorded one at a time. Nothing is saved yet.
            presenter.writeBlackList(bean)
        }
        // Runs once after the loop, and also when the list is empty.
        presenter.updateLocalBlackList()
    }
}
