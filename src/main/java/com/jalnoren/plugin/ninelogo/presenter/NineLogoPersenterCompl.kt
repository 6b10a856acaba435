/*
 * Loads app recommendation entries from the ad data stored under key "19", keeps only those whose
 * icon file can be found, and hands the list to the view. Paths that start with "res/img/" are
 * looked up in the app's assets, and any other path is looked up on the file system. A click
 * records an analytics event and then does one of three things: launches the installed app, reacts
 * to a missing network, or opens a market page. The list of playing sound ids is kept across
 * clicks, so each new no-network sound first stops the earlier ones. Show counts are written
 * through GoogleAdPao, and the local data is processed on a new thread.
 */
package com.jalnoren.plugin.ninelogo.presenter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.plugin.ninelogo.NineLogoAiolosKey
import com.jalnoren.plugin.ninelogo.R
import com.jalnoren.plugin.ninelogo.model.NineLogoBean
import com.jalnoren.plugin.ninelogo.view.INineLogoView
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.MediaPlayerUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import java.io.File
import java.io.InputStream
import java.util.ArrayList
import java.util.LinkedList
import org.json.JSONArray

class NineLogoPersenterCompl : INineLogoPersenter {


    /**无网时播放的提示音*/
    private val noWifiSoundPath = "sound/nowifi_we_re.mp3"

    /**音效播放ID，用于停止音频*/
    private val soundPlayIds = LinkedList<Int>()

    /**
     * The view receives the filtered list from initData through showData.
     */
    private val view: INineLogoView

    constructor(iNineLogoView: INineLogoView) {
        this.view = iNineLogoView
    }

    /**
     * Runs on the calling thread and always ends with showData. For example, given three entries
     * where one has an empty localImagePath and one points to a file that does not exist, the view
     * gets one entry.
     */
    override fun initData() {
        val data = ArrayList<NineLogoBean>()


        // 获取对应的App信息
        val adData = GoogleAdPao.getADData("19")
        // When the ad data is null or empty, the view still gets an empty list.
        if (!TextUtils.isEmpty(adData)) {
            // Any JSON or IO exception stops parsing the remaining entries. Beans added before the
            // exception are kept and still shown.
            try {
                val jsonArray = JSONArray(adData)
                val size = jsonArray.length()
                for (i in 0..<size) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val nineLogoBean = NineLogoBean()
                    nineLogoBean.setAppName(jsonObject.optString("appName"))
                    nineLogoBean.setAppKey(jsonObject.optString("appKey"))
                    nineLogoBean.setLocalImagePath(jsonObject.optString("localImagePath"))
                    nineLogoBean.setOpenUrl(jsonObject.optString("appLink"))
                    nineLogoBean.setShowNum(jsonObject.optString("showNum"))
                    nineLogoBean.setUpdateTime(jsonObject.optString("updateTime"))

                    nineLogoBean.setAdId(jsonObject.optString("adID"))
                    nineLogoBean.setMediaAge(jsonObject.optString("mediaAge"))
                    nineLogoBean.setAdType(jsonObject.optString("adType"))
                    nineLogoBean.setIdent(jsonObject.optString("ident"))

                    // Defaults to "0" when the key is absent.
                    nineLogoBean.setTag(jsonObject.optString("tag", "0"))

                    // 如果存在本地图标路径，则为有效路径
                    if (!TextUtils.isEmpty(nineLogoBean.getLocalImagePath())) {
                        val localImagePath = nineLogoBean.getLocalImagePath()

                        var inputStream: InputStream? = null

                        // A missing asset makes open throw, which jumps to the catch and drops
                        // every later entry too.
                        if (localImagePath!!.startsWith("res/img/")) {
                            // 从assets读取图片
                            inputStream = App.get().getAssets().open(localImagePath)
                            if (inputStream != null) {
                                data.add(nineLogoBean)
                            }
                            // The stream is opened only to check that the asset exists, so it is
                            // closed right away.
                            inputStream?.close()
                        } else {
                            // 从SD中读取
                            if (File(localImagePath).exists()) {
                                data.add(nineLogoBean)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        view.showData(data)
    }

    override fun clickRecomendApp(context: Context, nineLogoBean: NineLogoBean) {
        // 点击app
        if ("default" == nineLogoBean.getAdType()) {
            // An adType of "default" labels the event "默认配置". Any other value, including an empty
            // one, gives "在线配置".
            AiolosAnalytics.get().recordEvent(
                NineLogoAiolosKey.AIOLOSKEY_EXPOSURE_NINELOGO_APP_CLICK,
                nineLogoBean.getAppKey(),
                "默认配置"
            )
        } else {
            AiolosAnalytics.get().recordEvent(
                NineLogoAiolosKey.AIOLOSKEY_EXPOSURE_NINELOGO_APP_CLICK,
                nineLogoBean.getAppKey(),
                "在线配置"
            )
        }

        // 如果已安装
        if (ApkUtil.isInstalled(nineLogoBean.getAppKey())) {
            // An installed app is launched directly, with no network check.
            ApkUtil.launchApp(nineLogoBean.getAppKey(), false)
        } else {
            // 如果没有网络
            if (!NetUtil.isNetActive()) {
                val language = UIUtil.getLanguage()
                // Only the "zh" and "zht" languages get the toast and sound. All other languages
                // open the no-network activity.
                if (("zh" == language) || "zht" == language) {
                    try {
                        // 提示信息
                        ToastUtil.showToastShort(
                            App.get().getApplicationContext()
                                .getString(R.string.no_wifi)
                        )

                        // 先停掉当前正在播放的音效
                        for (id in soundPlayIds) {
                            // Stops sounds from earlier clicks so that repeated taps do not
                            // overlap.
                            MediaPlayerUtil.getInstance().stopSound(id)
                        }
                        soundPlayIds.clear()
                        // 播放音效
                        soundPlayIds.add(MediaPlayerUtil.getInstance()
                            .playSound(noWifiSoundPath, false))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val intent = Intent()
                    intent.setClassName(
                        context,
                        "com.jalnoren.plugin.magicview.common.CommonUnNetworkActivity"
                    )
                    // NEW_TASK is set because the given context may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            } else {
                // 有网络，打开其他应用市场
                MarketUtil.openOtherMarket(nineLogoBean.getAppKey())
            }
        }
    }

    override fun writeBlackList(nineLogoBean: NineLogoBean) {
        // The key joins adType, "_19_" and ident. For example, adType "default" and ident "7" give
        // "default_19_7".
        GoogleAdPao.writeShowTime(
            nineLogoBean.getAdType() + "_19_" + nineLogoBean.getIdent(),
            nineLogoBean.getUpdateTime(), nineLogoBean.getShowNum()
        )
    }

    /**
     * Each call starts a new thread and does not wait for it to finish.
     */
    override fun updateLocalBlackList() {
        // 新建线程处理黑名单
        Thread(LocalDataLoader).start()
    }

    /**
     * As an object, this single Runnable is shared by every presenter instance.
     */
    private object LocalDataLoader : Runnable {
        override fun run() {
            GoogleAdPao.handleLocalData("19")
        }
    }
}
