/*
 * Hosts the discover panel fragment in a bare base activity and checks its clicks and its banner
 * visibility. The tuner row is checked through the Routes recorder, and the banner through the
 * started WebViewActivity and its url extra. The last test swaps the static Env.appId and puts it
 * back in finally, so other tests keep the original value.
 */
package sapling.motionmodule.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalnoro.EarPro.host.Host;
import com.selnevo.support.framework.common.Env;
import com.telrevel.sapling.foundation.base.SaplingBaseActivity;
import com.telrevel.sapling.foundation.module.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import sapling.motionmodule.R;
import sapling.motionmodule.Routes;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DiscoverProxyFragmentTest {

    /**
     * commitNow attaches the panel synchronously, so its view exists when this method returns.
     */
    private SaplingBaseActivity host(DiscoverProxyFragment panel) {
        SaplingBaseActivity host = Robolectric.buildActivity(SaplingBaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(com.telrevel.sapling.foundation.R.id.root_layout, panel).commitNow();
        return host;
    }

    @Test
    public void theTunerRowAsksForTheTunerAndTheBannerOpensTheHelpPage() {
        Host.boot();
        Routes.record();
        DiscoverProxyFragment panel = new DiscoverProxyFragment();
        SaplingBaseActivity host = host(panel);
        panel.getView().findViewById(R.id.tiaoyinqiTV).performClick();
        // This may be null when no router answers; because of the short-circuit, the assertion
        // reads it only when the recorder did not see the path.
        Intent tuner = shadowOf(host).getNextStartedActivity();
        // with no tuner router in the build the path reaches the routers unanswered
        assertTrue(Routes.asked.contains("sapling://tuner")
                || tuner.getComponent().getClassName().endsWith(".TunerActivity"));

        panel.getView().findViewById(R.id.topImage).performClick();
        Intent help = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://m.vendor.example/app/ipp/v2/novice-explain.html", help.getStringExtra("url"));
    }

    @Test
    public void hidesTheBannerForApp2() {
        Host.boot();
        String appId = Env.appId;
        // The banner is hidden for app id "2"; the id is set before the panel is hosted.
        Env.appId = "2";
        try {
            DiscoverProxyFragment panel = new DiscoverProxyFragment();
            host(panel);
            assertEquals(View.GONE, panel.getView().findViewById(R.id.topImage).getVisibility());
        } finally {
            Env.appId = appId;
        }
    }
}
