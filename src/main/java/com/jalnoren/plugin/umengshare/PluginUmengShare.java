/*
 * Shares through the Umeng share SDK. At application create it fetches the share keys for this app
 * and channel, and every share builds a ShareAction on the current activity. A platform code picks
 * one platform through PLATFORMS; any other code opens the board. Results go back to the caller's
 * ShareListener translated into the same codes. dataComplete prefers the server keys and falls
 * back to manifest meta-data, so until configShareKey's reply arrives only meta-data counts. Web
 * page shares go to ShareController.
 */
package com.jalnoren.plugin.umengshare;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.RequestShareKeyBean;
import com.jalnoren.bean.ShareKeyInfoBean;
import com.jalnoren.dl.BaseManager;
import com.jalnoren.listeners.ShareListener;
import com.jalnoren.plugin.umengshare.share.ShareController;
import com.jalnoren.plugins.interfaces.umengshare.IUmengShare;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 分享插件: shares through the Umeng share SDK. Platform codes are C.BBSharePlatform ("1".."5");
 * any other code opens the share board with every platform.
 */
public class PluginUmengShare extends BasePlugin implements IUmengShare {

    /** C.BBSharePlatform code n is PLATFORMS[n - 1]. */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    /** The keys the server gives this app and channel; null until they came. */
    private ShareKeyInfoBean serverKeys;

    @Override
    public void onApplicationCreate() {
        configShareKey();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Umeng needs the activity result passed on to finish platform logins and deliver share
        // callbacks.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void shareOne(int shareMenuId, String excerpt, String content, String iconUrl, String jumpUrl) {
        // Same as directShare with no listener, so no result is reported to anyone.
        directShare(excerpt, content, iconUrl, jumpUrl, shareMenuId, null);
    }

    @Override
    public void directShare(String excerpt, String content, String iconUrl, String jumpUrl, int shareMedia, ShareListener listener) {
        // Uses the activity the app holds as current, and the share UI attaches to it.
        Activity activity = App.get().curActivity;
        // report returns null for a null listener, so no callback is set then.
        ShareAction action = new ShareAction(activity).setCallback(report(listener));
        // Without a jump URL the share is text plus image. With one it becomes a web card whose
        // title is the excerpt and whose description is the content.
        if (TextUtils.isEmpty(jumpUrl)) {
            action.withText(join(excerpt, content)).withMedia(new UMImage(activity, iconUrl));
        } else {
            UMWeb web = new UMWeb(jumpUrl);
            web.setTitle(excerpt);
            web.setDescription(content);
            web.setThumb(new UMImage(activity, iconUrl));
            action.withMedia(web);
        }
        SHARE_MEDIA media = platform(shareMedia);
        // For example, code 3 shares straight to QQ, while code 0 or 9 opens the board with all
        // five platforms.
        if (media != null) {
            action.setPlatform(media).share();
        } else {
            action.setDisplayList(PLATFORMS).open(boardConfig(excerpt));
        }
    }

    /**
     * Opens the share board with the given platforms for the text and the image file. The image
     * is the last argument (the game's savePath).
     */
    @Override
    public void openShareWithImagePath(int[] menuIds, String excerpt, String content, String iconUrl, String imagePath, ShareListener listener) {
        Activity activity = App.get().curActivity;
        List<SHARE_MEDIA> list = new ArrayList<>();
        // Unknown ids are dropped. For example, {1, 7, 5} shows WEIXIN and SINA only.
        for (int id : menuIds) {
            if (platform(id) != null) list.add(platform(id));
        }
        // The image is read from the local file at imagePath.
        new ShareAction(activity).setDisplayList(list.toArray(new SHARE_MEDIA[0]))
                .withText(join(excerpt, content))
                .withMedia(new UMImage(activity, new File(imagePath)))
                .setCallback(report(listener))
                .open(boardConfig(excerpt));
    }

    /**
     * Whether the keys of a platform (C.UmengShareType) are all there: the server's, else the
     * manifest's.
     */
    @Override
    public boolean dataComplete(int shareMedia) {
        // Before the server answers, an empty bean is used, so every server value is null and only
        // meta-data counts.
        ShareKeyInfoBean keys = serverKeys != null ? serverKeys : new ShareKeyInfoBean();
        switch (shareMedia) {
            case C.UmengShareType.SINA:
                return complete(key(keys.getSinaAppId(), C.MetaData.UM_SINA_ID), key(keys.getSinaAppSecret(), C.MetaData.UM_SINA_KEY));
            case C.UmengShareType.QQ:
                // QQ keys come only from meta-data, whatever the server sent.
                return complete(key(null, C.MetaData.UM_QQ_APPID), key(null, C.MetaData.UM_QQ_APPKEY));
            case C.UmengShareType.WEIXIN:
                return complete(key(keys.getWxAppId(), C.MetaData.UM_WX_APPID), key(keys.getWxAppSecret(), C.MetaData.UM_WX_APPSECRTE));
            // Any other type counts as incomplete.
            default:
                return false;
        }
    }

    /**
     * Asks the server for the share keys of this app and channel.
     */
    @Override
    public void configShareKey() {
        String url = UrlUtil.getURL4JalnorenManager() + "api.php/v1/get_share_key";
        // Posted with the package name and channel so each app and channel gets its own keys. The
        // reply arrives later on the callback.
        BaseManager.get().postShareKey(url, "2", App.get().packName, App.get().channel)
                .enqueue(new BBCallback<RequestShareKeyBean>() {
                    @Override
                    protected void onSuccess(Call<RequestShareKeyBean> call, Response<RequestShareKeyBean> response) {
                        // Only status "1" replaces the keys. Any other status keeps the earlier
                        // value, which is null on the first run.
                        if ("1".equals(response.body().getStatus())) {
                            serverKeys = response.body().getData();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failure only logs, and serverKeys keeps whatever it held before.
                        LogUtil.e("share keys: " + msg);
                    }
                });
    }

    /**
     * The share board of a web page; appFlag and isPortrait tell a plugin's page from the app's,
     * and the board is the same for both.
     */
    @Override
    public void openShare(String appFlag, String json, boolean isPortrait) {
        ShareController.getInstance().share2(json);
    }

    private static SHARE_MEDIA platform(int code) {
        // Maps 1-based codes: 1 gives WEIXIN, 5 gives SINA, and 0, 6 or negative codes give null.
        return code >= 1 && code <= PLATFORMS.length ? PLATFORMS[code - 1] : null;
    }

    private static String code(SHARE_MEDIA media) {
        // The inverse of platform. For example, QZONE gives "4", and a platform outside the array,
        // or null, gives the share board code.
        for (int i = 0; i < PLATFORMS.length; i++) {
            if (PLATFORMS[i] == media) return String.valueOf(i + 1);
        }
        return C.BBSharePlatform.SHARE_BOARD;
    }

    private static ShareBoardConfig boardConfig(String title) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText(title);
        // The cancel label is Android's own string, so it follows the device language.
        config.setCancelButtonText(App.get().getString(android.R.string.cancel));
        return config;
    }

    private static UMShareListener report(final ShareListener listener) {
        // Returns null rather than a do-nothing listener, and both share methods pass that to
        // setCallback.
        if (listener == null) return null;
        return new UMShareListener() {
            // The start of a share is not reported; only success, error and cancel reach the
            // listener.
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                listener.onShareResult(code(media), C.BBShareAction.SUCCESS);
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable throwable) {
                listener.onShareResult(code(media), C.BBShareAction.ERROR);
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                listener.onShareResult(code(media), C.BBShareAction.CANCEL);
            }
        };
    }

    private static String key(String serverKey, String metaDataKey) {
        // A non-empty server key wins. Otherwise the meta-data value is converted with
        // String.valueOf, so a numeric id 123 becomes "123".
        if (!TextUtils.isEmpty(serverKey)) return serverKey;
        Object value = App.get().METADATA.get(metaDataKey);
        return value == null ? null : String.valueOf(value);
    }

    private static boolean complete(String id, String secret) {
        // Both parts are required, so an id without a secret counts as incomplete.
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(secret);
    }

    private static String join(String first, String second) {
        // For example, ("Hi", "Play") gives "Hi\nPlay" and ("", "Play") gives "Play". Two empty
        // parts give the second one, which may be null.
        if (TextUtils.isEmpty(first)) return second;
        if (TextUtils.isEmpty(second)) return first;
        return first + "\n" + second;
    }
}
