/*
 * Checks that the logging code uploads action and show logs to the local server's log stores. Logs
 * leave the device asynchronously, so the tests find them by polling the server's stored rows.
 * While polling, they send unrelated events to push uploads out. Values carry a random id per test
 * instance, so rows left by earlier tests or runs never match.
 */
package com.selnevo.logsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.host.LocalServer;
import com.selnevo.logsdk.entity.ShowLogOfFianlSend;
import com.selnevo.logsdk.entity.ShowLogOfOriginData;
import com.selnevo.support.framework.common.CommonManager;
import com.telrevel.sapling.foundation.module.webview.WebViewActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LogTest {
    private final LocalServer server = LocalServer.get();
    /**
     * The server's rows for each log store, keyed by store name; the lookups and the retry test's
     * swap both lock on it.
     */
    private final JsonObject logstores = server.data.getAsJsonObject("logstores");
    /**
     * Makes ids and words unique to this test instance.
     */
    private final String run = UUID.randomUUID().toString();

    private JsonObject stored(String logstore, Predicate<JsonObject> wanted) {
        synchronized (logstores) {
            JsonArray logs = logstores.getAsJsonArray(logstore);
            // Walks from the newest row backwards and returns the first match; a missing store
            // yields null.
            for (int i = logs == null ? -1 : logs.size() - 1; i >= 0; i--) {
                if (wanted.test(logs.get(i).getAsJsonObject())) {
                    return logs.get(i).getAsJsonObject();
                }
            }
            return null;
        }
    }

    /**
     * Statistics posts a topic's rows once its last post is over a minute old or 100 rows wait, so
     * other events are logged until the wanted one is on the server.
     */
    private JsonObject uploaded(String logstore, Predicate<JsonObject> wanted, Runnable other) throws Exception {
        // Up to 300 polls 20 ms apart, about six seconds plus the time spent in other.
        for (int i = 0; i < 300; i++) {
            JsonObject log = stored(logstore, wanted);
            if (log != null) {
                return log;
            }
            other.run();
            Thread.sleep(20);
        }
        throw new AssertionError("not uploaded to " + logstore);
    }

    private static Predicate<JsonObject> has(String key, String value) {
        // Requires the key to exist and its value, read as a string, to equal value exactly.
        return log -> log.has(key) && log.get(key).getAsString().equals(value);
    }

    private void click() {
        // An unrelated click from the page other, used only to add rows that bring an upload
        // closer.
        ActionLogGeneration.newInstance("other", null).logClickSearch();
    }

    @Test
    public void uploadsTheStayAndTheReturnOfTheApp() throws Exception {
        Host.boot();
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "about:blank")).setup();
        // Pausing the page starts the leave record; a second of looper time passes before resume
        // logs the return.
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.resume();

        // Matches on both action and page, so leaves from other activities are skipped.
        JsonObject leave = uploaded("amaze", has("action", "leave").and(has("from", "WebViewActivity")), this::click);
        // start and duration are plain integers, and date below is eight digits.
        assertTrue(leave.get("duration").getAsString().matches("\\d+"));
        assertTrue(leave.get("start").getAsString().matches("\\d+"));
        assertEquals("android", leave.get("platform").getAsString());
        assertEquals("earpro", leave.get("app_id").getAsString());
        assertTrue(leave.get("date").getAsString().matches("\\d{8}"));
        assertTrue(leave.has("net_env"));
        JsonObject activate = uploaded("amaze", has("action", "activate").and(has("from", "WebViewActivity")), this::click);
        assertTrue(activate.get("lastLeaveTime").getAsString().matches("\\d+"));
        // The guid in the row is the one the common manager hands out.
        assertEquals(CommonManager.getInstance().guid(), activate.get("guid").getAsString());
    }

    @Test
    public void keepsTheLogsOfAFailedUploadForTheNextTry() throws Exception {
        Host.boot();
        JsonElement amaze;
        synchronized (logstores) {
            // Takes the amaze store off the server so that uploads to it fail until it is put
            // back.
            amaze = logstores.remove("amaze");
        }
        try {
            // The row to be retried, marked with this run's id.
            ActionLogGeneration.newInstance("retry", null).logClickTag(run);
            Thread.sleep(200);
            // Drops earlier upload records so the loop waits for an attempt made after the store
            // was removed.
            server.lastParams.remove("logstores/amaze");
            for (int i = 0; i < 300 && !server.lastParams.containsKey("logstores/amaze"); i++) {
                click();
                Thread.sleep(20);
            }
            assertTrue(server.lastParams.containsKey("logstores/amaze"));
        } finally {
            synchronized (logstores) {
                logstores.add("amaze", amaze);
            }
        }
        // The row from the failed attempt reaches the restored store on a later upload.
        JsonObject kept = uploaded("amaze", has("word", run), this::click);
        assertEquals("click_tag", kept.get("action").getAsString());
        assertEquals("retry", kept.get("from").getAsString());
    }

    @Test
    public void sendsOneShowLogPerItemThatStayedAndDropsShortStays() throws Exception {
        Host.boot();
        ShowLogOfOriginData a = new ShowLogOfOriginData("lesson", "a" + run, null, null, 1f);
        ShowLogOfOriginData b = new ShowLogOfOriginData("lesson", "b" + run, null, null, 1f);
        ShowLogOfOriginData c = new ShowLogOfOriginData("lesson", "c" + run, null, null, 1f);
        ShowLogGeneration shows = new ShowLogGeneration("lessons", null);
        // Items a and b come into view together.
        shows.intoLogsRecordMap(Arrays.asList(a, b));
        Thread.sleep(400);
        // the list scrolled: the page hands over new objects for the items still in view
        shows.intoLogsRecordMap(Arrays.asList(new ShowLogOfOriginData("lesson", "a" + run, null, null, 1f), c));
        Thread.sleep(100);
        // c leaves after about 100 ms, while a stays on.
        shows.intoLogsRecordMap(Collections.singletonList(new ShowLogOfOriginData("lesson", "a" + run, null, null, 1f)));
        // An empty list ends a's stay, about 500 ms after it began.
        shows.intoLogsRecordMap(Collections.<ShowLogOfOriginData>emptyList());

        ShowLogGeneration others = new ShowLogGeneration("others", null);
        ShowLogOfFianlSend other = new ShowLogOfFianlSend(new ShowLogOfOriginData("other", "0", null, null, 0));
        // Show rows from another page push uploads to the amaze-show store.
        JsonObject shownB = uploaded("amaze-show", has("id", "b" + run), () -> others.sendLog(other));
        assertEquals("show", shownB.get("action").getAsString());
        assertEquals("lessons", shownB.get("from").getAsString());
        assertEquals("lesson", shownB.get("type").getAsString());
        assertTrue(shownB.get("duration").getAsDouble() >= 0.4);
        JsonObject shownA = uploaded("amaze-show", has("id", "a" + run), () -> others.sendLog(other));
        assertTrue(shownA.get("duration").getAsDouble() >= 0.5);
        // c stayed too briefly to be logged.
        assertNull(stored("amaze-show", has("id", "c" + run)));
    }
}
