/*
 * Turns a JSON share request into a share board that lists the platforms with complete
 * configuration, plus browser and copy-link buttons. share2 stores the URL and a ShareAction in
 * fields that boardListener reads when an item is clicked. A click opens the URL, copies it, or
 * shares through the stored ShareAction once the platform client is found installed. Outcomes then
 * arrive at shareResultListener. Clicks and successes are posted on the RxBus topic SHARE_ACTION,
 * and board closing on CLOSE_SHARE_BOARD.
 */
package com.jalnoren.plugin.umengshare.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.ShareDataBean;
import com.jalnoren.plugin.umengshare.R;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：友盟分享面板
 */
public class ShareController {
    /**
     * Set by share2 and read later by boardListener, so both hold the values of the most recent
     * request.
     */
    private ShareAction shareAction;
    private String shareUrl;

    private static class InstanceHolder {
        private static final ShareController instance = new ShareController();
    }

    public static ShareController getInstance() {
        return InstanceHolder.instance;
    }

    private ShareController() {
    }

    public void share2(String origin) {
        // An empty string returns before parsing, and no board is shown.
        if (TextUtils.isEmpty(origin)) {
            return;
        }

        Gson gson = new Gson();
        ShareDataBean shareDataBean = gson.fromJson(origin, ShareDataBean.class);

        // shareUrl is assigned before the empty check, so it holds the new value even when no
        // board opens.
        shareUrl = shareDataBean.getUrl();
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        ShareBoardConfig config = buildBoardConfig(shareDataBean);
        UMWeb web = buildWebMedia(shareDataBean);
        SHARE_MEDIA[] displayList = buildMediaList();

        // The board is bound to App's current activity, and the action is kept so platform clicks
        // can reuse its media.
        shareAction = new ShareAction(App.get().curActivity);
        // Each custom button passes its name twice, and boardListener recognises these buttons by
        // comparing snsPlatform.mShowWord with the name.
        shareAction.setDisplayList(displayList).addButton(SHARE_BUTTON_BROWSER, SHARE_BUTTON_BROWSER, SHARE_ICON_BROWSER, SHARE_ICON_BROWSER)
                .addButton(SHARE_BUTTON_COPYLINK, SHARE_BUTTON_COPYLINK, SHARE_ICON_COPYLINK, SHARE_ICON_COPYLINK)
                .setShareboardclickCallback(boardListener)
                .withMedia(web)
                .open(config);
    }

    /**
     * 构造分享的平台数据，根据配置数据是否完整做筛选
     */
    private SHARE_MEDIA[] buildMediaList() {
        // QQ and WeChat each add two targets and Sina adds one; if no configuration is complete,
        // the display array is empty.
        List<SHARE_MEDIA> list = new ArrayList<>();
        if (UmengSharePao.dataComplete(C.UmengShareType.QQ)) {
            list.add(SHARE_MEDIA.QQ);
            list.add(SHARE_MEDIA.QZONE);
        }
        if (UmengSharePao.dataComplete(C.UmengShareType.SINA)) {
            list.add(SHARE_MEDIA.SINA);
        }
        if (UmengSharePao.dataComplete(C.UmengShareType.WEIXIN)) {
            list.add(SHARE_MEDIA.WEIXIN);
            list.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        // The array keeps insertion order: QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE when all are
        // complete.
        SHARE_MEDIA[] displayList = new SHARE_MEDIA[list.size()];
        for (int i = 0; i < list.size(); i++) {
            displayList[i] = list.get(i);
        }
        return displayList;
    }

    /**
     * 构造 ShareBoardConfig
     */
    private ShareBoardConfig buildBoardConfig(ShareDataBean shareDataBean) {
        ShareBoardConfig config = new ShareBoardConfig();
        // An empty title falls back to a fixed Chinese slogan.
        if (TextUtils.isEmpty(shareDataBean.getTitle())) {
            config.setTitleText("懂得分享的人最美");
        } else {
            config.setTitleText(shareDataBean.getTitle());
        }
        config.setIndicatorVisibility(true);
        config.setCancelButtonText("取消");
        // However the board is dismissed, CLOSE_SHARE_BOARD is posted.
        config.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeShareBoard();
            }
        });
        return config;
    }

    /**
     * 构造 UMWeb
     */
    private static UMWeb buildWebMedia(ShareDataBean shareDataBean) {
        UMWeb web = new UMWeb(shareDataBean.getUrl());
        UMImage image;
        // A remote image URL is used if present; otherwise the bundled thumb drawable is used.
        if (!TextUtils.isEmpty(shareDataBean.getImageUrl())) {
            image = new UMImage(App.get(), shareDataBean.getImageUrl());
        } else {
            image = new UMImage(App.get(), R.drawable.thumb);
        }
        web.setThumb(image);
        // Empty title and description become "" so the web media never gets an empty value from
        // the bean.
        web.setTitle((!TextUtils.isEmpty(shareDataBean.getWebViewTitle()) ? shareDataBean.getWebViewTitle() : ""));
        web.setDescription(!TextUtils.isEmpty(shareDataBean.getDescription()) ? shareDataBean.getDescription() : "");
        return web;
    }

    /**
     * 分享结果回调
     */
    private UMShareListener shareResultListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // WEIXIN_FAVORITE gets a "saved" toast and every other platform a "shared" toast; both
            // then post success and close.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.toastShort("收藏成功了");
            } else {
                ToastUtil.toastShort("分享成功了");
            }
            postShareSuccess(share_media);
            closeShareBoard();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.toastShort("分享失败了");
            closeShareBoard();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.toastShort("分享取消了");
            closeShareBoard();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    private ShareBoardlistener boardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMShareAPI umShareAPI = UMShareAPI.get(App.get());
            // The custom buttons are checked first by mShowWord; share_media is examined only for
            // platform items.
            if (snsPlatform.mShowWord.equals(SHARE_BUTTON_BROWSER)) {// 使用浏览器打开
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(shareUrl));
                // The URL is opened with ACTION_VIEW from the current activity, and the click is
                // recorded.
                App.get().curActivity.startActivity(intent);
                // 点击使用系统浏览器打开
                postShareAction("CLICK_BROWSER");
                closeShareBoard();
            } else if (snsPlatform.mShowWord.equals(SHARE_BUTTON_COPYLINK)) {// 复制连接
                copyToClipboard(App.get(), shareUrl);
                postShareAction("CLICK_COPYLINK");
                closeShareBoard();
            } else if (share_media.name().equals("WEIXIN") || share_media.name().equals("WEIXIN_CIRCLE")) {
                // The click is recorded before the install check, so it is posted even when the
                // client is missing.
                recordWeixinClick(share_media);
                // Both WeChat targets check for the WEIXIN client.
                if (umShareAPI.isInstall(App.get().curActivity, SHARE_MEDIA.WEIXIN)) {
                    shareAction.setPlatform(share_media).setCallback(shareResultListener).share();
                } else {
                    ToastUtil.showToastShort("请安装微信客户端");
                }
            } else if (share_media.name().equals("QQ") || share_media.name().equals("QZONE")) {
                recordQqClick(share_media);
                // QZONE also checks for the QQ client.
                if (umShareAPI.isInstall(App.get().curActivity, SHARE_MEDIA.QQ)) {
                    shareAction.setPlatform(share_media).setCallback(shareResultListener).share();
                } else {
                    ToastUtil.showToastShort("请安装QQ客户端");
                }
            } else if (share_media.name().equals("SINA")) {
                // 分享到微博
                postShareAction("CLICK_SINA");
                if (umShareAPI.isInstall(App.get().curActivity, SHARE_MEDIA.SINA)) {
                    shareAction.setPlatform(share_media).setCallback(shareResultListener).share();
                } else {
                    ToastUtil.showToastShort("请安装新浪客户端");
                }
            } else {
                // Any other platform shares without an install check.
                shareAction.setPlatform(share_media).setCallback(shareResultListener).share();
            }
        }
    };

    /** 分享面板复制链接按钮 */
    private static final String SHARE_BUTTON_COPYLINK = "umeng_sharebutton_copylink";
    /** 图标资源分享面板复制链接按钮 */
    private static final String SHARE_ICON_COPYLINK = "iv_umeng_sharebutton_copylink";
    /** 分享面板使用浏览器打开按钮 */
    private static final String SHARE_BUTTON_BROWSER = "umeng_sharebutton_browser";
    /** 图标资源分享面板使用浏览器打开按钮 */
    private static final String SHARE_ICON_BROWSER = "iv_umeng_sharebutton_browser";

    /**
     * 点击微信的时候需要记录是分享到聊天还是朋友圈
     */
    private void recordWeixinClick(SHARE_MEDIA share_media) {
        // Any media other than WEIXIN is recorded as the circle; callers pass only WEIXIN or
        // WEIXIN_CIRCLE.
        if (share_media.name().equals("WEIXIN")) {
            postShareAction("CLICK_WEIXIN");
        } else {
            postShareAction("CLICK_WEIXIN_CIRCLE");
        }
    }

    /**
     * 点击QQ的时候需要记录是分享到QQ还是QQ空间
     */
    private void recordQqClick(SHARE_MEDIA share_media) {
        // Any media other than QQ is recorded as QZONE; callers pass only QQ or QZONE.
        if (share_media.name().equals("QQ")) {
            postShareAction("CLICK_QQ");
        } else {
            postShareAction("CLICK_QZONE");
        }
    }

    private void postShareAction(String shareActionType) {
        // The same topic carries both the CLICK_ and the SUCCESS_ strings, so listeners tell them
        // apart by value.
        RxBus.get().post("SHARE_ACTION", shareActionType);
    }

    /**
     * 分享成功，通过 RxBus 发送分享成功的平台
     */
    private void postShareSuccess(SHARE_MEDIA shareMedia) {
        String socialType;
        // Platforms not listed, including WEIXIN_FAVORITE, are reported as SUCCESS_SINA.
        switch (shareMedia.name()) {
            case "WEIXIN"://微信
                socialType = "SUCCESS_WEIXIN";
                break;
            case "WEIXIN_CIRCLE":// 微信朋友圈
                socialType = "SUCCESS_WEIXIN_CIRCLE";
                break;
            case "QQ":// QQ
                socialType = "SUCCESS_QQ";
                break;
            case "QZONE":// QZONE
                socialType = "SUCCESS_QZONE";
                break;
            default:// 默认[新浪微博]
                socialType = "SUCCESS_SINA";
                break;
        }
        RxBus.get().post("SHARE_ACTION", socialType);
    }

    /**
     * rxBus发送关闭分享面板
     */
    private void closeShareBoard() {
        // This is posted after each result, after the browser and copy-link clicks, and on
        // dismiss.
        RxBus.get().post("CLOSE_SHARE_BOARD", true);
    }

    private static void copyToClipboard(Context context, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        // If getSystemService gives null, nothing is copied and no toast appears.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
        }
    }
}
