/*
 * Navigates the web by index or by URL and handles the activity card; isShowCardActivity answers
 * with a String rather than a boolean.
 */
package com.jalnoren.plugins.interfaces;

/**
 * Web pages and the activity card, as WebViewPao calls it.
 */
public interface IWebView {
    void openWebNavigator(int index);

    void openWebNavigator(String url);

    String isShowCardActivity();

    void showCardActivity();

    String getActivityCardCode();
}
