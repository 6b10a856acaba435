/*
 * Builds and drives a home-screen overlay placed over the main activity. onCreate inflates one of
 * four layouts by screen type, wires up to four view controllers and subscribes to RxBus messages.
 * initHomePage must run first, since intoGame and goBackToHomePage do nothing while the static
 * initMagicViewTime is still 0. intoGame fades the overlay out and hides every controller;
 * goBackToHomePage shows it again and picks a little-friends flow from the firstIntoGameFlag and
 * pendingStageFlag state. A full-screen intercept layer, toggled by updateInterceptLayer, blocks
 * taps during fades and mask events, and most entry points bail out while it is visible.
 */
package com.jalnoren.plugin.magicview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.magicview.card.CardController;
import com.jalnoren.plugin.magicview.littlefriends.LittleFriendsController;
import com.jalnoren.plugin.magicview.busand4logo.MagicView4LogoBusController;
import com.jalnoren.plugin.magicview.entry.LogoEntryController;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugin.magicview.common.MagicViewUtils;
import com.jalnoren.plugin.magicview.window.WindowFlowController;
import com.jalnoren.plugins.interfaces.IMagicView;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.UIUtil;

import java.util.Date;

import jonathanfinerty.once.Once;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 描述：魔法入口
 */

public class PluginMagicView extends BasePlugin implements IMagicView {
    /**
     * Added on top of the main activity's content in initViews; every show, hide, fade and
     * intercept-layer lookup goes through this view.
     */
    private View rootView;
    //家长中心按钮
    private LogoEntryController parentCenterController;
    //巴士和四个按钮
    private MagicView4LogoBusController busAnd4LogoController;
    //卡片按钮
    private CardController cardController;
    //小伙伴
    private LittleFriendsController littleFriendsController;


    /**
     * Created lazily in initHomePage rather than onCreate, so onDestroy only unsubscribes it if
     * the home page was initialised.
     */
    private WindowFlowController windowFlowController;
    /**
     * 首页初始化的时间，为0表示尚未初始化
     */
    public static long initMagicViewTime;
    /**
     * Used both as the Once tag and as key and value in KeyChainUtil, so the first-into-game state
     * is recorded in two places.
     */
    public static final String FIRST_INTO_GAME_DATA = "FIRST_INTO_GAME_DATA";//首次进入游戏时的数据

    /**
     * Set by the treasure-box message and consumed once by goBackToHomePage, which then plays flow
     * 9 instead of the default flow.
     */
    private boolean pendingStageFlag = false;
    /**
     * Static and public; true while a game or the exit dialog is in front, and onResume skips
     * resuming the stage and resetting the bus while it is set.
     */
    public static boolean isAtGame;

    /**
     * Once tag that throttles goBackToHomePage; intoGame clears it so the next return is not
     * blocked by the 500 ms window.
     */
    private static final String GO_BACK_CHECK_KEY = "gobacktohomepage_repetition_check";
    /**
     * Bound to the looper of the thread that constructs the plugin; view changes from animation
     * callbacks and goBackToHomePage are posted through it.
     */
    private Handler handler = new Handler();
    /**
     * True from the first qualifying intoGame until the next goBackToHomePage, which then leaves
     * logo and card hidden and plays flow 8.
     */
    private boolean firstIntoGameFlag = false;


    /**
     * Kept so onDestroy can unregister the same observable under the same tag.
     */
    private Observable<MagicViewMessageBean> messageSubscription;

    /**
     * Views must exist before the stage is initialised and before messages arrive, because the
     * message handler touches rootView and the controllers.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
        if (littleFriendsController != null) {
            littleFriendsController.initStage();
        }
        subscribeMessages();
    }


    /**
     * Leaves everything as it is while the intercept layer is up, so a mask or fade in progress is
     * not disturbed.
     */
    @Override
    public void onResume() {
        super.onResume();
        LinearLayout interceptLayer = (LinearLayout) rootView.findViewById(R.id.magic_view_intercept_event_layout);
        if (interceptLayer != null && interceptLayer.getVisibility() == View.VISIBLE) {
            return;
        }
        // Skipped while isAtGame is set, so coming back from the background into a game does not
        // restart the home-page stage or reset the bus.
        if (littleFriendsController != null && !isAtGame) {
            littleFriendsController.resumeStage();
        }
        if (busAnd4LogoController != null && !isAtGame) {
            busAnd4LogoController.resetBusOpened();
        }
        updateInterceptLayer(false);
    }


    /**
     * Mirrors onResume's guard: with the intercept layer visible, the stage keeps running and bus
     * animations are not cleared.
     */
    @Override
    public void onPause() {
        super.onPause();
        LinearLayout interceptLayer = (LinearLayout) rootView.findViewById(R.id.magic_view_intercept_event_layout);
        if (interceptLayer != null && interceptLayer.getVisibility() == View.VISIBLE) {
            return;
        }
        if (littleFriendsController != null) {
            littleFriendsController.pauseStage();
        }

        if (busAnd4LogoController != null) {
            busAnd4LogoController.clearAllAnimations();
        }
    }


    /**
     * Only the two domestic layouts create the parent-center, little-friends and card controllers;
     * the international ones create just the bus controller, so the other fields stay null and
     * every later use of them is null-checked. The root is sized to fill its parent.
     */
    private void initViews() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        switch (MagicViewUtils.getScreenType()) {
            //国内竖屏
            case MagicViewUtils.LAYOUT_DEFAULT:
                rootView = View.inflate(App.get(), R.layout.layout_magic_view_inland_vertical, null);
                parentCenterController = new LogoEntryController((ImageView) rootView.findViewById(R.id.magic_view_parentcenter_btn));
                busAnd4LogoController = new MagicView4LogoBusController((RelativeLayout) rootView.findViewById(R.id.magic_view_bus_and_4logo_layout));
                littleFriendsController = new LittleFriendsController((LinearLayout) rootView.findViewById(R.id.little_friends_stage_layout));
                cardController = new CardController((ImageView) rootView.findViewById(R.id.magic_view_card_btn));
                break;
            //国内横屏
            case MagicViewUtils.LAYOUT_DOMESTIC:
                rootView = View.inflate(App.get(), R.layout.layout_magic_view, null);
                parentCenterController = new LogoEntryController((ImageView) rootView.findViewById(R.id.magic_view_parentcenter_btn));
                busAnd4LogoController = new MagicView4LogoBusController((RelativeLayout) rootView.findViewById(R.id.magic_view_bus_and_4logo_layout));
                littleFriendsController = new LittleFriendsController((LinearLayout) rootView.findViewById(R.id.little_friends_stage_layout));
                cardController = new CardController((ImageView) rootView.findViewById(R.id.magic_view_card_btn));
                break;
            //国外竖屏
            case MagicViewUtils.LAYOUT_VERTICAL_INTL:
                rootView = View.inflate(App.get(), R.layout.layout_magic_view_foreign_vertical, null);
                busAnd4LogoController = new MagicView4LogoBusController((RelativeLayout) rootView.findViewById(R.id.magic_view_bus_and_4logo_layout));
                break;
            //国外横屏
            case MagicViewUtils.LAYOUT_INTL:
                rootView = View.inflate(App.get(), R.layout.layout_magic_view_foreign_landscape, null);
                busAnd4LogoController = new MagicView4LogoBusController((RelativeLayout) rootView.findViewById(R.id.magic_view_bus_and_4logo_layout));
                break;
        }
        App.get().mainActivity.addContentView(rootView, layoutParams);
    }


    /**
     * 进入游戏流程
     */
    @Override
    public void intoGame() {
        if (initMagicViewTime == 0L) {
            //未执行过首页相关方法
            return;
        }
        if (rootView.getVisibility() == View.GONE) {
            //magic已隐藏
            return;
        }
        // Set before the fade starts, so onResume already treats the app as in a game while the
        // overlay is still fading.
        isAtGame = true;
        // Clearing the back-check tag lets the very next goBackToHomePage through, even within 500
        // ms of the previous one.
        Once.clearDone(GO_BACK_CHECK_KEY);
        fadeOutView();
        //首页停留超过3秒且未标记过首次进入游戏
        if (System.currentTimeMillis() - initMagicViewTime > 3000L && Once.lastDone(FIRST_INTO_GAME_DATA) == null) {
            // Example: initHomePage at time T and intoGame at T+4000 give 4000 > 3000; with no
            // Once record and the bus never opened, the mark is set. Returning here when the bus
            // was opened leaves the mark unset, so a later intoGame can still qualify.
            if (MagicView4LogoBusController.busOpened) {
                //巴士按钮点击过则不处理
                return;
            }
            // Marked before the layout test, so international layouts also use up this one-time
            // check without setting firstIntoGameFlag.
            Once.markDone(FIRST_INTO_GAME_DATA);
            if ((MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_DOMESTIC
                    || MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_DEFAULT)
                    && TextUtils.isEmpty(KeyChainUtil.get().getKeyChain(FIRST_INTO_GAME_DATA))) {
                //第一次进入游戏
                firstIntoGameFlag = true;
                KeyChainUtil.get().setKeyChain(FIRST_INTO_GAME_DATA, FIRST_INTO_GAME_DATA);
            }
        }
    }

    /***
     * 淡出魔法入口
     */
    private void fadeOutView() {
        // A 500 ms fade from opaque to transparent; without fill-after the alpha resets when it
        // ends, so setting GONE in onAnimationEnd is what keeps the overlay hidden.
        final AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(500);
        animation.setFillAfter(false);
        animation.setFillBefore(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The intercept layer stays up for the whole fade, so taps cannot reach the home
                // page while it disappears.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateInterceptLayer(true);
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateInterceptLayer(false);
                        rootView.setVisibility(View.GONE);
                        if (null != littleFriendsController) {
                            littleFriendsController.hideStage();
                        }
                        if (null != busAnd4LogoController) {
                            busAnd4LogoController.hide();
                        }
                        if (null != parentCenterController) {
                            parentCenterController.hideLogo();
                        }
                        if (null != cardController) {
                            cardController.hideCard();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starting is also posted, so the fade begins after view work already queued on the
        // handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                rootView.startAnimation(animation);
            }
        });
    }

    /**
     * 返回首页
     */
    @Override
    public void goBackToHomePage() {
        if (initMagicViewTime == 0L) {
            //未执行过首页相关方法
            return;
        }
        /**
         * 如果最后一次标记时间已经大于当前时间则把标签清除
         */
        Date lastDone = Once.lastDone(GO_BACK_CHECK_KEY);
        // A mark dated in the future would make the 500 ms check below treat every call as recent
        // until the clock catches up; clearing it avoids that.
        if (lastDone != null && lastDone.getTime() > System.currentTimeMillis()) {
            Once.clearDone(GO_BACK_CHECK_KEY);
        }
        /**
         * 500毫秒内重复调用无效
         */
        if (Once.beenDone(500L, GO_BACK_CHECK_KEY)) {
            return;
        }
        // Marked before the view work is posted, so a second call within 500 ms is dropped even if
        // the first runnable has not run yet.
        Once.markDone(GO_BACK_CHECK_KEY);
        handler.post(new Runnable() {
            @Override
            public void run() {
                isAtGame = false;
                // Cancels any unfinished fade so the overlay is shown at full alpha rather than
                // mid-fade.
                rootView.clearAnimation();
                rootView.setVisibility(View.VISIBLE);
                updateInterceptLayer(false);
                // On the first return after the first game, logo and card are not shown here while
                // flow 8 plays.
                if (!firstIntoGameFlag) {
                    if (null != parentCenterController) {
                        parentCenterController.showLogo();
                    }
                    if (null != cardController) {
                        cardController.showCard();
                    }
                }
                if (null != busAnd4LogoController) {
                    busAnd4LogoController.show();
                }

                if (null != littleFriendsController) {
                    // Priority order: the first-into-game flow beats a pending treasure-box flow,
                    // which beats the default flow; each flag is cleared as it is used.
                    if (firstIntoGameFlag) {
                        firstIntoGameFlag = false;
                        littleFriendsController.playFlow(8, "");
                        // 15 000 ms after flow 8 starts, the intercept layer is forced down if it
                        // is still up, which also shows logo and card again.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateInterceptLayer(false);
                            }
                        }, 15 * 1000);
                    } else if (pendingStageFlag) {
                        pendingStageFlag = false;
                        littleFriendsController.playFlow(9, "");
                    } else {
                        LinearLayout interceptLayer = (LinearLayout) rootView.findViewById(R.id.magic_view_intercept_event_layout);
                        if (interceptLayer != null && interceptLayer.getVisibility() == View.VISIBLE) {
                            // Returns from the runnable only; the default flow is skipped while
                            // something holds the intercept layer.
                            return;
                        }
                        littleFriendsController.playDefaultFlow();
                    }
                }
            }
        });
    }

    /**
     * 开始退出对话框
     */
    @Override
    public void intoExitDialog() {
        LinearLayout interceptLayer = (LinearLayout) rootView.findViewById(R.id.magic_view_intercept_event_layout);
        if (interceptLayer != null && interceptLayer.getVisibility() == View.VISIBLE) {
            return;
        }
        // Keeps onResume from resuming the stage or resetting the bus until goBackToHomePage or
        // gotoLittleFriendsAnimation clears the flag again.
        isAtGame = true;
        if (littleFriendsController != null) {
            littleFriendsController.onExitDialog();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (busAnd4LogoController != null) {
            busAnd4LogoController.clearClickCheck();
        }
        if (messageSubscription != null) {
            RxBus.get().unregister(MagicViewMessageBean.RXBUS_TAG, messageSubscription);
        }
        if (windowFlowController != null) {
            windowFlowController.unsubscribeWindowEvents();
        }
    }


    @Override
    public void gotoLittleFriendsAnimation(int type, String appAd) {
        if (rootView.getVisibility() == View.GONE) {
            return;
        }
        // Cleared even when the intercept-layer check below ends the call without playing a flow.
        isAtGame = false;
        LinearLayout interceptLayer = (LinearLayout) rootView.findViewById(R.id.magic_view_intercept_event_layout);
        if (interceptLayer != null && interceptLayer.getVisibility() == View.VISIBLE) {
            return;
        }
        if (littleFriendsController != null) {
            littleFriendsController.playFlow(type, appAd);
        }
    }

    @Override
    public void initHomePage() {
        // Only the first call counts; the static time is not reset here, so later plugin instances
        // also see the home page as initialised.
        if (initMagicViewTime !=0L){
            //已经初始化过
            return;
        }
        initMagicViewTime = System.currentTimeMillis();
        if (windowFlowController == null) {
            windowFlowController = new WindowFlowController(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful verification results act; the request code picks the parent center, the
        // market link or the bus page.
        if (C.ResultCode.Verify.SUCCESS == resultCode) {
            if (C.RequestCode.ENTER_PARENTCENTER == requestCode) {
                ParentCenterPao.showParentCenter("0");
            } else if (C.RequestCode.APK_DOWNLOAD == requestCode) {
                if (busAnd4LogoController != null) {
                    busAnd4LogoController.openMarketLink();
                }
            } else if (C.RequestCode.WELCOME_SCENE == requestCode) {
                if (busAnd4LogoController != null) {
                    busAnd4LogoController.openBusPage();
                }
            }
        }
    }


    private void subscribeMessages() {
        // Registered in onCreate and unregistered in onDestroy under the same tag.
        messageSubscription = RxBus.get().register(MagicViewMessageBean.RXBUS_TAG, MagicViewMessageBean.class);
        // Delivered on the main thread because handling a message changes views directly.
        messageSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageSubscriber());
    }


    /**
     * 显示或隐藏拦截点击事件的遮罩层
     */
    private void updateInterceptLayer(boolean show) {
        LinearLayout interceptLayer = (LinearLayout) rootView.findViewById(R.id.magic_view_intercept_event_layout);
        if (interceptLayer == null) {
            return;
        }
        if (show) {
            //拦截onClick事件
            interceptLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The empty click listener makes the layer clickable, so it consumes taps instead of
            // letting them reach the views beneath it.
            interceptLayer.setVisibility(View.VISIBLE);
        } else {
            // Hiding does nothing unless the layer is showing, so repeated hide calls do not
            // re-show logo and card each time.
            if (interceptLayer.getVisibility() == View.VISIBLE) {
                interceptLayer.setOnClickListener(null);
                interceptLayer.setVisibility(View.GONE);
                // 0x000000 has alpha 0, so this makes the background transparent again, clearing
                // the dark colour set by the show-mask message.
                rootView.setBackgroundColor(0x000000);
                // Every hide brings logo and card back; the end of a fade hides them again after
                // it.
                if (parentCenterController != null) {
                    parentCenterController.showLogo();
                }
                if (cardController != null) {
                    cardController.showCard();
                }
            }
        }
    }


    /**
     * Dispatches each RxBus message on messageCode; every match returns, so one message triggers
     * at most one action.
     */
    private class MessageSubscriber implements Action1<MagicViewMessageBean> {

        @Override
        public void call(MagicViewMessageBean messageBean) {
            handleMessage(messageBean);
        }

        public void handleMessage(MagicViewMessageBean messageBean) {
            if (messageBean == null) {
                return;
            }
            int code = messageBean.messageCode;
            if (code == 0) {
                return;
            }

            if (MagicViewMessageBean.EVENT_START_BUS_SCALE_ANIMATION == code) {
                if (busAnd4LogoController != null) {
                    busAnd4LogoController.playIconAnimation();
                }
                return;
            }
            // Only records the flag; the matching flow plays on the next goBackToHomePage.
            if (MagicViewMessageBean.EVENT_CLICK_TREASURE_BOX_INTO_GAME == code) {
                pendingStageFlag = true;
                return;
            }
            if (MagicViewMessageBean.EVENT_START_RANDOM_LOGO_ROCK_ANIMATION == code) {
                if (busAnd4LogoController != null) {
                    busAnd4LogoController.shakeRandomIcon();
                }
                return;
            }
            // Darkens the overlay, hides logo and card and raises the intercept layer; a later
            // hide-mask message drops the layer, which clears the colour and shows logo and card
            // again.
            if (MagicViewMessageBean.EVENT_SHOW_QIQI_MASK == code) {
                rootView.setBackgroundColor(Color.parseColor("#cc000000"));
                if (parentCenterController != null) {
                    parentCenterController.hideLogo();
                }
                if (cardController != null) {
                    cardController.hideCard();
                }
                if (littleFriendsController != null) {
                    if (MagicViewUtils.getScreenType() == MagicViewUtils.LAYOUT_DOMESTIC) {
                        //国内横屏加特殊动画
                        View stage = rootView.findViewById(R.id.little_friends_stage_layout);
                        // Slides the stage left by one screen width, scaled by the interpolator
                        // below, over 13 s; no fill-after is set, so the stage returns to its
                        // place when the animation ends.
                        TranslateAnimation anim = new TranslateAnimation(0f, -UIUtil.getScreenWidth(), 0f, 0f);
                        anim.setInterpolator(new Interpolator() {
                            @Override
                            public float getInterpolation(float x) {
                                // Linear up to 0.7, then slope 1 + 0.08 × 13.333 ≈ 2.07. Example:
                                // x = 1 gives 1 + 0.08 × (0.3 × 13.333) = 1.32, so the stage ends
                                // 1.32 screen widths to the left; at x = 0.7 both branches give
                                // 0.7, so there is no jump.
                                float y;
                                if (x < 0.7f) {
                                    y = x;
                                } else {
                                    y = x + 0.08f * ((x - 0.7f) * 13.333333f);
                                }
                                return y;
                            }
                        });
                        anim.setDuration(13000);
                        stage.startAnimation(anim);
                    }
                }
                updateInterceptLayer(true);
                return;
            }
            if (MagicViewMessageBean.EVENT_HIDE_QIQI_MASK == code) {
                updateInterceptLayer(false);
                return;
            }
            // Raises the same intercept layer without the dark colour and without hiding logo and
            // card.
            if (MagicViewMessageBean.EVENT_SHOW_QIQI_TRANSPARENT_INTERCEPT_EVENT_MASK == code) {
                updateInterceptLayer(true);
                return;
            }
            if (MagicViewMessageBean.EVENT_CLICK_TREASURE_BOX_INTO_GAME_BEFORE == code) {
                if (null != littleFriendsController) {
                    littleFriendsController.playFlow(10, "");
                }
                return;
            }

            // The remaining codes need a non-empty tag, which is passed to the flow as its app
            // argument; without one they are ignored.
            String appAd = messageBean.tag;
            if (TextUtils.isEmpty(appAd)) {
                return;
            }
            // Each of these five codes maps to its own fixed flow number.
            if (MagicViewMessageBean.MESSAGE_SILEND_UNDOWNLOAD == code) {
                if (null != littleFriendsController) {
                    littleFriendsController.playFlow(11, appAd);
                }
                return;
            }
            if (MagicViewMessageBean.MESSAGE_SILEND_UNDINSTALL == code) {
                if (null != littleFriendsController) {
                    littleFriendsController.playFlow(12, appAd);
                }
                return;
            }
            if (MagicViewMessageBean.MESSAGE_SILEND_DOWNLOADING == code) {
                if (null != littleFriendsController) {
                    littleFriendsController.playFlow(13, appAd);
                }
                return;
            }
            if (MagicViewMessageBean.MESSAGE_OPEN_APP == code) {
                if (null != littleFriendsController) {
                    littleFriendsController.playFlow(14, appAd);
                }
                return;
            }
            if (MagicViewMessageBean.MESSAGE_UNNETWORK == code) {
                if (null != littleFriendsController) {
                    littleFriendsController.playFlow(15, appAd);
                }
                return;
            }
        }
    }
}
