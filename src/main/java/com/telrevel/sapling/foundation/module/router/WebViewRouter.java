/*
 * Router that turns http and https URIs into an intent opening WebViewActivity, with the full URI
 * text in its "url" extra.
 */
package com.telrevel.sapling.foundation.module.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telrevel.sapling.foundation.module.webview.WebViewActivity;
import com.selnevo.support.framework.BaseApplication;

@SuppressWarnings("unused")
public class WebViewRouter extends BaseApplication.BaseRouter {
    @Override
    public RouterIntent getIntent(Context context, String action, Uri uri, Object extra) {
        RouterIntent routerIntent = null;
        // A null uri, a missing scheme or any other scheme returns null; the scheme test is
        // case-sensitive, so "HTTP" also returns null.
        if (uri != null && uri.getScheme() != null && (uri.getScheme().equals("http") || uri.getScheme().equals("https"))) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", uri.toString());
            routerIntent = new RouterIntent(intent);
        }

        return routerIntent;
    }
}
