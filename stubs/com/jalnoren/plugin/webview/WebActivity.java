/*
 * Stand-in for the web screen of the "WebView" plugin, whose code is not part of this source: the
 * page of the intent's URL in a plain WebView, with the app's JavaScript bridge (BaseJsOperation)
 * as the page's "android" object.
 */
package com.jalnoren.plugin.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.base.BaseJsOperation;

public class WebActivity extends BaseActivity {

    public static final String URL = "url";
    public static final String JS_NAME = "android";

    private WebView web;
    private volatile String title;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected View initContentView() {
        web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String received) {
                title = received;
            }
        });
        web.addJavascriptInterface(new JsOperation(this), JS_NAME);
        web.loadUrl(getIntent().getStringExtra(URL));
        return web;
    }

    @Override
    public void onBackPressed() {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        web.destroy();
        super.onDestroy();
    }

    private class JsOperation extends BaseJsOperation {

        JsOperation(Context context) {
            super(context);
        }

        @Override
        protected void updateInstallState(final String packageName, final String installState) {
            web.post(new Runnable() {
                @Override
                public void run() {
                    web.loadUrl("javascript:updateInstallState('" + packageName + "','" + installState + "')");
                }
            });
        }

        @Override
        protected String getWebTitle() {
            // called on the bridge's thread, where the WebView may not be asked
            return title;
        }
    }
}
