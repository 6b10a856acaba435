package com.jalnoren.plugin.startupview.common

import com.jalnoren.bean.ADMediaBean
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.ADUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.plugin.startupview.StartupViewManager

/**
 * Description : 开屏页U盟辅助类
 */
object StartupViewUmHelper {

    /**
     * 自媒体点击
     */
    private const val AD_CLICK = "0A16C028B3A8119A11C0A31FA01E959B"
    private const val SELF_AD_MARKET_CLICK = "6A78B6C861B96977AF76380EF01B7583"

    /**
     * 自媒体展现
     */
    private const val AD_EXPLORE = "488cada247f640ce814cf72f51e115ff"
    private const val COPYRIGHT_EXPLORE = "1EA67A5C5EF170FCD61A836A33586831"
    private const val SELF_AD_MARKET_EXPLORE = "be020d6b708e4574ade12ccdad3e3d21"
    private const val SELF_AD_DOWNLOAD_EXPLORE = "F1CF6AE55C343D469D3158E63701FFED"
    private const val SELF_AD_DOWNLOAD_CLICK = "1FD7C4302E61FF600854C46B6B803CA1"


    /**
     * 友情提示展示上报
     */
    fun sendCopyrightExplore() {
        val jumpStr = if (MarketUtil.checkDownloadMarket()) "跳转渠道" else "非跳转渠道"
        val netStr = if (NetUtil.isWiFiActive()) "WIFI" else if (NetUtil.isUseTraffic()) "数据网络" else "无网络"
        // Joins jump-channel and network state, e.g. a download market on WiFi gives 跳转渠道_WIFI.
        val action = jumpStr + "_" + netStr
        // The first matching reason wins, so any connection other than WiFi is labelled 无wifi
        // before the switches or the image state are checked.
        val label = if (!NetUtil.isWiFiActive()) {
            "无wifi"
        } else if (!ADUtil.isMediaStartUpOpen()) {
            "关闭自媒体开关"
        } else if (StartupViewManager.isSelfAdClosed()) {
            "关闭自媒体开关"
        } else if (!StartupViewManager.isDefaultImageLoaded()) {
            "无数据且默认图装完"
        } else {
            "未知错误"
        }
        UmengAnalytics.get().sendEventWithMap(COPYRIGHT_EXPLORE, action, label)
    }

    /**
     * 自媒体展示或点击
     *
     * @param isClick 是否是点击
     */
    fun sendAdEvent(isClick: Boolean) {
        val ad: ADMediaBean? = StartupViewManager.getCurrentAd()
        if (ad != null) {
            // Media-type checks come before the default-ad check, so the default-image label
            // applies only when none of the three media types matches.
            val label: String = if (ADUtil.isAllAgeSelfAd(ad.getMediaType())) {
                "通龄"
            } else if (ADUtil.isOneAgeSelfAd(ad.getMediaType())) {
                ADUtil.getStrFromMediaAge(ad.getMediaAge())
            } else if (ADUtil.isIndependentSelfAd(ad.getMediaType())) {
                "独立开屏"
            } else if (ADUtil.isDefaultAd(ad.getAdType())) {
                "默认图"
            } else {
                "未知错误"
            }
            val value = if (ADUtil.isDefaultAd(ad.getAdType())) ad.getAppKey() else ad.getAdID()
            //默认广告的id是appKey
            val event: String = if (isClick) {
                if (MarketUtil.checkDownloadMarket()) SELF_AD_MARKET_CLICK else AD_CLICK
            } else {
                if (MarketUtil.checkDownloadMarket()) SELF_AD_MARKET_EXPLORE else AD_EXPLORE
            }
            UmengAnalytics.get().sendEventWithMap(event, label, value) //默认广告的id是appKey
        }
    }

    /**
     * 自媒体下载展示或点击
     *
     * @param isClick 是否是点击
     */
    fun sendSelfAdEvent(isClick: Boolean) {
        val bean: ADMediaBean? = StartupViewManager.getCurrentAd()
        if (bean != null) {

            // Displays are reported for every openType; only clicks on openType 0 are dropped.
            if (isClick && "0" == bean.getOpenType()) { // 点击事件且不操作不需要上传
                return
            }
            val label = when (bean.getOpenType()) {
                "0" -> "不操作"
                "1" -> "直接下载"
                "2" -> "打开网页"
                else -> "未知错误"
            }

            val event: String = if (isClick) {
                SELF_AD_DOWNLOAD_CLICK
            } else {
                SELF_AD_DOWNLOAD_EXPLORE
            }
            // Unlike sendAdEvent, this always sends the ad ID as the value and passes a fourth
            // argument, true.
            UmengAnalytics.get().sendEventWithMap(event, label, bean.getAdID(), true)

        }
    }


}
