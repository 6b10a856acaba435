/*
 * Stand-in for the "WebView" plugin, whose code is not part of this source. It opens web pages in
 * WebActivity: a page of the backend by number (UrlUtil.getUrl4WebPage) or any address. The
 * activity card is a local page, CARD_DIR/index.html, with its code in CARD_DIR/code.
 */
package com.jalnoren.plugin.webview;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IWebView;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UrlUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PluginWebView extends BasePlugin implements IWebView {

    public static final String CARD_DIR = C.Path.SELF_PATH + "/card";

    @Override
    public void openWebNavigator(int index) {
        openWebNavigator(UrlUtil.getUrl4WebPage(index));
    }

    @Override
    public void openWebNavigator(String url) {
        Activity activity = App.get().mainActivity;
        if (activity == null) return;
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra(WebActivity.URL, url));
    }

    @Override
    public String isShowCardActivity() {
        File page = new File(CARD_DIR, "index.html");
        return page.isFile() ? page.getPath() : "";
    }

    @Override
    public void showCardActivity() {
        String page = isShowCardActivity();
        if (!page.isEmpty()) openWebNavigator("file://" + page);
    }

    @Override
    public String getActivityCardCode() {
        File code = new File(CARD_DIR, "code");
        try {
            return code.isFile() ? new String(Files.readAllBytes(code.toPath()), StandardCharsets.UTF_8).trim() : "";
        } catch (IOException e) {
            LogUtil.e(e);
            return "";
        }
    }
}
