package com.selnevo.support.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;

import com.selnevo.support.framework.common.CommonManager;
import com.selnevo.support.framework.common.Env;
import com.selnevo.support.framework.manifest.MetaReader;
import com.selnevo.support.framework.network.WifiStatusManager;
import com.selnevo.support.framework.remote.AppUpdate;
import com.selnevo.support.framework.remote.RemoteConfig;
import com.selnevo.support.framework.singleton.Foreground;
import com.selnevo.support.framework.singleton.info.AppInfo;
import com.selnevo.support.framework.statistics.Statistics;
import com.squareup.otto.Bus;

import io.realm.Realm;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseApplication extends MultiDexApplication {

    /**
     * activityRouters are the custom routers for router and deep link jump
     */
    private static Set<BaseRouter> activityRouters;
    /**
     * extraData
     * if you want to transform data with intent, you can set some data through extraData
     * then get the data in target context
     */
    private static Object extraData;

    /**
     * A single shared slot: every successful start overwrites it, so the target should read it
     * before another navigation.
     */
    public static Object getExtraData() {
        return extraData;
    }

    public static void setExtraData(Object eData) {
        extraData = eData;
    }

    /**
     * get an App instance
     *
     * @param context context
     * @return BaseApp
     */
    public static BaseApplication get(Context context) {
        return (BaseApplication) context.getApplicationContext();
    }

    /**
     * get router count
     *
     * @return count;
     */
    public static int routersCount() {
        // Returns 0 when no router has ever been registered.
        return (activityRouters != null) ? activityRouters.size() : 0;
    }

    /**
     * register router
     *
     * @param router you own router for deep link and router jump
     */
    public static void registerRouter(BaseRouter router) {
        if (activityRouters == null) {
            activityRouters = new HashSet<>();
        }
        // Duplicates depend on the router's equals; without an override, only the same instance
        // counts as a duplicate.
        if (!activityRouters.contains(router)) {
            activityRouters.add(router);
        }
    }

    /**
     * find intent with activityRouters
     *
     * @param source    source context
     * @param path      path of router
     * @param eData     eData transformed into intent
     * @return Intent(if intent is Invalid return null)
     */
    private BaseRouter.RouterIntent getIntent(Context source, String path, Object eData) {
        if (path == null || path.length() == 0) {
            return null;
        }

        BaseRouter.RouterIntent routerIntent = null;

        if (activityRouters != null) {
            for (BaseRouter router : activityRouters) {
                // The first router returning non-null ends the search, even when that intent is
                // marked invalid.
                routerIntent = router.getIntent(source, path, Uri.parse(path), eData);
                if (routerIntent != null) {
                    break;
                }
            }
        }

        // The hook runs only when no router matched; an invalid match is turned into null without
        // calling it.
        if (routerIntent == null) {
            getIntentIsNull();
        } else if (routerIntent.isInvalid) {
            routerIntent = null;
        }

        return routerIntent;
    }

    /**
     * Does nothing here; subclasses may override it to react to an unmatched path.
     */
    public void getIntentIsNull() {
    }

    /**
     * startActivity for result with fragment
     *
     * @param context     context
     * @param path        path|uri of activityRouters
     * @param extraData   rawExtraData
     * @param requestCode requestCode
     * @return if start activity success (the intent is valid)
     */
    public boolean startActivityForResult(Fragment context, String path, Object extraData, int requestCode) {
        BaseRouter.RouterIntent intent = getIntent(context.getContext(), path, extraData);

        if (intent != null) {
            // Data supplied by the router takes precedence over the caller's data.
            if (intent.extraData != null) {
                BaseApplication.setExtraData(intent.extraData);
            } else {
                BaseApplication.setExtraData(extraData);
            }
            context.startActivityForResult(intent.intent, requestCode);
            // An animation is applied only when both ids are non-zero; a single one is ignored.
            if (intent.enterAnimation != 0 && intent.exitAnimation != 0) {
                context.getActivity().overridePendingTransition(intent.enterAnimation, intent.exitAnimation);
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * startActivity with fragment
     *
     * @param context   context
     * @param path      path|uri of activityRouters
     * @param rawData   raw data
     * @return if start activity success (the intent is valid)
     */
    public boolean startActivity(Fragment context, String path, Object rawData) {
        BaseRouter.RouterIntent intent = getIntent(context.getContext(), path, rawData);

        if (intent != null) {
            if (intent.extraData != null) {
                BaseApplication.setExtraData(intent.extraData);
            } else {
                BaseApplication.setExtraData(rawData);
            }
            context.startActivity(intent.intent);
            if (intent.enterAnimation != 0 && intent.exitAnimation != 0) {
                context.getActivity().overridePendingTransition(intent.enterAnimation, intent.exitAnimation);
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * startActivity for result
     *
     * @param context     context
     * @param path        path|uri of activityRouters
     * @param extraData   rawExtraData
     * @param requestCode requestCode
     * @return if start activity success (the intent is valid)
     */
    public boolean startActivityForResult(Context context, String path, Object extraData, int requestCode) {
        // A non-Activity context returns false without querying the routers or touching extraData.
        if (context instanceof Activity) {
            BaseRouter.RouterIntent intent = getIntent(context, path, extraData);
            if (intent != null) {
                if (intent.extraData != null) {
                    BaseApplication.setExtraData(intent.extraData);
                } else {
                    BaseApplication.setExtraData(extraData);
                }
                ((Activity) context).startActivityForResult(intent.intent, requestCode);
                if (intent.enterAnimation != 0 && intent.exitAnimation != 0) {
                    ((Activity) context).overridePendingTransition(intent.enterAnimation, intent.exitAnimation);
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * startActivity
     *
     * @param context   context
     * @param path      path|uri of activityRouters
     * @param rawData   raw data
     * @return if start activity success (the intent is valid)
     */
    public boolean startActivity(Context context, String path, Object rawData) {
        BaseRouter.RouterIntent intent = getIntent(context, path, rawData);

        if (intent != null) {
            if (intent.extraData != null) {
                BaseApplication.setExtraData(intent.extraData);
            } else {
                BaseApplication.setExtraData(rawData);
            }
            context.startActivity(intent.intent);
            // Applies the animation only when both ids are set and the context is an Activity.
            if (intent.enterAnimation != 0 && intent.exitAnimation != 0 && context instanceof Activity) {
                ((Activity) context).overridePendingTransition(intent.enterAnimation, intent.exitAnimation);
            }
        } else {
            return false;
        }

        return true;
    }


    private Bus mainBus;

    public Bus getMainBus() {
        return mainBus;
    }

    /**
     * initFramework
     */
    public void initFramework() {
        // init MetaReader
        MetaReader.getInstance().init(getApplicationContext());
        // init WifiStatusManager
        WifiStatusManager.getInstance().init(getApplicationContext(), new Handler(getMainLooper()));

        // info
        AppInfo.getInstance().init(getApplicationContext());
        // initialize CommonManager
        CommonManager.getInstance().init(getApplicationContext());

        // remoteConfig
        RemoteConfig.getInstance().init();

        // statistics
        Statistics.getInstance(Env.appName);

        // Foreground
        Foreground.init(this);
    }

    public void startUpdateMonitor() {
        AppUpdate.enableAutoCheck(this);
    }

    /**
     * Env fields are assigned before anything else, and appId or appName replaces the Env value
     * only when non-null.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // set Env developing
        Env.developing = developing();
        if (appId() != null) {
            Env.appId = appId();
        }
        if (appName() != null) {
            Env.appName = appName();
        }

        // Created in onCreate, so getMainBus returns null before then.
        mainBus = new Bus();

        // install MultiDex
        MultiDex.install(this);

        // init realm
        Realm.init(this);

        // Automatic update checks start on every launch; subclasses can override
        // startUpdateMonitor to change this.
        startUpdateMonitor();
    }

    /* abstract methods */
    public abstract boolean developing();

    public abstract String appId();

    public abstract String appName();

    /**
     * custom intent mode
     * use when you want to add funcs like router and deep linking
     */
    public abstract static class BaseRouter {

        /**
         * getIntent
         *
         * @param activity from activity
         * @param router   router
         * @param uri      uri
         * @param eData    raw extraData, you can transform some data through extraData and get in target context
         * @return routerIntent ( if the activityRouters don't match the router, return null)
         */
        public abstract RouterIntent getIntent(Context activity, String router, Uri uri, Object eData);

        public static class RouterIntent {
            /**
             * transform intent
             */
            public Intent intent;
            /**
             * if you want to transform data with intent, you can set some data through extraData
             * then get the data in target context
             */
            public Object extraData;
            /**
             * animation for intent
             */
            public int enterAnimation = 0;
            public int exitAnimation = 0;
            /**
             * if isInValid is set as true
             * the intent will return null instead of intent
             */
            private boolean isInvalid;

            public RouterIntent(@NonNull Intent intent) {
                this.intent = intent;
            }

            public RouterIntent(@NonNull Intent intent, int enterAnim, int exitAnim) {
                this.intent = intent;
                this.enterAnimation = enterAnim;
                this.exitAnimation = exitAnim;
            }

            public RouterIntent invalid() {
                isInvalid = true;
                return this;
            }
        }
    }

}
