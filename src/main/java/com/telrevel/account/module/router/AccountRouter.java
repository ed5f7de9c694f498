/*
 * Maps a route path string to a RouterIntent that opens one of the account screens, or a web view
 * showing the user agreement. The path and params come from BaseRouter.getIntent(Uri), which
 * builds them from the URI's authority, path and query. An unrecognised path returns null.
 */
package com.telrevel.account.module.router;

import android.content.Context;
import android.content.Intent;

import com.telrevel.account.module.activity.AccountActivity;
import com.telrevel.account.module.activity.LoginActivity;
import com.telrevel.account.module.activity.ResetPasswordActivity;
import com.telrevel.account.module.activity.SignUpActivity;
import com.telrevel.sapling.foundation.base.BaseRouter;
import com.telrevel.sapling.foundation.module.webview.WebViewActivity;
import com.selnevo.support.framework.BaseApplication;
import com.selnevo.support.framework.common.Env;

import java.util.Map;

public class AccountRouter extends BaseRouter {
    /**
     * Used both as a route query parameter and as a boolean intent extra: any value at all, even
     * "false", makes the extra true, and an absent parameter leaves the extra unset.
     */
    public static final String ACCOUNT_LOGIN_IS_TOP_KEY = "isTop";

    @Override
    protected BaseApplication.BaseRouter.RouterIntent getIntent(Context context, String path, Map<String, String> params, Object tag) {
        BaseApplication.BaseRouter.RouterIntent intent = null;
        // The branches compare exact strings, so "Login" or "login/" falls through and the method
        // returns null.
        if (path.equals("login")) {
            Intent iIntent = new Intent(context, AccountActivity.class);
            if (params.get(ACCOUNT_LOGIN_IS_TOP_KEY) != null) {
                iIntent.putExtra(ACCOUNT_LOGIN_IS_TOP_KEY, true);
            }
            intent = new BaseApplication.BaseRouter.RouterIntent(iIntent);
        } else if (path.equals("action/login")) {
            Intent iIntent = new Intent(context, LoginActivity.class);
            intent = new BaseApplication.BaseRouter.RouterIntent(iIntent);
        } else if (path.equals("action/sign_up")) {
            // The intent helper from BaseRouter wraps a plain Intent, the same as the hand-built
            // branches above that add no extras.
            intent = intent(context, SignUpActivity.class);
        } else if (path.equals("action/reset_password")) {
            intent = intent(context, ResetPasswordActivity.class);
        } else if (path.equals("action/see_protocol")) {
            Intent iIntent = new Intent(context, WebViewActivity.class);
            // Env.developing picks the development host or the production host for the same page,
            // which is passed to the web view under the "url" extra.
            String url = Env.developing ? "http://m-dev.app.example/app/ipp/v2/user_agreement_cn.html" : "http://m.app.example/app/ipp/v2/user_agreement_cn.html";
            iIntent.putExtra("url", url);
            intent = new BaseApplication.BaseRouter.RouterIntent(iIntent);
        }
        return intent;
    }
}
