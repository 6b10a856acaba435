/*
 * Listens for focus changes on the main activity's window and restarts the default little friends
 * flow each time the window gains focus; losing focus is ignored. The listener is added in the
 * constructor, so App's mainActivity must already exist then. unsubscribeWindowEvents removes the
 * listener again.
 */
package com.jalnoren.plugin.magicview.window;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jalnoren.app.App;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.littlefriends.LittleFriendsController;

/**
 * 首页窗口流程：主界面窗口重新获得焦点（退出对话框关闭、从其他界面返回）时，小伙伴回到首页继续表演。
 */
public class WindowFlowController implements ViewTreeObserver.OnWindowFocusChangeListener {

    private final PluginMagicView owner;
    private final View decorView;

    public WindowFlowController(PluginMagicView owner) {
        this.owner = owner;
        decorView = App.get().mainActivity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnWindowFocusChangeListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            owner.gotoLittleFriendsAnimation(LittleFriendsController.FLOW_DEFAULT, "");
        }
    }

    public void unsubscribeWindowEvents() {
        decorView.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
    }
}
