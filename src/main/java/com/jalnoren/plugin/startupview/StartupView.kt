package com.jalnoren.plugin.startupview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnoren.aiolos.Aiolos
import com.jalnoren.app.App
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.LayoutUtil
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.plugin.startupview.common.StartupViewAiolosConst
import com.jalnoren.plugin.startupview.common.StartupViewUmHelper

class StartupView(context: Context, system: StartupSystem) : RelativeLayout(context),
    View.OnClickListener {


    private val TAG = "PluginStartupView"
    private val mSystem: StartupSystem = system

    private lateinit var mRootView: View

    private lateinit var mIvFrame: RelativeLayout
    /**
     * Assigned only in the ad branches of initView; while it is null, initListener attaches
     * nothing and onClick never matches.
     */
    private var mIvAd: ImageView? = null
    private var mIvAdTip: ImageView? = null
    private var mIvLogo: ImageView? = null
    private var mIvChannel: ImageView? = null


    init {
        // prepare runs first because initView's branch decisions read StartupViewManager state;
        // initListener must follow initView, since it registers only on an already assigned mIvAd.
        StartupViewManager.prepare()
        initView()
        initListener()
    }

    private fun initView() {
        mRootView = inflate(context, R.layout.plugin_startupre_main_activity, this)

        mIvFrame = findView(R.id.iv_ad_frame)

        if (StartupViewManager.isSelfAdClosed() || StartupViewManager.isSplashDisabled()
            || !StartupViewManager.isDefaultImageLoaded()
            || !StartupViewManager.isAdReady()) { // 如果默认开启页资源未准备好显示友盟部分
            // 显示友情提示
            StartupViewUmHelper.sendCopyrightExplore()
            initLogo()
        } else {
            // The open-screen check wins over the self-ad check; after the open-screen ad is
            // requested and mSystem.onStop is called, control still continues to the default
            // bitmap setup below.
            if (StartupViewManager.isOpenScreenAd()) {
                //通知显示开屏广告
                initLogo()
                AdManagerPao.showOpenScreen()
                mSystem.onStop()
            } else if (StartupViewManager.isSelfAd()) {
                //上报友盟
                StartupViewUmHelper.sendSelfAdEvent(false)
                mIvAdTip = findView(R.id.iv_ad_tip)
                mIvAdTip?.visibility = VISIBLE
                mIvAdTip?.setImageResource(R.drawable.plugin_startupre_ad_tip)
            } else {
                //上报友盟
                StartupViewUmHelper.sendAdEvent(false)
                StartupViewManager.markDefaultShown()
                //Aiolos统计游戏启动图广告展示
                Aiolos.getInstance().recordEvent(StartupViewAiolosConst.SELFAD_EXPLORE, App.get().packName)
            }

            // Reached by all three ad branches, so each of them puts the manager's default bitmap
            // into iv_bg.
            mIvAd = findView(R.id.iv_bg)
            mIvAd?.setImageBitmap(StartupViewManager.getDefaultBitmap())
            mIvAd?.visibility = VISIBLE
        }

        //有渠道，显示渠道
        if (StartupViewManager.hasChannelLogo()) {
            val bitmap = StartupViewManager.getChannelLogo(App.get())
            if (bitmap != null) {
                mIvChannel = findView(R.id.iv_channel_logo)
                mIvChannel?.setImageBitmap(bitmap)
                mIvChannel?.visibility = VISIBLE
            }
        }


        // A true isScreenVertical selects adapterLandscapeViews and false selects
        // adapterPortraitViews; both run last because they size only the optional views assigned
        // above.
        if (App.get().isScreenVertical) {
            adapterLandscapeViews()
        } else {
            adapterPortraitViews()
        }
    }

    private fun initLogo() {
        mIvLogo = findView(R.id.iv_logo)
        mIvLogo?.setImageResource(R.drawable.plugin_startupre_logo)
        mIvLogo?.visibility = VISIBLE
    }


    private fun initListener() {
        mIvAd?.setOnClickListener(this)
    }

    /**
     * 竖屏版适配
     */
    private fun adapterPortraitViews() {
        val blackSpace = 168 * 1F
        // 根据广告位，判断该渠道是否有广告的黑边
        val isNeedBlackSpace = App.getPhoneConf().getMarginLRUnit() >= 84

        // The band is 168 when getMarginLRUnit() is at least 84 and 0 otherwise.
        val blackHeight = if (isNeedBlackSpace) blackSpace else 0F

        // 原图宽、高值
        val imgWidth = 1920 * 1F
        val imgHeight = 900 * 1F
        // 实际宽度
        val screenWidth = App.getPhoneConf().getHeightUnit() * 1F
        // 按比例缩放
        val realHeight = screenWidth * imgHeight / imgWidth

        LayoutUtil.initNormalView(mIvFrame, screenWidth, realHeight, 0F, blackHeight)

        mIvLogo?.let {
            LayoutUtil.initNormalView(it, 825F, 335F)
        }

        mIvAdTip?.let {
            LayoutUtil.initNormalView(it, 77F, 42F, 0F, 0F, 20F, 20F)
        }

        // 友情提示
        val blackMarginBottom = App.getPhoneConf().getHeightUnit() * 1F / imgWidth * 120
        val tvCopyright = findView<TextView>(R.id.tv_copyright)
        LayoutUtil.initTextSize(tvCopyright, 14)

        val marginLr_two = App.getPhoneConf().getMarginLRUnit() + 40
        // 如果没有底部黑框，显示适当的margin
        val margin = if (App.getPhoneConf().getHeightUnit() * 1F / imgWidth > 1) {
            0F
        } else {
            marginLr_two - blackHeight / 2
        }
        LayoutUtil.initNormalView(tvCopyright, 0F, blackMarginBottom, 0F, 0F, 0F, margin)

        mIvChannel?.let {
            val widthUnit = App.getPhoneConf().getWidthUnit() - realHeight - blackHeight

            // Example: width unit 1080, height unit 1920 and margin unit 84 give widthUnit
            // 1080-900-168 = 12, below 40+120, so padding falls back to 120.
            val padding = if (widthUnit < margin + blackMarginBottom) {
                blackMarginBottom
            } else {
                widthUnit
            }
            LayoutUtil.initNormalView(it, 330F, 212F, 0F, 0F, 14F, padding)
        }

        // 底部标识
        if (isNeedBlackSpace) {
            val view = findView<ImageView>(R.id.iv_bbs)
            // The bbs image appears only with the black band; its first size argument is 520 for
            // Chinese and 298 otherwise.
            val padding = if (UIUtil.getLanguage() == "zh") 520f else 298f
            LayoutUtil.initNormalView(view, padding, 80F, 64F, 44F)
            view.visibility = VISIBLE
        }
    }


    /**
     * 横屏版适配
     */
    private fun adapterLandscapeViews() {

        val widthScreen = App.getPhoneConf().getWidthUnit() * 1F

        // 缩放比例
        val scale = App.getPhoneConf().getHeightUnit() * 1F / 1920

        // ImageView 宽高
        val imageWidth = 1520 * scale
        val imageHeight = 1800 * scale

        // 左右边距
        val marginLandScape = -(imageWidth - widthScreen) / 2

        LayoutUtil.initNormalView(
            mIvFrame, imageWidth, imageHeight,
            marginLandScape, 0F, marginLandScape, 0F
        )


        mIvLogo?.let {
            LayoutUtil.initNormalView(it, 676F, 356F)
        }

        mIvAdTip?.let {
            // Subtracting the negative frame margin pulls the tip back on screen, e.g. 25+220 =
            // 245.
            LayoutUtil.initNormalView(it, 96F, 52F, 0F, 0F, 25F - marginLandScape, 25F)
        }


        // 友情提示
        val blackMarginBottom = App.getPhoneConf().getHeightUnit() * 1F / 1920 * 120
        val tvCopyright = findView<TextView>(R.id.tv_copyright)
        LayoutUtil.initTextSize(tvCopyright, (12 * scale).toInt())
        LayoutUtil.initNormalView(tvCopyright, widthScreen, blackMarginBottom)

        mIvChannel?.let {
            // Both candidates equal getHeightUnit()*120/1920 up to float rounding, e.g. 120 for a
            // height unit of 1920.
            val padding = if (
                (App.getPhoneConf().getHeightUnit() - imageHeight) < blackMarginBottom
            ) {
                blackMarginBottom

            } else {
                App.getPhoneConf().getHeightUnit() - imageHeight
            }
            LayoutUtil.initNormalView(it, 412F, 264F, 0F, 0F, 27F, padding)
        }
    }


    override fun onClick(v: View?) {
        // Only a click on the ad image is forwarded to StartupViewManager.
        if (v == mIvAd) {
            LogUtil.i(TAG, "onclick")
            StartupViewManager.onAdClicked()
        }
    }

    /**
     * 在根布局中查找控件
     */
    private fun <T : View> findView(id: Int): T {
        // Must run after mRootView is inflated; the !! throws NullPointerException when the id is
        // absent from the layout.
        return mRootView.findViewById<T>(id)!!
    }
}
