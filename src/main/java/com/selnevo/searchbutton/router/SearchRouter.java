/*
 * Turns "leapp" deep links whose authority and path join to exactly "go-search" into an intent for
 * the search screen. Any other link gives null, so the caller tries the next router.
 */
package com.selnevo.searchbutton.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selnevo.searchbutton.SearchActivity;
import com.selnevo.support.framework.BaseApplication;

/**
 * 搜索路由
 */

public class SearchRouter extends BaseApplication.BaseRouter {
    @Override
    public RouterIntent getIntent(Context activity, String router, Uri uri, final Object extraData) {

        RouterIntent routerIntent = null;
        if (uri == null || uri.getScheme() == null || !uri.getScheme().equals("leapp")) {
            return null;
        }

        String inpath = uri.getAuthority() + uri.getPath();
        if (inpath != null && inpath.equals("go-search")) {
            routerIntent = new RouterIntent(new Intent(activity, SearchActivity.class));
        }

        return routerIntent;
    }

}
