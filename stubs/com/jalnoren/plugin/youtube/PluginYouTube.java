/*
 * Stand-in for the YouTube plugin, whose code is not part of this source. It checks for the YouTube
 * app and opens a playlist or the channel in it (in the browser when the app is missing).
 */
package com.jalnoren.plugin.youtube;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IYouTube;

public class PluginYouTube extends BasePlugin implements IYouTube {

    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";
    /** The app's channel; the plugin's own setting, a placeholder here. */
    static final String CHANNEL_URL = "https://www.youtube.com/channel/YOUR_CHANNEL_ID";

    @Override
    public void playYouTuBeList(String id) {
        open("https://www.youtube.com/playlist?list=" + Uri.encode(id));
    }

    @Override
    public boolean isYouTubeInstalled() {
        try {
            App.get().getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void jumpYouTubeChannel() {
        open(CHANNEL_URL);
    }

    private void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (isYouTubeInstalled()) {
            intent.setPackage(YOUTUBE_PACKAGE);
        }
        App.get().getCurAct().startActivityForResult(intent, C.RequestCode.PLAY_YOUTUBE);
    }
}
