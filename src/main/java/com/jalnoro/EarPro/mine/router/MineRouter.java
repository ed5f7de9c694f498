/*
 * Turns a route path into an Intent for one of four screens (user info, set name, describe,
 * metronome) and wraps it in the framework's RouterIntent. Only the "setname" and "describe"
 * routes copy the route's string parameters into the intent extras. Any other path matches no
 * branch and yields null.
 */
package com.jalnoro.EarPro.mine.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoro.EarPro.Tools.MetronomeActivity;
import com.jalnoro.EarPro.mine.DescribeActivity;
import com.jalnoro.EarPro.mine.MineUserInfoActivity;
import com.jalnoro.EarPro.mine.SetNameActivity;
import com.telrevel.sapling.foundation.base.BaseRouter;
import com.selnevo.support.framework.BaseApplication;

import java.util.Map;
import java.util.Set;

public class MineRouter extends BaseRouter {
    @Override
    protected BaseApplication.BaseRouter.RouterIntent getIntent(Context context, String path, Map<String, String> data, Object extra) {

        // Stays null when the path matches none of the branches, so the caller receives null for
        // an unknown route.
        BaseApplication.BaseRouter.RouterIntent rdata = null;

        Intent intent = null;

        // The path is the receiver of equals, so a null path throws NullPointerException here.
        if (path.equals("mine/user_info")) {
            intent = new Intent(context, MineUserInfoActivity.class);
            rdata = new BaseApplication.BaseRouter.RouterIntent(intent);
        } else if (path.equals("setname")) {
            intent = new Intent(context, SetNameActivity.class);
            AddAllParam(intent, data);
            rdata = new BaseApplication.BaseRouter.RouterIntent(intent);
        } else if (path.equals("describe")) {
            intent = new Intent(context, DescribeActivity.class);
            AddAllParam(intent, data);
            rdata = new BaseApplication.BaseRouter.RouterIntent(intent);
        } else if (path.equals("beat")) {
            intent = new Intent(context, MetronomeActivity.class);
            rdata = new BaseApplication.BaseRouter.RouterIntent(intent);
        }

        return rdata;
    }

    /**
     * Copies each map entry into the intent as a string extra, building one Bundle per key and
     * merging it in with putExtras. Map keys are unique, so no entry overwrites another. For
     * example, {"name":"Li","id":"7"} yields the two extras name and id. The map must be non-null,
     * because keySet is called on it.
     */
    private void AddAllParam(Intent intent, Map<String, String> data) {
        Set<String> keys = data.keySet();
        Object[] obs = keys.toArray();

        for (Object o : obs) {

            Bundle bundle = new Bundle();
            bundle.putString((String) o, data.get(o));
            intent.putExtras(bundle);
        }
    }

}
