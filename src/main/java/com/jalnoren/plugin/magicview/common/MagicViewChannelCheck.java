/*
 * Static gates that decide whether plugin features may appear, with no state of their own. Each
 * call reads the channel platform metadata, the app channel, the UI language, flags stored in
 * SharedPreferences and App.writeSDCard afresh. Every public check starts from isChannelBlocked,
 * except isAllAllowed, which tests for an international build first. isAllAllowed also chains
 * isBoxEnabled and isWelcomeReEnabled, so it is true only when all four of its checks pass.
 */
package com.jalnoren.plugin.magicview.common;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;

import java.io.File;

/**
 * 渠道限制检查类
 */
public class MagicViewChannelCheck {

    /**
     * 宝箱模块是否开启
     */
    public static boolean isBoxEnabled() {

        // 排除大渠道包审核验证
        if (isChannelBlocked()) {
            return false;
        }

        // 未获取到远程状态时按渠道控制
        if ("-9999".equals(SpUtil.getString("box_state", "-9999"))) {
            // "-9999" is the default returned when box_state was never stored. The channel
            // blacklist applies only in that case; once any value is stored, the method returns
            // true for every channel that passes isChannelBlocked, whatever the stored value is.
            String channel = App.get().channel;
            if (!TextUtils.isEmpty(channel)) {
                // 渠道黑名单控制
                if ("A023_SDK".equals(channel) || "A017".equals(channel) || "A016".equals(channel)) {
                    // For example, channel "A017" with no stored box_state gives false, but the
                    // same channel gives true after any box_state has been saved.
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 开机二刷是否开启
     */
    public static boolean isWelcomeReEnabled() {

        // 排除大渠道包审核验证
        if (isChannelBlocked()) {
            return false;
        }

        // 未获取到远程状态时按渠道控制
        if ("-9999".equals(SpUtil.getString("welcome_re_state", "-9999"))) {
            // Uses the same sentinel and the same three-channel blacklist as isBoxEnabled, but
            // keyed on welcome_re_state.
            String channel = App.get().channel;
            if (!TextUtils.isEmpty(channel)) {
                // 渠道黑名单控制
                if ("A023_SDK".equals(channel) || "A017".equals(channel) || "A016".equals(channel)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 是否允许访问和创建文件
     */
    public static boolean isLocalStorageAllowed() {

        // 排除大渠道包审核验证
        if (isChannelBlocked()) {
            return false;
        }

        // 国际版不开启
        if (ADUtil.isInternationalApp()) {
            return false;
        }

        // The order is platform or language block, then international build, then channel "A029",
        // then the global SD-card write flag; the first failing check returns false.
        String channel = App.get().channel;
        if (!TextUtils.isEmpty(channel) && "A029".equals(channel)) {
            return false;
        }

        if (!App.writeSDCard) {
            return false;
        }

        return true;
    }

    /**
     * 宝箱所有模块是否开启
     */
    public static boolean isAllAllowed() {

        if (ADUtil.isInternationalApp()) {
            return false;
        }

        // 排除大渠道包审核验证
        if (isChannelBlocked()) {
            // isBoxEnabled repeats this check, so the metadata and language are read more than
            // once per call; this costs time but does not change the result.
            return false;
        }

        // boxState验证
        if (!isBoxEnabled()) {
            return false;
        }

        //reWelcomeState验证
        if (!isWelcomeReEnabled()) {
            return false;
        }

        return true;
    }

    /**
     * 猜卡片模块是否开启
     */
    public static boolean isShowCardReady() {

        // 大渠道包审核验证
        if (isChannelBlocked()) {
            return false;
        }

        // 国际版关闭猜卡片
        if (ADUtil.isInternationalApp()) {
            return false;
        }

        // 如果猜卡片路径为空
        String showCardActivity = WebViewPao.isShowCardActivity();
        // WebViewPao.isShowCardActivity supplies a file path. A null or empty path, or a path with
        // no file on disk, disables the card feature.
        if (TextUtils.isEmpty(showCardActivity)) {
            return false;
        }

        // 如果路径对应的猜卡片页面文件不存在
        if (!new File(showCardActivity).exists()) {
            return false;
        }

        return true;
    }

    /**
     * 大渠道包屏蔽设置
     */
    private static boolean isChannelBlocked() {

        // 根据大渠道标识屏蔽接入
        String channelPlatform = App.get().METADATA.getString("CHANNEL_PLATFORM");
        // Any of the five listed platform values blocks the features regardless of language or
        // channel.
        if (!TextUtils.isEmpty(channelPlatform)) {

            if ("CHANNEL_PR_PURE".equals(channelPlatform)) {
                return true;
            }

            if ("CHANNEL_PR_BUBUGAO".equals(channelPlatform)) {
                return true;
            }

            if ("CHANNEL_PR_HUAWEI".equals(channelPlatform)) {
                return true;
            }

            if ("CHANNEL_PR_TANGMAO".equals(channelPlatform)) {
                return true;
            }

            if ("CHANNEL_PR_HUOHUOTU".equals(channelPlatform)) {
                return true;
            }

        }

        // 非中文环境下按渠道屏蔽
        String language = UIUtil.getLanguage();
        // The channel list applies only when the language is known and is not "zh". For example,
        // "en" with channel "A004" gives blocked, "zh" with "A004" gives not blocked, and an empty
        // language never blocks here.
        if (!TextUtils.isEmpty(language)) {
            if (!"zh".equals(language)) {
                String channel = App.get().channel;
                if (!TextUtils.isEmpty(channel)) {

                    if ("A004".equals(channel)) {
                        return true;
                    }

                    if ("A016".equals(channel)) {
                        return true;
                    }

                    if ("A022".equals(channel)) {
                        return true;
                    }

                    if ("A023".equals(channel)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

}
