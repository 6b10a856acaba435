/*
 * Works out the size of the game's drawing area and the black margins around it from the phone
 * size, a portrait flag and app metadata. The constructor picks one of two private routines, and
 * each writes width, height and at most one margin for the getters to expose. Portrait keeps the
 * full width and caps height at 16:9 unless the F1 flag is set. Landscape fits a ratio taken from
 * SCREEN_RESOLUTION. App.get().METADATA must be ready before construction.
 */
package com.jalnoren.confs;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;

/**
 * 初始化游戏内部配置
 */
public class GameConf {


    private int width;

    private int height;
    // 左右黑边距
    private int marginLR;
    // 上下黑边距
    private int marginTB;

    private boolean isVertical = false;
    private boolean closeRotate = false;
    private boolean isFullScreen = false;

    public GameConf(PhoneConf phoneConf, boolean isVertical, boolean closeRotate) {
        this.isVertical = isVertical;
        this.closeRotate = closeRotate;
        if (isVertical) {
            initVerticalGameConf(phoneConf);
        } else {
            initHorizontalGameConf(phoneConf);
        }
    }

    /***
     * 设置为竖屏
     * @param phoneConf
     */
    private void initVerticalGameConf(PhoneConf phoneConf) {
        // Height over width: a 1080x2340 phone gives about 2.17, which is above 16/9 (about 1.78),
        // so the else branch runs.
        float phoneRatio = phoneConf.getHeight() * 1.0f / phoneConf.getWidth();

        // Only the portrait path stores F1 in the field; in landscape isFullScreen stays false.
        isFullScreen = App.get().METADATA.getBoolean("F1", false);

        float gameCanvasRatio = 16.0f / 9.0f;
        if (phoneRatio <= gameCanvasRatio || isFullScreen) {
            width = phoneConf.getWidth();
            height = phoneConf.getHeight();
        } else {
            width = phoneConf.getWidth();
            height = (int) (width * gameCanvasRatio);
            // Subtraction binds tighter than >>, so the whole leftover is halved. For 1080x2340,
            // height is 1920, and 420 shifted once gives 210.
            marginTB = phoneConf.getHeight() - height >> 1;
        }

        LogUtil.t(phoneConf.getWidth()+"=="+phoneConf.getHeight());

    }

    /***
     * 设置为横屏
     * @param phoneConf
     */
    private void initHorizontalGameConf(PhoneConf phoneConf) {

        // In landscape, the phone height is treated as the long edge and becomes the game width,
        // while the phone width becomes the game height.
        float phoneRatio = phoneConf.getHeight() * 1.0f / phoneConf.getWidth();

        /*获取游戏内部屏幕自适应比例*/
        String screenResolution = App.get().METADATA.getString("SCREEN_RESOLUTION");
        // The value must be two numbers joined by an asterisk; with no asterisk, split[1] throws,
        // and non-numbers make parseInt throw.
        String[] split = screenResolution.split("\\*");
        int gameWidth = Integer.parseInt(split[0].trim());
        int gameHeight = Integer.parseInt(split[1].trim());

        float gameRatio = gameWidth * 1.0f / gameHeight;

        // 游戏高度为540时单独处理；只用于本方法的判断和日志，不写入字段
        boolean fullScreen = 540==gameHeight;

        // 先做简单的特殊处理
        if (fullScreen){
            // F1 only counts for a game height of 540; when set, the else branch fills the screen
            // with no margin.
            fullScreen = App.get().METADATA.getBoolean("F1", false);
            if (gameRatio < phoneRatio && !fullScreen) {
                height = phoneConf.getWidth();
                width = (int) (height*gameRatio);
                // For a 2400x1080 phone and a 960*540 game: height is 1080, width is 1920, and
                // marginLR is (2400-1920)>>1 = 240.
                marginLR = phoneConf.getHeight() - width >> 1;
                LogUtil.t("phoneConf.getHeight():"+phoneConf.getHeight());
            }else {
                width = phoneConf.getHeight();
                height = phoneConf.getWidth();
            }
        }else {
            // This is exact float equality; ratios that differ only by rounding fall to a branch
            // below and get a tiny margin.
            if (gameRatio == phoneRatio) {
                width = phoneConf.getHeight();
                height = phoneConf.getWidth();
            } else if (gameRatio > phoneRatio) {
                width = phoneConf.getHeight();
                // The game is wider than the phone, so width is kept and the height shortfall
                // becomes equal top and bottom margins.
                height = (int) (width/gameRatio);
                marginTB = phoneConf.getWidth() - height >> 1;
            } else {
                // 高一定
                height = phoneConf.getWidth();
                width = (int) (height*gameRatio);
                marginLR = phoneConf.getHeight() - width >> 1;
            }
        }

        LogUtil.t("isFullScreen:"+fullScreen+" "+
                height+"="+width);
    }

    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    public boolean isCloseRotate() {
        return closeRotate;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setCloseRotate(boolean closeRotate) {
        this.closeRotate = closeRotate;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMarginLR() {
        return marginLR;
    }

    public void setMarginLR(int marginLR) {
        this.marginLR = marginLR;
    }

    public int getMarginTB() {
        return marginTB;
    }

    public void setMarginTB(int marginTB) {
        this.marginTB = marginTB;
    }

}
