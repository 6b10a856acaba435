/*
 * Plays the little friends' flows on one stage view, where each flow is a bean with a name, a
 * duration and an optional end action. playFlow builds the bean for a flow number, cancels what
 * was playing, shows the stage and calls play. play starts a hop and posts endOfFlow after the
 * duration. Pausing removes the pending end and the hop but keeps current, so resumeStage can
 * replay the flow; hideStage drops it.
 */
package com.jalnoren.plugin.magicview.littlefriends;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.jalnoren.plugin.magicview.common.AnimationEndListener;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugin.magicview.common.MagicViewSVGAAnimationBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.UIUtil;

/**
 * 首页小伙伴：在舞台上播放各个流程的动画，流程结束后执行该流程的动作。
 * Flows: 0 default, 8 first return from a game, 9 return after the treasure box, 10 treasure box
 * tapped, 11-15 a promoted app (download started, install, downloading, open, no network).
 */
public class LittleFriendsController {

    public static final int FLOW_DEFAULT = 0;

    private LinearLayout stage;
    /**
     * The handler is bound to the main looper, so endOfFlow and the end actions run on the main
     * thread whoever calls playFlow.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The flow on stage, kept while paused so that resumeStage plays it again. */
    private MagicViewSVGAAnimationBean current;

    private final Runnable endOfFlow = new Runnable() {
        @Override
        public void run() {
            MagicViewSVGAAnimationBean ended = current;
            // current is cleared before the end action runs, so an action that starts another flow
            // keeps that flow as current.
            current = null;
            stage.clearAnimation();
            if (ended != null) {
                ended.executeAnimationEndCallback();
            }
        }
    };

    public LittleFriendsController(LinearLayout stage) {
        this.stage = stage;
    }

    public void initStage() {
        stage.setVisibility(View.VISIBLE);
    }

    public void resumeStage() {
        if (current != null) {
            // The flow replays from the start: the hop runs again and the full duration is waited
            // anew, not just the time that was left.
            play(current);
        }
    }

    public void pauseStage() {
        handler.removeCallbacks(endOfFlow);
        stage.clearAnimation();
    }

    public void hideStage() {
        pauseStage();
        current = null;
        stage.setVisibility(View.GONE);
    }

    /**
     * 退出对话框弹出时小伙伴停在原地
     */
    public void onExitDialog() {
        pauseStage();
    }

    public void playDefaultFlow() {
        playFlow(FLOW_DEFAULT, "");
    }

    public void playFlow(int flow, final String appAd) {
        MagicViewSVGAAnimationBean bean;
        // Any number without a case, including 0 and 1 to 7, falls to the default hello flow.
        switch (flow) {
            case 8:
                // 首次从游戏返回：遮罩下讲解，结束后撤掉遮罩
                post(MagicViewMessageBean.EVENT_SHOW_QIQI_MASK);
                bean = flow("first_back", 10000, new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        post(MagicViewMessageBean.EVENT_HIDE_QIQI_MASK);
                    }
                });
                break;
            case 9:
                bean = flow("box_back", 3000, null);
                break;
            case 10:
                bean = flow("box_cheer", 2000, null);
                break;
            case 11:
                bean = flow("app_download", 2000, null);
                break;
            case 12:
                bean = flow("app_install", 1000, new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        // installApk gets appAd only after the 1000 ms flow ends, so a flow cut
                        // off before then never installs.
                        ApkUtil.installApk(appAd);
                    }
                });
                break;
            case 13:
                bean = flow("app_downloading", 2000, null);
                break;
            case 14:
                bean = flow("app_open", 1000, new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        ApkUtil.launchApp(appAd, true);
                    }
                });
                break;
            case 15:
                bean = flow("app_no_network", 2000, null);
                break;
            default:
                // 打招呼后提示巴士车和一个应用图标
                bean = flow("hello", 3000, new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        post(MagicViewMessageBean.EVENT_START_BUS_SCALE_ANIMATION);
                        post(MagicViewMessageBean.EVENT_START_RANDOM_LOGO_ROCK_ANIMATION);
                    }
                });
                break;
        }
        // This removes the pending end of the flow on stage without running it, so a flow replaced
        // by a new one never runs its end action.
        pauseStage();
        stage.setVisibility(View.VISIBLE);
        play(bean);
    }

    private MagicViewSVGAAnimationBean flow(String name, int durationTime, AnimationEndListener end) {
        // Every flow gets the same 0, 0 and false arguments; only the name, passed twice, and the
        // duration differ.
        MagicViewSVGAAnimationBean bean = new MagicViewSVGAAnimationBean(name, 0, 0, false, durationTime, name);
        bean.setAnimationEndCallback(end);
        return bean;
    }

    /**
     * The friends hop once as the flow starts; the flow ends after its duration.
     */
    private void play(MagicViewSVGAAnimationBean bean) {
        current = bean;
        // The stage rises 20 dp in 250 ms, and REVERSE with one repeat brings it back, 500 ms in
        // all. The flow's own duration, such as 3000 ms for hello, is timed separately by the
        // handler.
        TranslateAnimation hop = new TranslateAnimation(0, 0, 0, -UIUtil.dip2Px(20));
        hop.setDuration(250);
        hop.setRepeatMode(Animation.REVERSE);
        hop.setRepeatCount(1);
        stage.startAnimation(hop);
        handler.postDelayed(endOfFlow, bean.durationTime);
    }

    private void post(int code) {
        // Events go out on RxBus under MagicViewMessageBean's tag with an empty message, and
        // listeners there react to the code.
        RxBus.get().post(MagicViewMessageBean.RXBUS_TAG, new MagicViewMessageBean(code, ""));
    }
}
