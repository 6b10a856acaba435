/*
 * Stand-in for the Umeng share SDK (not served by a registry): title, cancel text and dismiss
 * callback of the share board.
 */
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

public class ShareBoardConfig {
    public String titleText;
    public String cancelButtonText;
    public PopupWindow.OnDismissListener dismissListener;

    public ShareBoardConfig setTitleText(String text) {
        titleText = text;
        return this;
    }

    /** The plain board has no page indicator. */
    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        cancelButtonText = text;
        return this;
    }

    public ShareBoardConfig setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }
}
