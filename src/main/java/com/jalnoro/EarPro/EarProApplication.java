package com.jalnoro.EarPro;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.SoundUtil;
import com.telrevel.sapling.foundation.base.SaplingBaseApplication;
import com.telrevel.sapling.foundation.module.router.WebViewRouter;

public class EarProApplication extends SaplingBaseApplication {
    public static EarProApplication mApp;

    @Override
    public void onCreate() {
        mApp = this;
        super.onCreate();
        initFramework();
        Fresco.initialize(this);
        registerRouter(new WebViewRouter());
        SettingUtil.init(this);
        SoundUtil.init(this);
    }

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
