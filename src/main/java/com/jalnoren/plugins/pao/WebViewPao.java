/*
 * Forwards web view calls to the plugin registered as "WebView". Each method looks it up again,
 * and when it is missing, void methods return and String methods return an empty string.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IWebView;

public class WebViewPao extends BasePao {

    public static void openWebNavigator(int index) {
        IWebView pao = (IWebView) getPlugin("WebView");
        if (pao == null) {
            return;
        }

        pao.openWebNavigator(index);
    }

    public static void openWebNavigator(String url) {
        IWebView pao = (IWebView) getPlugin("WebView");
        if (pao == null) {
            return;
        }

        pao.openWebNavigator(url);
    }

    /**
     * Gives back "" when the plugin is absent, so callers cannot tell a missing plugin from one
     * that returns an empty string. getActivityCardCode below works the same way.
     */
    public static String isShowCardActivity() {
        IWebView pao = (IWebView) getPlugin("WebView");
        if (pao == null) {
            return "";
        }

        return pao.isShowCardActivity();
    }

    public static void showCardActivity() {
        IWebView pao = (IWebView) getPlugin("WebView");
        if (pao == null) {
            return;
        }

        pao.showCardActivity();
    }

    public static String getActivityCardCode() {
        IWebView pao = (IWebView) getPlugin("WebView");
        if (pao == null) {
            return "";
        }

        return pao.getActivityCardCode();
    }

}
