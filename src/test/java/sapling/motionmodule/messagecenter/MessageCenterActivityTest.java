/*
 * Tests the message center list against the local server's "feed" data, which holds notices of
 * three kinds: a check-list with two answer buttons, one with content only, and a text notice with
 * a detail button. The tests add notices, flip button states and let the server record actions, so
 * the @Before hook keeps a deep copy of the feed and the @After hook puts it back. Helpers open
 * the screen and wait for a given notice count, and they scroll a position into view before
 * reading its row.
 */
package sapling.motionmodule.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.host.LocalServer;
import com.telrevel.sapling.foundation.module.webview.WebViewActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import sapling.motionmodule.R;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MessageCenterActivityTest {
    private final LocalServer server = LocalServer.get();
    private JsonObject seed;
    private MessageCenterActivity screen;

    @Before
    public void keepSeed() {
        Host.boot();
        seed = server.data.getAsJsonObject("feed").deepCopy();
    }

    @After
    public void putSeedBack() {
        server.data.add("feed", seed);
    }

    /**
     * The notices load in the background, so the count is polled rather than read right after
     * setup.
     */
    private void open(int notices) {
        screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        Host.waitFor(() -> screen.mMotionAdapter.getItemCount() == notices);
    }

    /**
     * A RecyclerView binds rows only near the visible range, so the row is scrolled to and its
     * holder awaited before use.
     */
    private View row(int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.feedRv);
        list.scrollToPosition(position);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The buttons of the check-list notice n3, as the server keeps them. */
    private JsonArray buttons() {
        JsonArray feeds = server.data.getAsJsonObject("feed").getAsJsonArray("feeds");
        return feeds.get(feeds.size() - 1).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("buttonList");
    }

    @Test
    public void showsNoticesOfTheThreeTypesAndATextNoticeOpensItsPage() {
        open(3);
        assertEquals("周六的视唱课来参加吗？", text(row(0), R.id.contentTv));
        assertEquals("参加", text(row(0), R.id.tv1));
        assertEquals("请假", text(row(0), R.id.tv2));
        assertEquals("王老师批改了你的作业", text(row(1), R.id.contentTv));
        View text = row(2);
        assertEquals("EarPro 小助手", text(text, R.id.nameTv));
        assertEquals("查看详情", text(text, R.id.btnTv));

        text.findViewById(R.id.btnTv).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url("feed/file/notice.html"), page.getStringExtra("url"));
    }

    @Test
    public void sendsACheckListActionAndMarksItDoneOrShowsTheServerError() {
        open(3);
        // answered meanwhile on another phone: the server refuses and the row stays as it was
        buttons().get(1).getAsJsonObject().addProperty("checked", true);
        // With the other button already marked checked on the server, a click on the first button
        // is refused, and the server's error text is shown as a toast.
        row(0).findViewById(R.id.tv1).performClick();
        Host.waitFor(() -> "已经回复过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("参加", text(row(0), R.id.tv1));
        assertEquals(1.0f, row(0).findViewById(R.id.tv1).getAlpha(), 0);

        buttons().get(1).getAsJsonObject().addProperty("checked", false);
        row(0).findViewById(R.id.tv1).performClick();
        // Once accepted, the clicked button turns to its done label at 0.4 alpha, the other button
        // goes invisible, and the request names button index 0.
        Host.waitFor(() -> text(row(0), R.id.tv1).equals("已参加"));
        assertEquals(0.4f, row(0).findViewById(R.id.tv1).getAlpha(), 0);
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.tv2).getVisibility());
        assertEquals("0", server.lastParams.get("feed/action.json").get("buttonIndex"));
        assertEquals(true, buttons().get(0).getAsJsonObject().get("checked").getAsBoolean());
    }

    @Test
    public void loadsTheNextPageAtTheEndOfTheListAndStopsAfterTheLast() {
        JsonArray feeds = server.data.getAsJsonObject("feed").getAsJsonArray("feeds");
        for (int i = 1; i <= 20; i++) {
            // Copies of the notice at index 11 of the seed, each older than the one before (time
            // 1400000000 − i), so they sort after the seed's notices.
            JsonObject notice = feeds.get(11).deepCopy().getAsJsonObject();
            notice.addProperty("id", "m" + i);
            notice.addProperty("time", 1400000000 - i);
            feeds.add(notice);
        }
        open(20);
        // Position 20 is the footer after the first page of 20; binding it asks for the next page.
        // That request carries the id of the last notice shown, m17, since the first page is the 3
        // seed notices plus m1 to m17.
        row(20);
        Host.waitFor(() -> screen.mMotionAdapter.getItemCount() == 23);
        assertEquals("m17", server.lastParams.get("feed/notice.json").get("feedId"));

        // the page after the last notice is empty: the footer goes and asks for nothing more
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.feedRv);
        list.scrollToPosition(23);
        // The wrapper's count equals the notice count once the footer is dropped.
        Host.waitFor(() -> screen.mLoadMoreWrapper.getItemCount() == 23);
        Map<String, String> last = server.lastParams.get("feed/notice.json");
        row(22);
        // The same map instance means no notice request was made after the last page.
        assertSame(last, server.lastParams.get("feed/notice.json"));
    }
}
