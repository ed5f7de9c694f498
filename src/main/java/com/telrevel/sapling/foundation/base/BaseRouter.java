/*
 * Turns a URI into a route path plus a map of query parameters and hands them to the subclass's
 * abstract getIntent. A null URI, or one without a scheme, gives null.
 */
package com.telrevel.sapling.foundation.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selnevo.support.framework.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRouter extends BaseApplication.BaseRouter {
    protected abstract RouterIntent getIntent(Context context, String path, Map<String, String> params, Object tag);

    @Override
    public RouterIntent getIntent(Context context, String path, Uri uri, Object tag) {
        RouterIntent routerIntent = null;
        if (uri != null && uri.getScheme() != null) {
            String authority = uri.getAuthority() + uri.getPath();
            if (authority != null) {
                Map<String, String> params = new HashMap<String, String>();
                if (uri.getQueryParameterNames() != null && uri.getQueryParameterNames().size() > 0) {
                    for (String paramName : uri.getQueryParameterNames()) {
                        // getQueryParameter returns the first value of a repeated name, so later
                        // duplicates are dropped.
                        params.put(paramName, uri.getQueryParameter(paramName));
                    }
                }
                routerIntent = getIntent(context, authority, params, tag);
            }
        }
        return routerIntent;
    }

    /**
     * Shortcut for routes that need only the target activity class and no extras.
     */
    protected RouterIntent intent(Context context, Class<?> clazz) {
        return new RouterIntent(new Intent(context, clazz));
    }
}
