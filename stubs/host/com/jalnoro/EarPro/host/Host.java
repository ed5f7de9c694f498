/*
 * The phone's side of a run under Robolectric: starts the local server, points the app at it
 * (an interceptor added through RetrofitBuilder) and boots the Application named in the manifest.
 * The test classes that use it load the Application lazily, so the interceptor is in place first.
 */
package com.jalnoro.EarPro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.selnevo.support.framework.common.CommonManager;
import com.selnevo.support.framework.http.RetrofitBuilder;
import com.selnevo.support.ui.base.ActivityManager;
import com.ypy.eventbus.EventBus;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

public class Host {
    private static boolean redirected;
    private static Application booted;

    public static Application boot() {
        if (!redirected) {
            // a JVM has no native library folder for SoLoader to scan (Fresco asks it at start)
            SoLoader.setInTestMode();
            // Retrofit tells a phone by this name, and on a phone hands replies to the main thread
            System.setProperty("java.vm.name", "Dalvik");
            RetrofitBuilder.getInstance().addInterceptor(LocalServer.get().redirect());
            // the phone's setting that points the Qiniu SDK's uploads at the server
            System.setProperty("qiniu.upHost", LocalServer.get().url("qiniu/").substring("http://".length()));
            redirected = true;
        }
        // the phone's media player, which Robolectric resets after each test
        VideoEndpoints.openMedia(LocalServer.get());
        Application app = RuntimeEnvironment.getApplication();
        if (app != booted) {
            // a new start of the app: the screens and the playback an earlier one left went with
            // its process
            for (Activity left; (left = ActivityManager.getAppManager().currentActivity()) != null; ) {
                EventBus.getDefault().unregister(left);
                ActivityManager.getAppManager().removeActivity(left);
            }
            PlayThreadController.stopPlay();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof PlayThread) {
                    try {
                        thread.join(5000);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            booted = app;
        }
        // On a phone the main thread runs on; here its queue ends with each test, and a guid reply
        // lost that way would leave the next test's boot waiting for a request still "in flight".
        waitFor(() -> !CommonManager.getInstance().guid().isEmpty());
        return app;
    }

    /** Runs the main looper until the condition holds (background work included), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
