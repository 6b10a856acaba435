/*
 * Starts the online video screen, passing the list URL and an optional group id as extras. The two
 * entry points differ only in whether a group is passed.
 */
package com.jalnoren.plugin.videool;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.videool.view.VideoPlayActivity;
import com.jalnoren.plugins.interfaces.IVideoOl;

/**
 * 在线视频插件: opens the video list screen on the list at url (the app's own list when empty).
 */
public class PluginVideoOl extends BasePlugin implements IVideoOl {

    @Override
    public void playVideoList(String url, String videoId, String title, String desc, String type) {
        // A null GROUP_ID makes the screen show the whole list.
        open(url, null);
    }

    /**
     * Only the videos whose groupId is label.
     */
    @Override
    public void playSpecifiedCategoryVideoList(String url, String label) {
        open(url, label);
    }

    private void open(String url, String groupId) {
        // The intent is built from the application context but started through mainActivity.
        // Because the launcher is an activity, no new-task flag is needed.
        Intent intent = new Intent(App.get(), VideoPlayActivity.class);
        intent.putExtra("VIDEO_URL", url);
        intent.putExtra("GROUP_ID", groupId);
        App.get().mainActivity.startActivity(intent);
    }
}
