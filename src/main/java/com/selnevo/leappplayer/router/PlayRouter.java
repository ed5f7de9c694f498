/*
 * Router that answers only the path videoPlay, building an intent for SlidePlayActivity with two
 * int flags read from the route parameters. Any other path gets null, meaning this router has no
 * screen for it.
 */
package com.selnevo.leappplayer.router;

import android.content.Context;
import android.content.Intent;

import com.selnevo.leappplayer.newui.SlidePlayActivity;
import com.selnevo.support.framework.BaseApplication;
import com.telrevel.sapling.foundation.base.BaseRouter;

import java.util.Map;

/**
 * 播放路由: "videoPlay" opens the slide player; its query options defaultHorizontal and
 * defaultScale ("1" is on) become the player's int extras.
 */
public class PlayRouter extends BaseRouter {
    @Override
    protected BaseApplication.BaseRouter.RouterIntent getIntent(Context context, String path, Map<String, String> params, Object data) {
        if (!path.equals("videoPlay")) {
            return null;
        }
        Intent intent = new Intent(context, SlidePlayActivity.class);
        // Only the exact string "1" turns a flag on. For example, "true", "0" or an absent key all
        // give 0.
        intent.putExtra(SlidePlayActivity.INTENT_DEFAULT_HORIZONTAL, "1".equals(params.get("defaultHorizontal")) ? 1 : 0);
        intent.putExtra(SlidePlayActivity.INTENT_DEFAULT_SCALE, "1".equals(params.get("defaultScale")) ? 1 : 0);
        return new BaseApplication.BaseRouter.RouterIntent(intent);
    }
}
