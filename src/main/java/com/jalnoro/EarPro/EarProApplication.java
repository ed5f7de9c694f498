/*
 * Sets up the process once at start. It publishes itself in mApp, then initializes the framework
 * and Fresco, and registers the routers for the web view, tuner, search, player, account and mine
 * modules. It also configures the account manager with the app's logos, starts action logging and
 * foreground tracking, and initializes the settings and sound utilities. Search is configured
 * before its router is registered. The account manager is initialized before the log listener,
 * because that listener reads the current user from it.
 */
package com.jalnoro.EarPro;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jalnoro.EarPro.mine.router.MineRouter;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.SoundUtil;
import com.selnevo.leappplayer.router.PlayRouter;
import com.selnevo.logsdk.ActionLogGeneration;
import com.selnevo.logsdk.LogManager;
import com.selnevo.searchbutton.SearchConfig;
import com.selnevo.searchbutton.router.SearchRouter;
import com.selnevo.support.framework.common.CommonManager;
import com.selnevo.support.framework.singleton.Foreground;
import com.selnevo.support.tuner.TunerRouter;
import com.telrevel.account.AccountManager;
import com.telrevel.account.model.User;
import com.telrevel.account.module.router.AccountRouter;
import com.telrevel.sapling.foundation.base.SaplingBaseApplication;
import com.telrevel.sapling.foundation.module.router.WebViewRouter;

public class EarProApplication extends SaplingBaseApplication {
    public static EarProApplication mApp;

    @Override
    public void onCreate() {
        // Set before super.onCreate, so any code that reaches mApp during the base class's startup
        // finds it already set.
        mApp = this;
        super.onCreate();
        initFramework();
        Fresco.initialize(this);
        registerRouter(new WebViewRouter());
        registerRouter(new TunerRouter());
        // Receives developing(), which is fixed to false below.
        SearchConfig.init(this, developing());
        registerRouter(new SearchRouter());
        registerRouter(new PlayRouter());
        AccountManager.getInstance().init(this, null);
        AccountManager.getInstance().setLogoImageResId(R.mipmap.logo);
        AccountManager.getInstance().setBottomLogoImageResId(R.mipmap.logo_bottom);
        registerRouter(new AccountRouter());
        registerRouter(new MineRouter());
        // The log manager asks this listener for two ids. One is the signed-in user's id, or null
        // when no one is signed in; the other is the device guid.
        LogManager.getInstance().init(this, new LogManager.LogManagerListener() {
            @Override
            public String getLeappId() {
                User user = AccountManager.getInstance().currentUser(User.class);
                return user == null ? null : user.getUserId();
            }

            @Override
            public String getGuid() {
                return CommonManager.getInstance().guid();
            }
        });
        // Each activation is logged with the last leave time, and each stay is logged with its
        // start time and duration; the other arguments are not used.
        Foreground.get().setForegroundListener(new Foreground.ForegroundListener() {
            @Override
            public void activate(String start_time, String last_leave_time) {
                ActionLogGeneration.newInstance().logActivate(last_leave_time);
            }

            @Override
            public void staytrack(String start_time, String end_time, String duration) {
                ActionLogGeneration.newInstance().logLeave(start_time, duration);
            }
        });
        // Called before any screen starts, because code such as Music.isHit reads settings through
        // SettingUtil's static methods.
        SettingUtil.init(this);
        SoundUtil.init(this);
    }

    /**
     * Always false; the same value configures search above.
     */
    @Override
    public boolean developing() {
        return false;
    }

    @Override
    public String appId() {
        return "earpro";
    }

    @Override
    public String appName() {
        return "EarPro";
    }
}
