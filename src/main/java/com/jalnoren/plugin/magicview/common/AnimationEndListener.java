package com.jalnoren.plugin.magicview.common;

/**
 * 动画结束回调
 */
public interface AnimationEndListener {

    /**
     * 动画执行完毕回调
     */
    void onAnimationEnd();

}
