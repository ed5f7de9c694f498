/*
 * Builds a WebView with JavaScript enabled, makes it the whole content of the screen, and loads
 * the address from the launching intent.
 */
package com.telrevel.sapling.foundation.module.webview;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrevel.sapling.foundation.base.SaplingBaseActivity;

/**
 * Shows the page of extra "url"; links open in place and the toolbar takes the page's title.
 */
public class WebViewActivity extends SaplingBaseActivity {
    public static final String WEB_VIEW_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        setContentView(webView);
        // Loads whatever string the intent carries under WEB_VIEW_URL.
        webView.loadUrl(getIntent().getStringExtra(WEB_VIEW_URL));
    }
}
