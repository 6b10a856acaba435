/*
 * An event message for the "MAGIC_VIEW" bus tag, pairing an int code with a free tag string. The
 * EVENT_ and MESSAGE_ codes share one int space covering 1 to 12 with no gaps or repeats, so any
 * new code must avoid all twelve values.
 */
package com.jalnoren.plugin.magicview.common;

public class MagicViewMessageBean {

    /**
     * 触发事件标识
     */
    public static final String RXBUS_TAG = "MAGIC_VIEW";

    /**
     * 事件编码
     */
    // 开始执行大巴车缩放动画
    public static final int EVENT_START_BUS_SCALE_ANIMATION = 1;
    // 宝箱点击进入游戏前
    public static final int EVENT_CLICK_TREASURE_BOX_INTO_GAME_BEFORE = 2;
    // 宝箱点击进入游戏
    public static final int EVENT_CLICK_TREASURE_BOX_INTO_GAME = 3;
    // 开始执行LOGO随机摇动动画
    public static final int EVENT_START_RANDOM_LOGO_ROCK_ANIMATION = 4;
    // 显示奇奇遮罩
    public static final int EVENT_SHOW_QIQI_MASK = 5;
    // 隐藏奇奇遮罩
    public static final int EVENT_HIDE_QIQI_MASK = 6;
    // 显示透明的奇奇遮罩，拦截事件
    public static final int EVENT_SHOW_QIQI_TRANSPARENT_INTERCEPT_EVENT_MASK = 12;
    /**
     * Codes 7 to 11 continue after 6, while 12 is used by the transparent mask event declared
     * above them.
     */
    public static final int MESSAGE_SILEND_UNDOWNLOAD = 7;
    public static final int MESSAGE_SILEND_UNDINSTALL = 8;
    public static final int MESSAGE_SILEND_DOWNLOADING = 9;
    public static final int MESSAGE_OPEN_APP = 10;
    // 通用网络链接失败界面
    public static final int MESSAGE_UNNETWORK = 11;

    public int messageCode;
    public String tag;

    /**
     * Stores both values as given, without checking that the code is one of the constants above.
     */
    public MagicViewMessageBean(int code, String tag) {
        this.messageCode = code;
        this.tag = tag;
    }

}
