/*
 * Singleton holding the startup ad state that the startup view reads. prepare must run first: it
 * clears the state, reads the position "1" data from the international or domestic source, keeps
 * the first ad and decodes its local image. The getters and checks then read that cached state.
 * markDefaultShown and onAdClicked act on the same cached ad and return at once when there is
 * none. The channel logo lookups are independent and read assets by channel name.
 */
package com.jalnoren.plugin.startupview

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.jalnoren.aiolos.Aiolos
import com.jalnoren.app.App
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.plugin.startupview.common.StartupViewAiolosConst
import com.jalnoren.plugin.startupview.common.StartupViewUmHelper
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.plugins.pao.PayPao
import com.jalnoren.utils.ADUtil
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.AssetsUtil
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.IntegerUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.SpUtil
import com.google.gson.Gson
import org.json.JSONArray

/**
 * 开机页广告状态: the startup ad (position "1") of the self-ad data, its image, the third-party
 * open-screen ad and the channel logo.
 */
object StartupViewManager {

    private const val POSITION = "1"

    /**
     * Replaced only by prepare. They stay null when the data is empty, is not valid JSON, or the
     * ad has no image path.
     */
    private var currentAd: ADMediaBean? = null
    private var defaultBitmap: Bitmap? = null

    /**
     * Reads the startup ad again; the first ad of the data is shown.
     */
    fun prepare() {
        // Cleared first, so a failed or empty read never leaves the previous ad behind.
        currentAd = null
        defaultBitmap = null
        // International builds read from GoogleAdPao and others from BBAdSystemPao, with the same
        // position key.
        val data = if (ApkUtil.isInternationalApp()) GoogleAdPao.getADData(POSITION) else BBAdSystemPao.getADData(POSITION)
        if (TextUtils.isEmpty(data)) {
            return
        }
        try {
            // A parse error is printed and leaves currentAd null, which then skips the image step.
            val array = JSONArray(data)
            if (array.length() > 0) {
                currentAd = Gson().fromJson(array.getJSONObject(0).toString(), ADMediaBean::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val path = currentAd?.getLocalImagePath()
        // The path is known to be non-empty here, so the !! does not throw.
        if (!TextUtils.isEmpty(path)) {
            defaultBitmap = BitmapUtil.getAdBitmap(path!!)
        }
    }

    /** 自媒体开机开关关闭 */
    fun isSelfAdClosed(): Boolean = !ADUtil.isMediaStartUpOpen()

    /** A user who has paid sees no startup ad. */
    fun isSplashDisabled(): Boolean = PayPao.isPaid()

    /**
     * True only after prepare decoded an image for the current ad.
     */
    fun isDefaultImageLoaded(): Boolean = defaultBitmap != null

    fun isAdReady(): Boolean = currentAd != null

    /** The third-party startup switch is on and the ad network's open-screen ad is loaded. */
    fun isOpenScreenAd(): Boolean = "1" == SpUtil.getString("thirdad_startup_state", "0") && AdManagerPao.isOpenScreenReady()

    /** An ad of the ad data, not one of the app's default ads. */
    fun isSelfAd(): Boolean = ADUtil.isAd(currentAd?.getAdType())

    fun getCurrentAd(): ADMediaBean? = currentAd

    fun getDefaultBitmap(): Bitmap? = defaultBitmap

    /**
     * Counts the show of a default ad, which leaves the startup data once it reached its show
     * number.
     */
    fun markDefaultShown() {
        val ad = currentAd ?: return
        // For example, ad type "x" with ident "12" gives key "x_1_12".
        val key = ad.getAdType() + "_" + POSITION + "_" + ad.getIdent()
        // Writes to the same source prepare read from, so the count lands on the data the ad came
        // from.
        if (ApkUtil.isInternationalApp()) {
            GoogleAdPao.writeShowTime(key, ad.getUpdateTime(), ad.getShowNum())
        } else {
            BBAdSystemPao.writeShowTime(key, ad.getUpdateTime(), ad.getShowNum())
        }
    }

    /**
     * Reports the click and opens the ad's app; openType "0" does nothing, an ad without one opens
     * its market page.
     */
    fun onAdClicked() {
        val ad = currentAd ?: return
        // Self-ads and other ads report different event sets, and only the second branch also
        // records the package name with Aiolos.
        if (isSelfAd()) {
            StartupViewUmHelper.sendSelfAdEvent(true)
        } else {
            StartupViewUmHelper.sendAdEvent(true)
            Aiolos.getInstance().recordEvent(StartupViewAiolosConst.SELFAD_CLICK, App.get().packName)
        }
        if ("0" == ad.getOpenType()) {
            return
        }
        // The ad ID takes the argument place where ExitDialog passes the app name. The info string
        // joins position, media age (empty when null) and ad ID with "|", for example "1||42" for
        // ad 42 without an age.
        MarketUtil.openLink(ad.getAppLink(), ad.getAppKey(), ad.getAdID(),
            POSITION + "|" + ad.getMediaAge().orEmpty() + "|" + ad.getAdID(), IntegerUtil.str2Int(ad.getOpenType(), 2))
    }

    /** The logo of the channel the app was published on, from the assets. */
    fun hasChannelLogo(): Boolean = AssetsUtil.existsAssets(channelLogoPath())

    fun getChannelLogo(context: Context): Bitmap? = BitmapUtil.getBitmapFromAssets(channelLogoPath())

    /**
     * For example, channel "abc" maps to res/img/channel/abc.png inside the assets.
     */
    private fun channelLogoPath(): String = "res/img/channel/" + App.get().channel + ".png"
}
