/*
 * Describes one playable segment of an SVGA animation: a name, a frame range, whether it loops, a
 * duration, a description and an optional sound. It also carries a private end callback that the
 * player fires through executeAnimationEndCallback. deepCopyObject duplicates only the data
 * fields, so a copy starts with no callback and a new one must be set on it.
 */
package com.jalnoren.plugin.magicview.common;

public class MagicViewSVGAAnimationBean {

    public String animationName;
    public int startFrame;
    public int endFrame;
    public boolean isLoop;
    public int durationTime;
    public String animationDesc;
    public String soundName;

    private AnimationEndListener endCallback;

    public MagicViewSVGAAnimationBean() {
        super();
    }

    /**
     * Leaves soundName null; setSoundName adds it afterwards.
     */
    public MagicViewSVGAAnimationBean(String animationName, int startFrame, int endFrame, boolean isLoop, int durationTime, String animationDesc) {
        this.animationName = animationName;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.isLoop = isLoop;
        this.durationTime = durationTime;
        this.animationDesc = animationDesc;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setAnimationEndCallback(AnimationEndListener endCallback) {
        this.endCallback = endCallback;
    }

    /**
     * Does nothing when no callback was set; otherwise it invokes the callback directly on the
     * calling thread.
     */
    public void executeAnimationEndCallback() {
        if (endCallback != null) {
            endCallback.onAnimationEnd();
        }
    }

    /**
     * Copies every public field but not endCallback. String fields share references with the
     * source. A null argument throws a NullPointerException on the first field read.
     */
    public static MagicViewSVGAAnimationBean deepCopyObject(MagicViewSVGAAnimationBean object) {
        MagicViewSVGAAnimationBean animationBean = new MagicViewSVGAAnimationBean();
        animationBean.animationName = object.animationName;
        animationBean.startFrame = object.startFrame;
        animationBean.endFrame = object.endFrame;
        animationBean.isLoop = object.isLoop;
        animationBean.durationTime = object.durationTime;
        animationBean.animationDesc = object.animationDesc;
        animationBean.soundName = object.soundName;

        return animationBean;
    }

}
