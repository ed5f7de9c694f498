/*
 * Maps the route path "tuner" to an intent for TunerActivity. Any other path gives null, and a
 * null path throws a NullPointerException.
 */
package com.selnevo.support.tuner;

import android.content.Context;

import com.telrevel.sapling.foundation.base.BaseRouter;
import com.selnevo.support.framework.BaseApplication;

import java.util.Map;

public class TunerRouter extends BaseRouter {
    @Override
    protected BaseApplication.BaseRouter.RouterIntent getIntent(Context context, String path, Map<String, String> params, Object data) {
        if (path.equals("tuner")) {
            return intent(context, TunerActivity.class);
        }
        return null;
    }
}
