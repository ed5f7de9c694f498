/*
 * Boots the host application under Robolectric against a local server, then checks the framework's
 * start-up requests, request signing, URL routing and remote upgrade configs. Every test starts
 * with Host.boot() and then polls with Host.waitFor, because the guid, time and config requests
 * finish off the test thread. The tests read server.lastParams, which holds the last query
 * parameters seen for each endpoint path. They also edit server.data, the JSON the server serves,
 * and the upgrade test takes its config back out in finally so later tests see the seed data.
 */
package com.selnevo.support.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.jalnoro.EarPro.EarProApplication;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.host.LocalServer;
import com.selnevo.support.framework.common.CommonManager;
import com.selnevo.support.framework.remote.RemoteConfig;
import com.telrevel.sapling.foundation.module.webview.WebViewActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FrameworkTest {
    /**
     * What a test finds in lastParams depends on the requests made since boot, so each test waits
     * for the endpoints it reads before looking at them.
     */
    private final LocalServer server = LocalServer.get();

    /**
     * setup() drives the activity through create, start and resume, so it becomes the foreground
     * screen that routed starts and dialogs attach to.
     */
    private WebViewActivity screen(String url) {
        Intent intent = new Intent().putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void bootsAndTakesGuidAndTimeFromTheServer() {
        assertTrue(Host.boot() instanceof EarProApplication);
        // Waits for both results because they come from separate requests that finish in no set
        // order.
        Host.waitFor(() -> !CommonManager.getInstance().guid().isEmpty()
                && server.lastParams.containsKey("time/get.json"));
        Map<String, String> sent = server.lastParams.get("guid/get.json");
        // Before the server has assigned a guid, the guid request sends the literal "unknown".
        assertEquals("unknown", sent.get("guid"));
        assertEquals(36, CommonManager.getInstance().guid().length());
        // time() is in seconds, hence the millisecond clock divided by 1000; a gap under 5 seconds
        // allows for the request's round trip.
        assertTrue(Math.abs(CommonManager.getInstance().time() - System.currentTimeMillis() / 1000) < 5);
    }

    @Test
    public void signsRequestsToSignedHostsAndLeavesBlackListedOnesAlone() {
        Host.boot();
        Host.waitFor(() -> server.lastParams.containsKey("guid/get.json")
                && server.lastParams.containsKey("config/system.json"));
        Map<String, String> signed = server.lastParams.get("guid/get.json");
        // The sign is 40 characters of upper-case letters and digits, and st travels with it.
        assertTrue(signed.get("sign").matches("[A-Z0-9]{40}"));
        assertNotNull(signed.get("st"));
        Map<String, String> black = server.lastParams.get("config/system.json");
        assertNull(black.get("sign"));
        assertNull(black.get("guid"));
        assertEquals("earpro", black.get("appId"));
    }

    @Test
    public void routesAPathToItsScreenOrReportsNoMatch() {
        Host.boot();
        WebViewActivity from = screen("about:blank");
        assertTrue(from.startActivity("https://help.example/page?a=1"));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://help.example/page?a=1", next.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        // The WebView is the second child of root_layout; its last loaded URL shows that the url
        // extra reached the page.
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(com.telrevel.sapling.foundation.R.id.root_layout)).getChildAt(1);
        assertEquals("https://help.example/page?a=1", shadowOf(web).getLastLoadedUrl());

        // When no router answers a scheme, startActivity returns false and starts nothing.
        assertFalse(from.startActivity("nothing://here"));
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void showsAnUpgradeConfigOnTheCurrentScreen() {
        String upgrade = "{\"configId\":1,\"type\":\"upgrade\",\"version\":1,\"resources\":{\"level\":2,"
                + "\"appVersion\":\"1.1.0\",\"url\":\"https://get.example/earpro.apk\",\"desc\":\"修复了若干问题\"}}";
        Application app = Host.boot();
        // Gives the upgrade dialog a current screen to show on.
        screen("about:blank");
        server.data.getAsJsonArray("configs").add(new JsonParser().parse(upgrade));
        try {
            RemoteConfig.getInstance().updateRemoteData(null, null);
            Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("修复了若干问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Idling the main looper runs the work the click posts; the download URL is then
            // opened with ACTION_VIEW, started through the application.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("https://get.example/earpro.apk", open.getDataString());
        } finally {
            server.data.getAsJsonArray("configs").remove(0);
        }
    }
}
