/*
 * Drives a strip inside the given container made of a bus entry icon and up to four app icons.
 * show() loads entries from a JSON source, binds them to image slots and plays entrance and pop-in
 * animations chosen by screen type. Every tappable slot reports to one touch listener, which
 * filters out drags and rapid repeats. A bus tap then leads to a web page, a park callback or a
 * local box; an app tap leads to opening, installing, downloading or a market link, depending on
 * install state and network. Steps share adList, currentBean, isLocalAd and the static flags
 * busOpened and singleAd, so loadAdData must run before refreshIcons and showIcons, and
 * handleAppClick must set currentBean before openMarketLink reads it.
 */
package com.jalnoren.plugin.magicview.busand4logo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.common.CommonUnNetworkActivity;
import com.jalnoren.plugin.magicview.common.MagicViewChannelCheck;
import com.jalnoren.plugin.magicview.common.MagicViewEventIds;
import com.jalnoren.plugin.magicview.common.MagicViewIdConstants;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugin.magicview.common.MagicViewUtils;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.BoxPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.plugins.pao.UmPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.SystemDownloadInfo;
import com.jalnoren.utils.downloadutils.SystemDownloadUtil;
import com.taldavex.magina.autolayout.units.LayoutScaler;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jonathanfinerty.once.Once;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 欢迎页巴士车入口与第 4 位广告图标的控制器。
 */
public class MagicView4LogoBusController implements View.OnTouchListener {

    /**
     * Context of the root container, used for the touch slop, string lookups and starting the
     * no-network activity.
     */
    private Context context;

    private RelativeLayout rootLayout;
    /**
     * Entries accepted by loadAdData, at most four after trimming and stored reversed on the
     * domestic screen type; a position in this list plus one is the index reported in analytics.
     */
    private List<MagicView4LogoBean> adList = new ArrayList<>();
    /**
     * App entry whose icon was tapped last; openMarketLink reads it and does nothing while it is
     * still null.
     */
    private MagicView4LogoBean currentBean;
    /** 点击防重 key。 */
    private final String repeatCheckKey = "click_repetition_check";

    private ImageView busIcon;

    /**
     * Container shown only when exactly one entry is loaded; that entry is drawn on downArrowImg.
     */
    private View iconOneLayout;

    /**
     * Container for two or more entries; on LAYOUT_INTL, refreshIcons repoints this field and the
     * slot fields to the two-, three- or four-slot variant, and the new views stay in the fields
     * for later calls.
     */
    private LinearLayout iconFourLayout;

    private ImageView iconImg1;
    private ImageView iconImg2;
    private ImageView iconImg3;
    private ImageView iconImg4;
    /**
     * Slot used only for the single-entry case.
     */
    private ImageView downArrowImg;

    /**
     * Parents of the four icon slots; the slide-in and pop-in animations and the clearing in hide
     * act on these rather than on the images.
     */
    private RelativeLayout img1Layout, img2Layout, img3Layout, img4Layout;

    /**
     * New and hot badges, looked up only for LAYOUT_DOMESTIC and LAYOUT_DEFAULT, so they stay null
     * on other screen types and every use of them sits behind one of those two checks.
     */
    private ImageView img1Tag, img2Tag, img3Tag, img4Tag, downArrowTag;
    /**
     * Static, so shared by every controller: set when a bus destination opens and reset by
     * resetBusOpened or when the game is already running; while it is true, loadAdData keeps the
     * old entries and openBusPage's park path returns at once.
     */
    public static boolean busOpened = false;

    /**
     * True when domestic data came from the local apk list because WiFi was off; bindIconData then
     * writes local show counts and refreshIcons skips the background handleLocalData call. Only
     * the domestic branches assign it.
     */
    private boolean isLocalAd = false;
    /**
     * Touch-down position in view coordinates, compared on ACTION_UP to tell a tap from a drag.
     */
    private float touchDownX, touchDownY;

    /**
     * Static flag set by refreshIcons when exactly one entry is loaded; showIcons, bindIconData,
     * playCollapseAnimation and shakeRandomIcon branch on it.
     */
    public static boolean singleAd = false;
    /**
     * Ids of no-network sounds started here; each new prompt stops all of them and clears the list
     * first, so repeated taps do not stack prompts.
     */
    private List<Integer> soundIds = new LinkedList<>();

    /** 欢迎页巴士车回调 key。 */
    private final String welcomeCallbackKey = "WELCOME_UI_BUS_CALLBACK";

    /**
     * 创建第 4 位魔法入口控制器。
     *
     * @param rootLayout 第 4 位魔法入口的根容器。
     */
    public MagicView4LogoBusController(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
        context = rootLayout.getContext();
        // Views must be bound before listeners and margins are applied, because both of those
        // steps dereference the fields filled here.
        bindViews();
        setTouchListeners();
        applyLayoutParams();
    }

    /**
     * 显示第 4 位魔法入口。
     */
    public void show() {
        // Entries are loaded and bound only when the welcome check passes; otherwise only the bus
        // entrance runs, and the slots keep whatever tags and visibility they already had.
        if (MagicViewChannelCheck.isWelcomeReEnabled()) {
            loadAdData();
            refreshIcons();
        }
        // The container is made visible before the entrance animation starts on its children.
        rootLayout.setVisibility(View.VISIBLE);
        playEntranceAnimation();
        if (MagicViewChannelCheck.isWelcomeReEnabled()) {
            showIcons();
        }
    }

    /**
     * 隐藏第 4 位魔法入口。
     */
    public void hide() {
        // A second call on an already hidden container returns here without touching the
        // animations.
        if (rootLayout.getVisibility() == View.GONE) {
            return;
        }
        rootLayout.setVisibility(View.GONE);
        // Only the arrow and slot-parent animations are cleared; busIcon keeps its animation,
        // unlike in clearAllAnimations.
        downArrowImg.clearAnimation();
        img1Layout.clearAnimation();
        img2Layout.clearAnimation();
        img3Layout.clearAnimation();
        img4Layout.clearAnimation();
    }

    /**
     * 清除点击防抖标记。
     */
    public void clearClickCheck() {
        // Lets the next tap through at once instead of waiting out the 500 ms window checked in
        // handleIconClick.
        Once.clearDone(repeatCheckKey);
    }

    /**
     * 重置巴士车已打开标记。
     */
    public void resetBusOpened() {
        busOpened = false;
    }

    /**
     * 清除所有图标动画。
     */
    public void clearAllAnimations() {
        busIcon.clearAnimation();
        iconImg1.clearAnimation();
        iconImg2.clearAnimation();
        iconImg3.clearAnimation();
        iconImg4.clearAnimation();
        downArrowImg.clearAnimation();
        img1Layout.clearAnimation();
        img2Layout.clearAnimation();
        img3Layout.clearAnimation();
        img4Layout.clearAnimation();
    }

    /**
     * 绑定巴士车图标、广告图标及其角标。
     */
    private void bindViews() {
        busIcon = rootLayout.findViewById(R.id.magic_view_bus_icon);
        iconOneLayout = rootLayout.findViewById(R.id.magic_view_app_icon_one_layout);
        downArrowImg = rootLayout.findViewById(R.id.magic_view_app_icon_img_down_arrow);

        iconFourLayout = rootLayout.findViewById(R.id.magic_view_app_icon_four_layout);
        iconImg1 = rootLayout.findViewById(R.id.magic_view_app_icon_img1);
        iconImg2 = rootLayout.findViewById(R.id.magic_view_app_icon_img2);
        iconImg3 = rootLayout.findViewById(R.id.magic_view_app_icon_img3);
        iconImg4 = rootLayout.findViewById(R.id.magic_view_app_icon_img4);

        img1Layout = rootLayout.findViewById(R.id.magic_view_app_icon_img1_layout);
        img2Layout = rootLayout.findViewById(R.id.magic_view_app_icon_img2_layout);
        img3Layout = rootLayout.findViewById(R.id.magic_view_app_icon_img3_layout);
        img4Layout = rootLayout.findViewById(R.id.magic_view_app_icon_img4_layout);

        // Badge views are looked up only for these two layouts; the fields stay null everywhere
        // else.
        if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_DOMESTIC
                || MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_DEFAULT) {
            img1Tag = rootLayout.findViewById(R.id.magic_view_app_icon_img1_tag);
            img2Tag = rootLayout.findViewById(R.id.magic_view_app_icon_img2_tag);
            img3Tag = rootLayout.findViewById(R.id.magic_view_app_icon_img3_tag);
            img4Tag = rootLayout.findViewById(R.id.magic_view_app_icon_img4_tag);
            downArrowTag = rootLayout.findViewById(R.id.magic_view_app_icon_img_down_arrow_tag);
        }
    }

    /**
     * 按不同屏幕类型设置入口位置和尺寸。
     */
    private void applyLayoutParams() {
        // Each screen type gets its own spacing through LayoutScaler. LAYOUT_INTL moves only the
        // arrow, and any other type keeps its layout XML margins.
        if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_DOMESTIC) {
            LayoutScaler.setViewMargins(busIcon, 24f, 0, 0, 0);

            LayoutScaler.setViewMargins(downArrowImg, 24f, 24f, 24f, 24f);
            LayoutScaler.setViewMargins(iconImg1, 24f, 24f, 24f, 24f);
            LayoutScaler.setViewMargins(iconImg2, 24f, 24f, 24f, 24f);
            LayoutScaler.setViewMargins(iconImg3, 24f, 24f, 24f, 24f);
            LayoutScaler.setViewMargins(iconImg4, 24f, 24f, 24f, 24f);

            // Tag margins are set only in the domestic and default branches, the two screen types
            // for which bindViews found the badge views.
            LayoutScaler.setViewMargins(img1Tag, 0, 0, 0, 115f);
            LayoutScaler.setViewMargins(img2Tag, 0, 0, 0, 115f);
            LayoutScaler.setViewMargins(img3Tag, 0, 0, 0, 115f);
            LayoutScaler.setViewMargins(img4Tag, 0, 0, 0, 115f);
            LayoutScaler.setViewMargins(downArrowTag, 0, 0, 0, 115f);
        } else if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_INTL) {
            LayoutScaler.setViewMargins(downArrowImg, 0, 0, 0, 6f);

        } else if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_DEFAULT) {
            LayoutScaler.setViewMargins(busIcon, 21f, 39f , 0, 0);

            LayoutScaler.setViewMargins(downArrowImg, 0, 0, 0, 6f);
            LayoutScaler.setViewMargins(iconImg1, 20f, 35f, 20f, 20f);
            LayoutScaler.setViewMargins(iconImg2, 20f, 35f, 20f, 20f);
            LayoutScaler.setViewMargins(iconImg3, 20f, 35f, 20f, 20f);
            LayoutScaler.setViewMargins(iconImg4, 20f, 35f, 20f, 20f);

            LayoutScaler.setViewMargins(img1Tag, 170f, 0, 0, 140f);
            LayoutScaler.setViewMargins(img2Tag, 170f, 0, 0, 140f);
            LayoutScaler.setViewMargins(img3Tag, 170f, 0, 0, 140f);
            LayoutScaler.setViewMargins(img4Tag, 170f, 0, 0, 140f);
        } else if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_VERTICAL_INTL) {
            LayoutScaler.setViewMargins(busIcon, 30, 0, 0, 0);

            LayoutScaler.setViewMargins(downArrowImg, 0, 0, 0, 6f);

            LayoutScaler.setViewMargins(iconImg1, 9f, 9f, 9f, 9f);
            LayoutScaler.setViewMargins(iconImg2, 9f, 9f, 9f, 9f);
            LayoutScaler.setViewMargins(iconImg3, 9f, 9f, 9f, 9f);
            LayoutScaler.setViewMargins(iconImg4, 9f, 9f, 9f, 9f);
        }
    }

    /**
     * All six tappable views share this controller as their listener; refreshIcons calls this
     * again after swapping in new slot views on LAYOUT_INTL.
     */
    private void setTouchListeners() {
        busIcon.setOnTouchListener(this);
        downArrowImg.setOnTouchListener(this);
        iconImg1.setOnTouchListener(this);
        iconImg2.setOnTouchListener(this);
        iconImg3.setOnTouchListener(this);
        iconImg4.setOnTouchListener(this);
    }

    /**
     * Gives press feedback by scaling to 1.1 and restores the scale on release or cancel; only a
     * release near the touch-down point counts as a click. Returning true for every event keeps
     * the MOVE and UP events coming to this view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            v.setScaleX(1.1f);
            v.setScaleY(1.1f);
            touchDownX = ev.getX();
            touchDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            v.setScaleX(1f);
            v.setScaleY(1f);
            // Straight-line travel since touch-down; for example, down at (10, 10) and up at (13,
            // 14) gives sqrt(9 + 16) = 5 px, which counts as a tap when the device slop is larger
            // than 5.
            double distance = Math.sqrt(Math.pow((ev.getX() - touchDownX), 2) + Math.pow((ev.getY() - touchDownY), 2));
            if (distance < ViewConfiguration.get(context).getScaledTouchSlop()) {
                handleIconClick(v);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture only restores the scale and never triggers a click.
            v.setScaleX(1f);
            v.setScaleY(1f);
        }
        return true;
    }

    /**
     * 点击后区分主入口和广告图标，并用 Once 防止短时间重复触发。
     */
    private void handleIconClick(View v) {
        // Once.beenDone with a 500 ms span drops any tap within 500 ms of the last accepted one;
        // all icons share one key, so a tap on the bus also blocks a quick tap on an app icon.
        if (Once.beenDone(500L, repeatCheckKey)) {
            return;
        }
        Once.markDone(repeatCheckKey);
        int id = v.getId();
        // The bus icon is recognised by its id; every other registered view is treated as an app
        // slot.
        if (R.id.magic_view_bus_icon == id) {
            handleBusClick();
        } else {
            handleAppClick(v);
        }
    }

    /**
     * 点击广告图标：记录埋点后，按安装、下载状态和网络情况打开、安装或下载应用。
     */
    private void handleAppClick(View v) {
        // The entry comes from the view tag set in refreshIcons; a slot with no tag does nothing.
        currentBean = (MagicView4LogoBean) v.getTag();
        if (currentBean == null) {
            return;
        }
        // The click event id depends on the market check; default entries are labelled with their
        // appKey, others with an age label and their adId.
        if (MarketUtil.checkDownloadMarket()) {
            if ("default".equals(currentBean.adType)) {
                UmPao.sendEventWithMap("FE16839A5A193427182D2FDE1CCB75A1", "默认图", currentBean.appKey);
            } else {
                UmPao.sendEventWithMap("FE16839A5A193427182D2FDE1CCB75A1", MagicViewUtils.getAgeLabel(currentBean.mediaAge), currentBean.adId);
            }
        } else {
            if ("default".equals(currentBean.adType)) {
                UmPao.sendEventWithMap("FC4530A4B639C9827DF658CC63E0BBC4", "默认图", currentBean.appKey);
            } else {
                UmPao.sendEventWithMap("FC4530A4B639C9827DF658CC63E0BBC4", MagicViewUtils.getAgeLabel(currentBean.mediaAge), currentBean.adId);
            }
        }
        // 1-based position of the first entry with the same appKey, defaulting to 1 when none
        // matches; for example, with [A, B, C] and B tapped the index is 2.
        int index = 1;
        for (int i = 0; i < adList.size(); i++) {
            if (adList.get(i).appKey.equals(currentBean.appKey)) {
                index = i + 1;
                break;
            }
        }
        // International builds record which kind of configuration the entry came from; domestic
        // builds record its slot index instead.
        if (ADUtil.isInternationalApp()) {
            if ("default".equals(currentBean.adType)) {
                AiolosAnalytics.get().recordEvent(MagicViewIdConstants.INTL_APP_CLICK, currentBean.appKey, "默认配置");
            } else {
                AiolosAnalytics.get().recordEvent(MagicViewIdConstants.INTL_APP_CLICK, currentBean.appKey, "在线配置");
            }
        } else {
            AiolosAnalytics.get().recordEvent(MagicViewIdConstants.APP_CLICK, index + "", currentBean.appKey);
        }
        // An installed app is opened through an RxBus message, and the method ends there.
        if (ApkUtil.isInstalled(currentBean.appKey)) {
            RxBus.get().post(MagicViewMessageBean.RXBUS_TAG, new MagicViewMessageBean(MagicViewMessageBean.MESSAGE_OPEN_APP, currentBean.appKey));
            Map<String, String> labels = new HashMap<>();
            labels.put(currentBean.appKey, "打开");
            AiolosAnalytics.get().startTrack(MagicViewIdConstants.TRACK_ID, index + "", labels);
            AiolosAnalytics.get().recordEvent(MagicViewIdConstants.APP_ACTION, index + "", "打开");
            return;
        }
        // Non-international layouts check the download state first; the two international layouts
        // only need a network to open the link.
        if ((MagicViewUtils.getScreenType() != MagicViewUtils.LAYOUT_VERTICAL_INTL &&
                MagicViewUtils.getScreenType() != MagicViewUtils.LAYOUT_INTL)) {
            // A downloaded package can be installed offline, so either condition enters this
            // branch.
            if (NetUtil.isNetActive() || ApkUtil.isDownloaded(currentBean.appKey)) {
                if (ApkUtil.isDownloaded(currentBean.appKey)) {
                    RxBus.get().post(MagicViewMessageBean.RXBUS_TAG, new MagicViewMessageBean(MagicViewMessageBean.MESSAGE_SILEND_UNDINSTALL, currentBean.appKey));
                    Map<String, String> labels = new HashMap<>();
                    labels.put(currentBean.appKey, "安装");
                    AiolosAnalytics.get().startTrack(MagicViewIdConstants.TRACK_ID, index + "", labels);
                    AiolosAnalytics.get().recordEvent(MagicViewIdConstants.APP_ACTION, index + "", "安装");
                } else {
                    SystemDownloadInfo downloadInfo = new SystemDownloadInfo(currentBean.openUrl, currentBean.appKey, currentBean.appName);
                    // When checkStatus returns 1 or 2, only a downloading message is posted and no
                    // new link is opened.
                    int downloadStatus = SystemDownloadUtil.get().checkStatus(downloadInfo);
                    if (downloadStatus == 2 || downloadStatus == 1) {
                        RxBus.get().post(MagicViewMessageBean.RXBUS_TAG, new MagicViewMessageBean(MagicViewMessageBean.MESSAGE_SILEND_DOWNLOADING, currentBean.appKey));
                    } else {
                        // WiFi or an international build opens the market link directly; domestic
                        // mobile data instead plays a prompt and asks for verification with the
                        // APK_DOWNLOAD request code.
                        if (NetUtil.isWiFiActive() || ADUtil.isInternationalApp()) {
                            openMarketLink();
                        } else {
                            SoundUtil.get().playEffect(R.raw.nowifi_zh);
                            VerifyPao.showVerify(C.VerifyKind.TITLE_NETWORK_WE_RE, C.RequestCode.APK_DOWNLOAD, "左下角");
                        }
                    }
                }
            } else {
                // Reached with no network and no downloaded file: a toast plus a no-network
                // message on RxBus.
                ToastUtil.showToastShort(App.get().getApplicationContext().getString(R.string.no_wifi));
                RxBus.get().post(MagicViewMessageBean.RXBUS_TAG, new MagicViewMessageBean(MagicViewMessageBean.MESSAGE_UNNETWORK, currentBean.appKey));
            }
        } else {
            if (NetUtil.isNetActive()) {
                openMarketLink();
            } else {
                String language = UIUtil.getLanguage();
                // Chinese languages ("zh" or "zht") get a toast and a spoken prompt; any other
                // language gets the full-screen no-network activity.
                if ("zh".equals(language) || "zht".equals(language)) {
                    try {
                        ToastUtil.showToastShort(App.get().getApplicationContext().getString(R.string.no_wifi));
                        for (Integer soundId:soundIds){
                            MediaPlayerUtil.getInstance().stopSound(soundId);
                        }
                        soundIds.clear();
                        // The new sound id is kept so the next prompt can stop it.
                        int id = MediaPlayerUtil.getInstance().playSound("sound/nowifi_we_re.mp3", false);
                        soundIds.add(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(context, CommonUnNetworkActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context
                    // is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * 点击巴士车入口；国际版联网时打开网页，国内版按网络状态打开乐园、本地盒子或家长验证。
     */
    private void handleBusClick() {
        // Sent before any branch, so every accepted bus tap is counted whatever happens next.
        UmPao.sendEvent(MagicViewEventIds.EVENT_ID_BUS_CLICK, MagicViewUtils.getNetworkType());
        if (ADUtil.isInternationalApp()) {
            AiolosAnalytics.get().recordEvent(MagicViewIdConstants.INTL_BUS_CLICK);

            // Online, international builds open the web navigator and mark the bus opened; offline
            // they get the same language-dependent prompt as app clicks.
            if (NetUtil.isNetActive()) {
                WebViewPao.openWebNavigator(1);
                UmPao.sendEventWithMap(MagicViewEventIds.EVENT_ID_BUS_OPEN, App.writeSDCard ? "有公共目录权限" : "无公共目录权限", "首页网页巴士车");
                busOpened = true;
            } else {
                String language = UIUtil.getLanguage();
                if ("zh".equals(language) || "zht".equals(language)) {
                    try {
                        ToastUtil.showToastShort(App.get().getApplicationContext().getString(R.string.no_wifi));
                        for (Integer soundId:soundIds){
                            MediaPlayerUtil.getInstance().stopSound(soundId);
                        }
                        soundIds.clear();
                        int id = MediaPlayerUtil.getInstance().playSound("sound/nowifi_we_re.mp3", false);
                        soundIds.add(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(context, CommonUnNetworkActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            // The international path ends here and never reaches the domestic network checks
            // below.
            return;
        }
        AiolosAnalytics.get().recordEvent(MagicViewIdConstants.BUS_CLICK);

        // Offline: open the local box when it is available, otherwise show a toast and sound;
        // busOpened is set only when something actually opened.
        if (!NetUtil.isNetActive()) {
            if (BoxPao.isOpenLocalBox()) {
                BoxPao.openLocalBox();
                busOpened = true;
            } else {
                ToastUtil.showToastShort(context.getString(R.string.no_wifi));
                SoundUtil.get().playEffect(R.raw.no_wifi_qiqi);
            }
            return;
        }
        // WiFi goes straight to openBusPage.
        if (NetUtil.isWiFiActive()) {
            openBusPage();
            return;
        }
        // Mobile data: the local box when available, otherwise a verification screen with the
        // WELCOME_SCENE request code.
        if (BoxPao.isOpenLocalBox()) {
            BoxPao.openLocalBox();
            busOpened = true;
        } else {
            VerifyPao.showVerify(C.VerifyKind.TITLE_NETWORK, C.RequestCode.WELCOME_SCENE, "巴士车");
        }
    }

    /**
     * 打开巴士车页面：box_style 为 1 且有公共目录权限时延迟通知欢迎页回调，否则打开网页。
     */
    public void openBusPage() {
        // The permission label is computed once and sent with either open event.
        String permission = App.writeSDCard ? "有公共目录权限" : "无公共目录权限";
        // box_style is read with a default of "1", so a missing setting counts as the park style.
        if (SpUtil.getString("box_style", "1").equals("1") && App.writeSDCard) {
            // While a park open is pending or done, further calls return here, so the callback
            // fires only once until busOpened is reset.
            if (busOpened) {
                return;
            }
            busOpened = true;
            UmPao.sendEventWithMap(MagicViewEventIds.EVENT_ID_BUS_OPEN, permission, "首页乐园巴士车");
            // The wait runs on a worker thread, and only the final posting goes back to the UI
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    // Spins about 500 ms, yielding the thread, before checking whether the game is
                    // already showing.
                    while (System.currentTimeMillis() - start < 500) {
                        Thread.yield();
                    }
                    // Resetting the flag here lets a later tap try again, because nothing was
                    // opened.
                    if (PluginMagicView.isAtGame) {
                        // 已在游戏中时不再回调
                        busOpened = false;
                        return;
                    }
                    // The RxBus message, the event and the welcome callback are posted to the UI
                    // thread, in that order.
                    UIUtil.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            RxBus.get().post(MagicViewMessageBean.RXBUS_TAG, new MagicViewMessageBean(MagicViewMessageBean.EVENT_SHOW_QIQI_TRANSPARENT_INTERCEPT_EVENT_MASK, ""));
                            AiolosAnalytics.get().recordEvent(MagicViewIdConstants.BUS_PARK_OPEN);
                            GameCallbackManager.gameCallback(welcomeCallbackKey);
                        }
                    });
                }
            }).start();
        } else {
            // Any other style, or no public directory permission, opens the web page at once and
            // marks the bus opened.
            WebViewPao.openWebNavigator(1);
            UmPao.sendEventWithMap(MagicViewEventIds.EVENT_ID_BUS_OPEN, permission, "首页网页巴士车");
            busOpened = true;
        }
    }

    /**
     * 通过 MarketUtil 打开当前广告的链接，并记录下载或跳转渠道埋点。
     */
    public void openMarketLink() {
        // Called with no tapped entry yet, for example before any app click, it does nothing.
        if (currentBean == null) {
            return;
        }
        // Same 1-based index lookup as in handleAppClick, defaulting to 1.
        int index = 1;
        for (int i = 0; i < adList.size(); i++) {
            if (adList.get(i).appKey.equals(currentBean.appKey)) {
                index = i + 1;
                break;
            }
        }
        // All-age self ads get a fixed label; others map their mediaAge through ADUtil.
        String ageValue = "";
        if (ADUtil.isAllAgeSelfAd(currentBean.mediaType)) {
            ageValue = "通龄";
        } else {
            ageValue = ADUtil.getStrFromMediaAge(currentBean.mediaAge);
        }
        // Example: an all-age entry with adId "77" gives "4|通龄|77"; the leading 4 matches the slot
        // id used for data loading.
        String para = "4" + "|" + ageValue + "|" + currentBean.adId;
        MarketUtil.openLink(currentBean.openUrl, currentBean.appKey, currentBean.appName, para, 1);
        // Counted as a channel jump when the market check passes, the build is international or
        // the system download manager is off; otherwise it counts as a download and an RxBus
        // download message is posted.
        if (MarketUtil.checkDownloadMarket() || ADUtil.isInternationalApp() || !ApkUtil.downloadManagerIsEnabled()) {
            Map<String, String> value = new HashMap<>();
            value.put(currentBean.appKey, "跳转渠道");
            AiolosAnalytics.get().startTrack(MagicViewIdConstants.TRACK_ID, index + "", value);
            AiolosAnalytics.get().recordEvent(MagicViewIdConstants.APP_ACTION, index + "", "跳转渠道");
        } else {
            Map<String, String> value = new HashMap<>();
            value.put(currentBean.appKey, "下载");
            AiolosAnalytics.get().startTrack(MagicViewIdConstants.TRACK_ID, index + "", value);
            AiolosAnalytics.get().recordEvent(MagicViewIdConstants.APP_ACTION, index + "", "下载");
            RxBus.get().post(MagicViewMessageBean.RXBUS_TAG, new MagicViewMessageBean(MagicViewMessageBean.MESSAGE_SILEND_UNDOWNLOAD, currentBean.appKey));
        }
    }

    /**
     * 加载第 4 位入口数据：国际版取谷歌广告数据，国内 WiFi 下取在线广告数据，否则取本地应用数据。
     * 只保留图片存在的条目，最多 4 个。
     */
    private void loadAdData() {
        // While the bus is open, the previous entries are reused without reloading, and showIcons
        // runs right away.
        if (busOpened) {
            showIcons();
            return;
        }

        String json = "";
        // International builds always use the online source; domestic builds use the online source
        // on WiFi and the local apk list otherwise, recording which one in isLocalAd.
        if (ApkUtil.isInternationalApp()) {
            json = GoogleAdPao.getADData("4");
        } else {
            if (NetUtil.isWiFiActive()) {
                isLocalAd = false;
                json = BBAdSystemPao.getADData("4");
            } else {
                isLocalAd = true;
                json = BBAdSystemPao.getLocalApkData("4");
            }
        }

        // On empty JSON, adList is not cleared, so the entries from the previous load remain.
        if (!TextUtils.isEmpty(json)) {
            try {
                // Cleared only when there is data to parse, right before parsing.
                adList.clear();
                JSONArray items = new JSONArray(json);
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    MagicView4LogoBean bean = new MagicView4LogoBean();
                    bean.appName = item.optString("appName");
                    // appKey and localImagePath use getString, so an entry missing either throws
                    // JSONException; the catch below then ends parsing, keeping entries already
                    // added and skipping the rest.
                    bean.appKey = item.getString("appKey");
                    bean.localImagePath = item.getString("localImagePath");
                    bean.openUrl = item.optString("appLink");
                    bean.showNum = item.optString("showNum");
                    bean.updateTime = item.optString("updateTime");
                    bean.adId = item.optString("adID");
                    bean.mediaAge = item.optString("mediaAge");
                    bean.adType = item.optString("adType");
                    bean.ident = item.optString("ident");
                    // A missing tag defaults to "0", which setTagImage treats as no badge.
                    bean.tag = item.optString("tag", "0");// 配置中心tag，1新品2热门
                    bean.mediaType = item.optString("mediaType");

                    boolean shouldAdd;
                    // Entries without an image path are dropped.
                    if (TextUtils.isEmpty(bean.localImagePath)){
                        shouldAdd = false;
                    }else {
                        // A "res/img/" prefix marks an asset path; AssetManager.open throws when
                        // the asset is missing, which also ends parsing through the catch below.
                        if (bean.localImagePath.startsWith("res/img/")) {
                            InputStream in = App.get().getAssets().open(bean.localImagePath);
                            shouldAdd = in != null;
                            in.close();
                        } else {
                            // Any other path is a file on disk; a missing file just skips that
                            // entry.
                            File file = new File(bean.localImagePath);
                            shouldAdd = file.exists();
                        }
                    }
                    if (shouldAdd){
                        adList.add(bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // With no entries, nothing more is done here, and refreshIcons will hide both containers.
        if (adList.size() == 0) {
            return;
        }
        //数据过多时，只取前面4个
        if (adList.size() > 4) {
            // Only the first four survive; for example, six valid entries keep positions 0 to 3.
            adList = adList.subList(0, 4);
        }
        //该屏幕类型下倒序展示
        if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_DOMESTIC) {
            // For example, [A, B, C, D] becomes [D, C, B, A]; refreshIcons' domestic mapping reads
            // from the end, so slots 1 to 4 still show A to D.
            Collections.reverse(adList);
        }
    }

    /**
     * 根据入口数量展示图标：1 个入口使用箭头图标，多个入口使用图标列表。
     */
    private void refreshIcons(){
        // Both containers are hidden first; on an empty list the method returns before touching
        // singleAd, which keeps its last value.
        iconOneLayout.setVisibility(View.GONE);
        iconFourLayout.setVisibility(View.GONE);
        if (adList.size() == 0) {
            return;
        }
        singleAd = false;
        // Exactly one entry goes to the arrow slot inside iconOneLayout.
        if (adList.size() == 1) {
            singleAd = true;
            downArrowImg.setTag(adList.get(0));
            bindIconData(downArrowImg);
            if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_DOMESTIC){
                // The badge is hidden first, and setTagImage then decides whether it shows.
                downArrowTag.setVisibility(View.GONE);
                setTagImage(downArrowTag, adList.get(0));
            }
        } else {

            // All four slots start hidden; bindIconData makes each bound slot visible again.
            iconImg1.setVisibility(View.GONE);
            iconImg2.setVisibility(View.GONE);
            iconImg3.setVisibility(View.GONE);
            iconImg4.setVisibility(View.GONE);

            // Swaps in the slot views for the current count; for example, three entries use the
            // three-slot variant, while iconImg4 and img4Layout keep their previous views.
            if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_INTL) {
                switch (adList.size()) {
                    case 2:
                        iconFourLayout = rootLayout.findViewById(R.id.magic_view_app_icon_two_layout);
                        iconImg1 = rootLayout.findViewById(R.id.magic_view_app_icon_img1_two);
                        iconImg2 = rootLayout.findViewById(R.id.magic_view_app_icon_img2_two);

                        img1Layout = rootLayout.findViewById(R.id.magic_view_app_icon_img1_layout_two);
                        img2Layout = rootLayout.findViewById(R.id.magic_view_app_icon_img2_layout_two);
                        break;
                    case 3:
                        iconFourLayout = rootLayout.findViewById(R.id.magic_view_app_icon_three_layout);
                        iconImg1 = rootLayout.findViewById(R.id.magic_view_app_icon_img1_three);
                        iconImg2 = rootLayout.findViewById(R.id.magic_view_app_icon_img2_three);
                        iconImg3 = rootLayout.findViewById(R.id.magic_view_app_icon_img3_three);

                        img1Layout = rootLayout.findViewById(R.id.magic_view_app_icon_img1_layout_three);
                        img2Layout = rootLayout.findViewById(R.id.magic_view_app_icon_img2_layout_three);
                        img3Layout = rootLayout.findViewById(R.id.magic_view_app_icon_img3_layout_three);
                        break;
                    case 4:
                        iconFourLayout = rootLayout.findViewById(R.id.magic_view_app_icon_four_layout);
                        iconImg1 = rootLayout.findViewById(R.id.magic_view_app_icon_img1);
                        iconImg2 = rootLayout.findViewById(R.id.magic_view_app_icon_img2);
                        iconImg3 = rootLayout.findViewById(R.id.magic_view_app_icon_img3);
                        iconImg4 = rootLayout.findViewById(R.id.magic_view_app_icon_img4);

                        img1Layout = rootLayout.findViewById(R.id.magic_view_app_icon_img1_layout);
                        img2Layout = rootLayout.findViewById(R.id.magic_view_app_icon_img2_layout);
                        img3Layout = rootLayout.findViewById(R.id.magic_view_app_icon_img3_layout);
                        img4Layout = rootLayout.findViewById(R.id.magic_view_app_icon_img4_layout);
                        break;
                }
                // Listeners are registered again because the fields may now point at different
                // view objects.
                setTouchListeners();
            }

            iconFourLayout.setVisibility(View.VISIBLE);

            if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_DOMESTIC) {
                img1Tag.setVisibility(View.GONE);
                img2Tag.setVisibility(View.GONE);
                img3Tag.setVisibility(View.GONE);
                img4Tag.setVisibility(View.GONE);
                // The cases deliberately fall through, filling slots from the last one backwards;
                // for example, two entries [B, A] (reversed from A, B) put A on iconImg3 and B on
                // iconImg4 and leave slots 1 and 2 hidden.
                switch (adList.size()) {
                    case 4:
                        iconImg1.setTag(adList.get(3));
                        bindIconData(iconImg1);
                        setTagImage(img1Tag, adList.get(3));

                    case 3:
                        iconImg2.setTag(adList.get(2));
                        bindIconData(iconImg2);
                        setTagImage(img2Tag, adList.get(2));

                    case 2:
                        iconImg3.setTag(adList.get(1));
                        bindIconData(iconImg3);
                        setTagImage(img3Tag, adList.get(1));

                        iconImg4.setTag(adList.get(0));
                        bindIconData(iconImg4);
                        setTagImage(img4Tag, adList.get(0));
                        break;
                    case 1:
                        iconImg4.setTag(adList.get(0));
                        bindIconData(iconImg4);
                        setTagImage(img4Tag, adList.get(0));
                        break;
                }
            } else if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_DEFAULT){
                img1Tag.setVisibility(View.GONE);
                img2Tag.setVisibility(View.GONE);
                img3Tag.setVisibility(View.GONE);
                img4Tag.setVisibility(View.GONE);
                // Fall-through in straight order; for example, three entries A, B, C fill iconImg3
                // with C, iconImg2 with B and iconImg1 with A.
                switch (adList.size()) {
                    case 4:
                        iconImg4.setTag(adList.get(3));
                        bindIconData(iconImg4);
                        setTagImage(img4Tag, adList.get(3));

                    case 3:
                        iconImg3.setTag(adList.get(2));
                        bindIconData(iconImg3);
                        setTagImage(img3Tag, adList.get(2));

                    case 2:
                        iconImg2.setTag(adList.get(1));
                        bindIconData(iconImg2);
                        setTagImage(img2Tag, adList.get(1));

                        iconImg1.setTag(adList.get(0));
                        bindIconData(iconImg1);
                        setTagImage(img1Tag, adList.get(0));
                        break;
                    case 1:
                        iconImg1.setTag(adList.get(0));
                        bindIconData(iconImg1);
                        setTagImage(img1Tag, adList.get(0));
                        break;
                }
            }else {
                // Other screen types use the same straight order without badges.
                switch (adList.size()){
                    case 4:
                        iconImg4.setTag(adList.get(3));
                        bindIconData(iconImg4);
                    case 3:
                        iconImg3.setTag(adList.get(2));
                        bindIconData(iconImg3);
                    case 2:
                        iconImg2.setTag(adList.get(1));
                        bindIconData(iconImg2);
                    case 1:
                        iconImg1.setTag(adList.get(0));
                        bindIconData(iconImg1);
                        break;
                }
            }
        }
        // After binding, handleLocalData("4") runs on a background thread; domestic local data
        // skips it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ADUtil.isInternationalApp()) {
                    GoogleAdPao.handleLocalData("4");
                } else {
                    if (!isLocalAd) {
                        BBAdSystemPao.handleLocalData("4");
                    }
                }
            }
        }).start();
    }

    /**
     * 设置各个图标的hot和new角标
     */
    private void setTagImage(ImageView tagView, MagicView4LogoBean bean) {
        // Clears any previous badge image; tag "1" shows the new badge, "2" shows the hot badge,
        // and anything else hides the view.
        tagView.setImageBitmap(null);
        if ("1".equals(bean.tag)) {
            tagView.setImageResource(R.drawable.logo_new_icon);
            tagView.setVisibility(View.VISIBLE);
        } else if ("2".equals(bean.tag)) {
            tagView.setImageResource(R.drawable.logo_hot_icon);
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    /**
     * 按屏幕类型和入口数量显示图标，多入口时播放弹出动画。
     */
    private void showIcons(){
        // Each screen type reveals its icons differently; the multi-entry container itself was
        // already made visible in refreshIcons.
        if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_INTL) {
            if (singleAd){
                iconOneLayout.setVisibility(View.VISIBLE);
                // The single-entry intl layout hides the ad tag.
                rootLayout.findViewById(R.id.ad_tag).setVisibility(View.GONE);
            }else {
                playCollapseAnimation();
            }
        }else if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_DOMESTIC){
            if (singleAd){
                // The domestic single entry appears after a 500 ms delay posted to the UI thread.
                UIUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        iconOneLayout.setVisibility(View.VISIBLE);
                    }
                },500);
            } else {
                playSlideInAnimations();
            }
        }else if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_VERTICAL_INTL){
            if (singleAd){
                iconOneLayout.setVisibility(View.VISIBLE);
                rootLayout.findViewById(R.id.ad_tag).setVisibility(View.GONE);
            }else {
                // On vertical intl, multi-entry icons are already visible from bindIconData, so
                // only the ad tag needs showing.
                rootLayout.findViewById(R.id.ad_tag).setVisibility(View.VISIBLE);
            }
        }else {
            // Other screen types only need the single-entry container revealed here.
            if (singleAd){
                iconOneLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each tagged slot's parent slides up from one screen height below over 450 ms, then grows to
     * 1.3 for 150 ms and shrinks by 0.77 for 150 ms; starts are staggered at 500, 800, 1000 and
     * 1200 ms. Slot 1, for example, slides from 500 to 950, grows from 950 to 1100 and shrinks
     * from 1100 to 1250.
     */
    private void playSlideInAnimations(){
        if (iconImg1.getTag() != null){
            AnimationSet set = new AnimationSet(true);
            long startOffset = 500;
            TranslateAnimation ta = new TranslateAnimation(0, 0, UIUtil.getScreenHight(), 0);
            ta.setDuration(450);
            ta.setStartOffset(startOffset);
            // Each step starts where the previous one ends, so the steps chain instead of
            // overlapping.
            long endOffset = startOffset + ta.getDuration();

            startOffset = endOffset;
            ScaleAnimation sa1 = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            sa1.setDuration(150);
            sa1.setStartOffset(startOffset);
            endOffset = startOffset + sa1.getDuration();

            startOffset = endOffset;
            // The scale factors multiply to 1.3 × 0.77 ≈ 1.001, close to the starting size.
            ScaleAnimation sa2 = new ScaleAnimation(1.0f, 0.77f, 1.0f, 0.77f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            sa2.setDuration(150);
            sa2.setStartOffset(startOffset);

            set.addAnimation(ta);
            set.addAnimation(sa1);
            set.addAnimation(sa2);
            img1Layout.startAnimation(set);
        }
        // Same sequence as slot 1, started at 800 ms.
        if (iconImg2.getTag() != null){
            AnimationSet set = new AnimationSet(true);
            long startOffset = 800;
            TranslateAnimation ta = new TranslateAnimation(0, 0, UIUtil.getScreenHight(), 0);
            ta.setDuration(450);
            ta.setStartOffset(startOffset);
            long endOffset = startOffset + ta.getDuration();

            startOffset = endOffset;
            ScaleAnimation sa1 = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            sa1.setDuration(150);
            sa1.setStartOffset(startOffset);
            endOffset = startOffset + sa1.getDuration();

            startOffset = endOffset;
            ScaleAnimation sa2 = new ScaleAnimation(1.0f, 0.77f, 1.0f, 0.77f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            sa2.setDuration(150);
            sa2.setStartOffset(startOffset);

            set.addAnimation(ta);
            set.addAnimation(sa1);
            set.addAnimation(sa2);
            img2Layout.startAnimation(set);
        }
        // Same sequence as slot 1, started at 1000 ms.
        if (iconImg3.getTag() != null){
            AnimationSet set = new AnimationSet(true);
            long startOffset = 1000;
            TranslateAnimation ta = new TranslateAnimation(0, 0, UIUtil.getScreenHight(), 0);
            ta.setDuration(450);
            ta.setStartOffset(startOffset);
            long endOffset = startOffset + ta.getDuration();

            startOffset = endOffset;
            ScaleAnimation sa1 = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            sa1.setDuration(150);
            sa1.setStartOffset(startOffset);
            endOffset = startOffset + sa1.getDuration();

            startOffset = endOffset;
            ScaleAnimation sa2 = new ScaleAnimation(1.0f, 0.77f, 1.0f, 0.77f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            sa2.setDuration(150);
            sa2.setStartOffset(startOffset);

            set.addAnimation(ta);
            set.addAnimation(sa1);
            set.addAnimation(sa2);
            img3Layout.startAnimation(set);
        }
        // Same sequence as slot 1, started at 1200 ms.
        if (iconImg4.getTag() != null){
            AnimationSet set = new AnimationSet(true);
            long startOffset = 1200;
            TranslateAnimation ta = new TranslateAnimation(0, 0, UIUtil.getScreenHight(), 0);
            ta.setDuration(450);
            ta.setStartOffset(startOffset);
            long endOffset = startOffset + ta.getDuration();

            startOffset = endOffset;
            ScaleAnimation sa1 = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            sa1.setDuration(150);
            sa1.setStartOffset(startOffset);
            endOffset = startOffset + sa1.getDuration();

            startOffset = endOffset;
            ScaleAnimation sa2 = new ScaleAnimation(1.0f, 0.77f, 1.0f, 0.77f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            sa2.setDuration(150);
            sa2.setStartOffset(startOffset);

            set.addAnimation(ta);
            set.addAnimation(sa1);
            set.addAnimation(sa2);
            img4Layout.startAnimation(set);
        }
    }

    /**
     * <pre>
     * 图标列表纵向展开，结束后再逐个弹出图标
     * </pre>
     */
    private void playCollapseAnimation() {
        // A single entry has no list to unroll.
        if (singleAd) {
            return;
        }
        // The icons and ad tag are hidden so that only the container's unroll shows at first.
        iconImg1.setVisibility(View.GONE);
        iconImg2.setVisibility(View.GONE);
        iconImg3.setVisibility(View.GONE);
        iconImg4.setVisibility(View.GONE);
        rootLayout.findViewById(R.id.ad_tag).setVisibility(View.GONE);
        // Y scales from 0 to 1 with its pivot at the top edge, so the list unrolls downwards over
        // 200 ms; X stays at 1, so the X pivot has no visible effect.
        ScaleAnimation collapseAnimation = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
        collapseAnimation.setDuration(200);
        collapseAnimation.setFillAfter(false);
        iconFourLayout.startAnimation(collapseAnimation);
        collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The ad tag returns only once the unroll has finished.
                if (adList.size() > 0) {
                    rootLayout.findViewById(R.id.ad_tag).setVisibility(View.VISIBLE);
                }

                // Each slot parent pops from 0 to full size around its centre after a 200 ms
                // delay; fillAfter keeps the final size.
                ScaleAnimation expandAnimation = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                expandAnimation.setDuration(200);
                expandAnimation.setFillAfter(true);
                expandAnimation.setStartOffset(200);

                // One animation instance is started on as many slot parents as there are entries;
                // counts other than 2 to 4 start nothing.
                switch (adList.size()) {
                    case 4:
                        iconImg1.setVisibility(View.VISIBLE);
                        iconImg2.setVisibility(View.VISIBLE);
                        iconImg3.setVisibility(View.VISIBLE);
                        iconImg4.setVisibility(View.VISIBLE);
                        img1Layout.startAnimation(expandAnimation);
                        img2Layout.startAnimation(expandAnimation);
                        img3Layout.startAnimation(expandAnimation);
                        img4Layout.startAnimation(expandAnimation);
                        break;
                    case 3:
                        iconImg1.setVisibility(View.VISIBLE);
                        iconImg2.setVisibility(View.VISIBLE);
                        iconImg3.setVisibility(View.VISIBLE);
                        img1Layout.startAnimation(expandAnimation);
                        img2Layout.startAnimation(expandAnimation);
                        img3Layout.startAnimation(expandAnimation);
                        break;
                    case 2:
                        iconImg1.setVisibility(View.VISIBLE);
                        iconImg2.setVisibility(View.VISIBLE);
                        img1Layout.startAnimation(expandAnimation);
                        img2Layout.startAnimation(expandAnimation);
                        break;
                }
            }
        });
    }


    /**
     * 为图标设置背景、记录展示埋点和展示次数，再按 Asset/本地路径加载图片。
     */
    private void bindIconData(ImageView iv) {
        // A null view or missing tag leaves the slot untouched.
        if (iv == null) {
            return;
        }
        MagicView4LogoBean bean = null;
        try {
            // A tag that is not an entry throws ClassCastException, which is caught, leaving bean
            // null so the method returns.
            bean = (MagicView4LogoBean) iv.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return;
        }
        // Clears the old bitmap so a slot never shows the previous entry's image while loading.
        iv.setImageBitmap(null);

        // On domestic screens, apps that are neither downloaded nor installed get a background (a
        // separate one for the single arrow slot), and others get none.
        if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_DOMESTIC){
            if (!ApkUtil.isDownloaded(bean.appKey) && !ApkUtil.isInstalled(bean.appKey)){
                if (singleAd){
                    iv.setBackgroundResource(R.drawable.magic_view_app_icon_bg_down_arrow);
                }else {
                    iv.setBackgroundResource(R.drawable.magic_view_app_icon_bg);
                }
            }else {
                iv.setBackgroundDrawable(null);
            }
        }

        // Show event, chosen and labelled the same way as the click event in handleAppClick.
        if (MarketUtil.checkDownloadMarket()) {
            if ("default".equals(bean.adType)) {
                UmPao.sendEventWithMap("8661B5EE62D21B8E111F1FD786AC1547", "默认图", bean.appKey);
            } else {
                UmPao.sendEventWithMap("8661B5EE62D21B8E111F1FD786AC1547", MagicViewUtils.getAgeLabel(bean.mediaAge), bean.adId);
            }
        } else {
            if ("default".equals(bean.adType)) {
                UmPao.sendEventWithMap("176685363444F0ED3B18B5CBB7C28C29", "默认图", bean.appKey);
            } else {
                UmPao.sendEventWithMap("176685363444F0ED3B18B5CBB7C28C29", MagicViewUtils.getAgeLabel(bean.mediaAge), bean.adId);
            }
        }
        // International builds record the configuration kind once; domestic builds record the
        // 1-based position of the first matching appKey.
        int index = 1;
        for (int i = 0; i < adList.size(); i++) {
            if (adList.get(i).appKey.equals(bean.appKey)) {
                if (ADUtil.isInternationalApp()) {
                    if ("default".equals(bean.adType)) {
                        AiolosAnalytics.get().recordEvent(MagicViewIdConstants.INTL_APP_SHOW, bean.appKey, "默认配置");
                    } else {
                        AiolosAnalytics.get().recordEvent(MagicViewIdConstants.INTL_APP_SHOW, bean.appKey, "在线配置");
                    }
                    break;
                } else {
                    index = i + 1;
                    AiolosAnalytics.get().recordEvent(MagicViewIdConstants.APP_SHOW, index + "", bean.appKey);
                }
                break;
            }
        }
        // Local data writes show counts only for "uninstall" and "default" entries; online data
        // needs all four of adType, ident, updateTime and showNum to be non-empty.
        if (isLocalAd) {
            if (TextUtils.equals("uninstall", bean.adType)) {
                BBAdSystemPao.writeLocalApkShowNum("4", bean.appKey, bean.adType);
            } else if (TextUtils.equals("default", bean.adType)) {
                // Example key: ident "9" gives "selfad_4_9".
                BBAdSystemPao.writeShowTime("selfad_" + "4" + "_" + bean.ident, bean.updateTime, bean.showNum);
            }
        } else if (!TextUtils.isEmpty(bean.adType) && !TextUtils.isEmpty(bean.ident)
                && !TextUtils.isEmpty(bean.updateTime) && !TextUtils.isEmpty(bean.showNum)) {
            if (ADUtil.isInternationalApp()) {
                // Example key: adType "t" and ident "9" give "t_4_9"; the same key format goes to
                // either writer.
                GoogleAdPao.writeShowTime(bean.adType + "_" + "4" + "_" + bean.ident, bean.updateTime, bean.showNum);
            } else {
                BBAdSystemPao.writeShowTime(bean.adType + "_" + "4" + "_" + bean.ident, bean.updateTime, bean.showNum);
            }
        }
        //设置图标
        if (!TextUtils.isEmpty(bean.localImagePath)) {
            if (bean.localImagePath.startsWith("res/img/")) {
                iv.setImageBitmap(BitmapUtil.getBitmapFromAssets(bean.localImagePath));
            } else {
                iv.setImageBitmap(BitmapUtil.getBitmapFromPath(bean.localImagePath));
            }
        }
        // The slot becomes visible even when no image path was given.
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the bus icon when the box check passes and sends the show event; only
     * non-international layouts also animate it in.
     */
    private void playEntranceAnimation() {
        if (!MagicViewChannelCheck.isBoxEnabled()) {
            return;
        }

        //国内使用友盟埋点，国际版使用 Aiolos 埋点
        if (!ADUtil.isInternationalApp()) {
            UmPao.sendEvent(MagicViewEventIds.EVENT_ID_BUS_SHOW, MagicViewUtils.getNetworkType());
        } else {
            AiolosAnalytics.get().recordEvent(MagicViewIdConstants.INTL_BUS_SHOW);
        }
        busIcon.setVisibility(View.VISIBLE);

        if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_INTL ||
                MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_VERTICAL_INTL) {
            return;
        }
        AnimationSet enterSet = new AnimationSet(true);
        long startOffset = 0;
        // Moves from 130 dp left to 10 dp right over 300 ms, then back 15 dp in 100 ms, then
        // forward 5 dp in 100 ms; the offsets sum to 10 − 15 + 5 = 0 dp over 500 ms in all.
        TranslateAnimation enterAnim1 = new TranslateAnimation(-UIUtil.dip2Px(130), UIUtil.dip2Px(10), 0, 0);
        enterAnim1.setDuration(300);
        enterAnim1.setStartOffset(startOffset);
        startOffset += enterAnim1.getDuration();

        TranslateAnimation enterAnim2 = new TranslateAnimation(0, -UIUtil.dip2Px(15), 0, 0);
        enterAnim2.setDuration(100);
        enterAnim2.setStartOffset(startOffset);
        startOffset += enterAnim2.getDuration();


        TranslateAnimation enterAnim3 = new TranslateAnimation(0, UIUtil.dip2Px(5), 0, 0);
        enterAnim3.setDuration(100);
        enterAnim3.setStartOffset(startOffset);

        enterSet.addAnimation(enterAnim1);
        enterSet.addAnimation(enterAnim2);
        enterSet.addAnimation(enterAnim3);

        busIcon.startAnimation(enterSet);
    }

    /**
     * 播放巴士车图标的伸缩动画。
     */
    public void playIconAnimation() {
        // International layouts skip the pulse.
        if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_INTL ||
                MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_VERTICAL_INTL) {
            return;
        }
        AnimationSet baseSet = new AnimationSet(true);

        int animDelay = 0;
        // Three bursts start at 0, 1500 and 3000 ms; each lasts 600 ms, so the set ends at 3600
        // ms.
        List<Animation> anims = buildPulseAnimations(animDelay);

        for (Animation anim : anims) {
            baseSet.addAnimation(anim);
        }

        animDelay = 1500;
        anims = buildPulseAnimations(animDelay);

        for (Animation anim : anims) {
            baseSet.addAnimation(anim);
        }

        animDelay = 3000;
        anims = buildPulseAnimations(animDelay);

        for (Animation anim : anims) {
            baseSet.addAnimation(anim);
        }

        busIcon.startAnimation(baseSet);
    }

    /**
     * Builds one 600 ms burst of four chained scales pivoted at the bottom centre: 0.7, 1.69, 0.75
     * and 1.13, whose product ≈ 1.0026 ends near the original size.
     */
    private List<Animation> buildPulseAnimations(int startOffset) {
        List<Animation> anims = new ArrayList<>();
        ScaleAnimation scale1 = new ScaleAnimation(1.0f, 0.7f,
                1.0f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scale1.setDuration(150);
        scale1.setFillAfter(true);
        scale1.setStartOffset(startOffset);
        // Example: a burst starting at 1500 starts scale2 at 1650, scale3 at 1892 and scale4 at
        // 2042, ending at 2100.
        int offsetTemp = (int) (startOffset + scale1.getDuration());

        ScaleAnimation scale2 = new ScaleAnimation(1.0f, 1.69f,
                1.0f, 1.69f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scale2.setDuration(242);
        scale2.setFillAfter(true);
        scale2.setStartOffset(offsetTemp);
        offsetTemp = (int) (offsetTemp + scale2.getDuration());

        ScaleAnimation scale3 = new ScaleAnimation(1.0f, 0.75f,
                1.0f, 0.75f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scale3.setDuration(150);
        scale3.setFillAfter(true);
        scale3.setStartOffset(offsetTemp);
        offsetTemp = (int) (offsetTemp + scale3.getDuration());

        ScaleAnimation scale4 = new ScaleAnimation(1.0f, 1.13f,
                1.0f, 1.13f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scale4.setDuration(58);
        scale4.setFillAfter(true);
        scale4.setStartOffset(offsetTemp);

        anims.add(scale1);
        anims.add(scale2);
        anims.add(scale3);
        anims.add(scale4);

        return anims;
    }

    /**
     * 随机挑选一个可见图标，让其父布局摇摆。
     */
    public void shakeRandomIcon() {
        // International layouts skip the shake.
        if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_INTL ||
                MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_VERTICAL_INTL) {
            return;
        }
        List<ImageView> shakeViewList = new ArrayList<>(4);

        // A domestic single entry can only shake the arrow; otherwise any visible slot qualifies.
        if (singleAd && MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_DOMESTIC) {
            if (downArrowImg.getVisibility() == View.VISIBLE) {
                shakeViewList.add(downArrowImg);
            }
        }else {
            if (iconImg1.getVisibility() == View.VISIBLE) {
                shakeViewList.add(iconImg1);
            }

            if (iconImg2.getVisibility() == View.VISIBLE) {
                shakeViewList.add(iconImg2);
            }

            if (iconImg3.getVisibility() == View.VISIBLE) {
                shakeViewList.add(iconImg3);
            }
            if (iconImg4.getVisibility() == View.VISIBLE) {
                shakeViewList.add(iconImg4);
            }
        }

        // With no visible icon, nothing shakes.
        if (shakeViewList.size() == 0) {
            return;
        }

        //打乱列表中View的顺序，均匀随机
        long seed = System.currentTimeMillis();
        // Shuffling, then taking the first element, picks one candidate uniformly at random.
        Collections.shuffle(shakeViewList, new Random(seed));
        ImageView imageView = shakeViewList.get(0);
        // The parent is what gets animated, so an icon that is not attached to a parent is
        // skipped.
        if (imageView.getParent() == null) {
            return;
        }
        AnimationSet baseSet = new AnimationSet(true);

        int animDelay = 0;
        // Three rotation bursts start at 0, 1550 and 3100 ms; each lasts 750 ms, so the set ends
        // at 3850 ms.
        List<Animation> anims = buildRotateAnimations(animDelay);

        for (Animation anim : anims) {
            baseSet.addAnimation(anim);
        }

        animDelay = 1550;
        anims = buildRotateAnimations(animDelay);

        for (Animation anim : anims) {
            baseSet.addAnimation(anim);
        }

        animDelay = 3100;
        anims = buildRotateAnimations(animDelay);

        for (Animation anim : anims) {
            baseSet.addAnimation(anim);
        }

        ((View) imageView.getParent()).startAnimation(baseSet);

    }

    /**
     * Builds one 750 ms wobble around the centre: +15, −30, +30, −30, +30 and −15 degrees, which
     * sum to 0, with durations 75 + 4 × 150 + 75.
     */
    private List<Animation> buildRotateAnimations(int startOffset) {
        List<Animation> anims = new ArrayList<>();

        RotateAnimation anim0 = new RotateAnimation(0f, 15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim0.setDuration(75);
        anim0.setFillAfter(true);
        anim0.setStartOffset(startOffset);
        // Example: a burst starting at 1550 starts the later steps at 1625, 1775, 1925, 2075 and
        // 2225, ending at 2300.
        int offsetTemp = (int) (startOffset + anim0.getDuration());

        RotateAnimation anim1 = new RotateAnimation(0f, -30f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim1.setDuration(150);
        anim1.setFillAfter(true);
        anim1.setStartOffset(offsetTemp);
        offsetTemp = (int) (offsetTemp + anim1.getDuration());

        RotateAnimation anim2 = new RotateAnimation(0f, 30f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim2.setDuration(150);
        anim2.setFillAfter(true);
        anim2.setStartOffset(offsetTemp);
        offsetTemp = (int) (offsetTemp + anim2.getDuration());

        RotateAnimation anim3 = new RotateAnimation(0f, -30f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim3.setDuration(150);
        anim3.setFillAfter(true);
        anim3.setStartOffset(offsetTemp);
        offsetTemp = (int) (offsetTemp + anim3.getDuration());

        RotateAnimation anim4 = new RotateAnimation(0f, 30f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim4.setDuration(150);
        anim4.setFillAfter(true);
        anim4.setStartOffset(offsetTemp);
        offsetTemp = (int) (offsetTemp + anim4.getDuration());

        RotateAnimation anim5 = new RotateAnimation(0f, -15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim5.setDuration(75);
        anim5.setFillAfter(true);
        anim5.setStartOffset(offsetTemp);

        anims.add(anim0);
        anims.add(anim1);
        anims.add(anim2);
        anims.add(anim3);
        anims.add(anim4);
        anims.add(anim5);

        return anims;
    }
}
