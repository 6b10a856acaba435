/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served by a registry). It hands a
 * share to Android's own share sheet (ACTION_SEND in a chooser), aimed at the platform's app when
 * that is installed, with an image file lent through UmengFileProvider, and reports the result
 * through UMShareAPI. The share board is a plain dialog (layout umeng_share_board) with a button
 * for each listed platform and each added button.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private UMWeb web;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    /**
     * The keyWord and grayIcon arguments are dropped here, so the board listener can't tell custom
     * buttons apart by key word as it can with the Umeng SDK's SnsPlatform; only the show word and
     * icon name are kept.
     */
    public ShareAction addButton(String showWord, String keyWord, String icon, String grayIcon) {
        SnsPlatform button = new SnsPlatform();
        button.mShowWord = showWord;
        button.mIcon = icon;
        buttons.add(button);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the share board; a click hands the button to the board listener, or shares to it. */
    public void open(ShareBoardConfig config) {
        Resources res = activity.getResources();
        String pkg = activity.getPackageName();
        final Dialog board = new Dialog(activity);
        board.setContentView(res.getIdentifier("umeng_share_board", "layout", pkg));
        TextView title = board.findViewById(res.getIdentifier("umeng_board_title", "id", pkg));
        title.setText(config.titleText);
        TextView cancel = board.findViewById(res.getIdentifier("umeng_board_cancel", "id", pkg));
        cancel.setText(config.cancelButtonText);
        cancel.setOnClickListener(v -> board.dismiss());
        if (config.dismissListener != null) {
            board.setOnDismissListener((DialogInterface d) -> config.dismissListener.onDismiss());
        }
        ViewGroup row = board.findViewById(res.getIdentifier("umeng_board_buttons", "id", pkg));
        List<SnsPlatform> all = new ArrayList<>();
        for (SHARE_MEDIA media : displayList) {
            SnsPlatform entry = new SnsPlatform();
            entry.mShowWord = media.label;
            entry.mPlatform = media;
            all.add(entry);
        }
        all.addAll(buttons);
        for (final SnsPlatform entry : all) {
            TextView button = new TextView(activity);
            int label = entry.mPlatform == null ? res.getIdentifier(entry.mShowWord, "string", pkg) : 0;
            button.setText(label != 0 ? res.getString(label) : entry.mShowWord);
            int icon = entry.mIcon == null ? 0 : res.getIdentifier(entry.mIcon, "drawable", pkg);
            button.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            button.setPadding(24, 24, 24, 24);
            button.setOnClickListener((View v) -> {
                board.dismiss();
                if (boardListener != null) {
                    boardListener.onclick(entry, entry.mPlatform);
                } else if (entry.mPlatform != null) {
                    setPlatform(entry.mPlatform).share();
                }
            });
            row.addView(button);
        }
        board.show();
    }

    /** Hands the share to the share sheet; the platform's app is the target when installed. */
    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        File file = image == null ? null : image.asFile();
        List<String> parts = new ArrayList<>();
        add(parts, text);
        if (web != null) {
            add(parts, web.getTitle());
            add(parts, web.getDescription());
            add(parts, web.getUrl());
            if (!TextUtils.isEmpty(web.getTitle())) send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        }
        if (file != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".umeng.fileprovider", file));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        if (!parts.isEmpty()) send.putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", parts));
        if (platform != null && UMShareAPI.get(activity).isInstall(activity, platform)) {
            send.setPackage(platform.packageName);
        }
        UMShareAPI.get(activity).start(activity, send, platform, callback);
    }

    private static void add(List<String> parts, String part) {
        if (!TextUtils.isEmpty(part)) parts.add(part);
    }
}
