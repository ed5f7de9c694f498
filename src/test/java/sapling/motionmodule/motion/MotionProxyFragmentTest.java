/*
 * Tests the practice feed fragment against the local server's "feed" data: paging by the id of the
 * oldest shown item, pull-to-refresh, likes, comments with replies and deletion, the no-network
 * and empty views, and the homework card's route. The tests change the served feed, so @Before
 * keeps a deep copy and @After puts it back. open() builds a new fragment for viewer u1 in a fresh
 * host activity each time. The view and row helpers look up widgets in the fragment's current
 * view, and stored reads a feed as the server now holds it.
 */
package sapling.motionmodule.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.host.LocalServer;
import com.telrevel.sapling.foundation.base.SaplingBaseActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import sapling.motionmodule.R;
import sapling.motionmodule.Routes;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MotionProxyFragmentTest {
    private final LocalServer server = LocalServer.get();
    private JsonObject seed;
    private MotionProxyFragment feed;

    @Before
    public void keepSeed() {
        Host.boot();
        seed = server.data.getAsJsonObject("feed").deepCopy();
    }

    @After
    public void putSeedBack() {
        server.data.add("feed", seed);
    }

    /** The feed as a host shows it, for the seed's viewer. */
    private void open() {
        feed = new MotionProxyFragment();
        // Set before the fragment is attached; u1 is the id the server stores on likes, and the
        // name is what the viewer's own comments show before the colon.
        feed.setUserId("u1", "小林");
        SaplingBaseActivity host = Robolectric.buildActivity(SaplingBaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(com.telrevel.sapling.foundation.R.id.root_layout, feed).commitNow();
    }

    private <T extends View> T view(int id) {
        return feed.getView().findViewById(id);
    }

    private View row(int position) {
        RecyclerView list = view(R.id.feedRv);
        list.scrollToPosition(position);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A linear search by id; failing with the id as the message names the missing feed in the test
     * report.
     */
    private JsonObject stored(String feedId) {
        for (JsonElement feed : server.data.getAsJsonObject("feed").getAsJsonArray("feeds")) {
            if (feed.getAsJsonObject().get("id").getAsString().equals(feedId)) {
                return feed.getAsJsonObject();
            }
        }
        throw new AssertionError(feedId);
    }

    @Test
    public void showsTheFirstPageLoadsTheNextAtTheEndAndRefreshes() {
        open();
        // The first page holds 10 feeds.
        Host.waitFor(() -> feed.mMotionAdapter.getItemCount() == 10);
        View newest = row(0);
        assertEquals("阿青", text(newest, R.id.nameTv));
        assertEquals("今天的练习完成", text(newest, R.id.contentTv));
        assertEquals("节拍器跟练", text(newest, R.id.homeworkNameTv));
        assertEquals("2", text(newest, R.id.likeCountTv));
        assertEquals("木木 : 节奏很稳！", text(((ViewGroup) newest.findViewById(R.id.msgContainer)).getChildAt(0), R.id.nameTv));

        // Position 10 is the footer; binding it asks for the page after feed 2, the oldest of the
        // first 10, and that page brings one more feed.
        row(10);
        Host.waitFor(() -> feed.mMotionAdapter.getItemCount() == 11);
        assertEquals("2", server.lastParams.get("feed/list.json").get("feedId"));
        // the empty page after feed 1 ends the list: the footer goes
        ((RecyclerView) view(R.id.feedRv)).scrollToPosition(11);
        Host.waitFor(() -> feed.mLoadMoreWrapper.getItemCount() == 11);
        assertEquals("1", server.lastParams.get("feed/list.json").get("feedId"));

        row(0);
        // pulled down; the header moves at once, as the main looper's clock stands still
        PtrFrameLayout pull = view(R.id.store_house_ptr_frame);
        pull.setDurationToCloseHeader(0);
        pull.autoRefresh(true, 0);
        Host.waitFor(() -> feed.mMotionAdapter.getItemCount() == 10);
        // The refresh asks again from feedId -1 and brings back 10 feeds; the wrapper counts 11
        // because the footer returns.
        assertEquals("-1", server.lastParams.get("feed/list.json").get("feedId"));
        assertEquals(11, feed.mLoadMoreWrapper.getItemCount());
    }

    @Test
    public void likesAndUnlikesWithTheCount() {
        open();
        Host.waitFor(() -> feed.mMotionAdapter.getItemCount() == 10);
        // nobody likes feed 10 yet, so the server leaves its like list out
        row(1).findViewById(R.id.likeIconIv).performClick();
        Host.waitFor(() -> text(row(1), R.id.likeCountTv).equals("1"));
        // The server keeps likes as an array of viewer ids; unliking below leaves an empty array
        // rather than removing the list.
        assertEquals("[\"u1\"]", stored("10").get("likes").toString());
        ImageView icon = row(1).findViewById(R.id.likeIconIv);
        // After a like, the icon is drawn from R.drawable.like.
        assertEquals(R.drawable.like, shadowOf(icon.getDrawable()).getCreatedFromResId());

        icon.performClick();
        Host.waitFor(() -> text(row(1), R.id.likeCountTv).equals("0"));
        assertEquals("[]", stored("10").get("likes").toString());
    }

    @Test
    public void commentsRepliesAndDeletesOwnCommentAfterConfirming() {
        open();
        Host.waitFor(() -> feed.mMotionAdapter.getItemCount() == 10);
        EditText input = view(R.id.inputEt);
        // The comment icon opens the input bar that all rows share.
        row(0).findViewById(R.id.commentIconIv).performClick();
        assertEquals(View.VISIBLE, view(R.id.commentLayout).getVisibility());
        input.setText("一起加油");
        view(R.id.sendTv).performClick();
        Host.waitFor(() -> ((ViewGroup) row(0).findViewById(R.id.msgContainer)).getChildCount() == 2);
        ViewGroup comments = row(0).findViewById(R.id.msgContainer);
        assertEquals("小林 : 一起加油", text(comments.getChildAt(1), R.id.nameTv));

        // Clicking another user's comment turns the next send into a reply to its author, who is
        // named in the hint.
        comments.getChildAt(0).performClick();
        assertEquals("回复 : 木木", input.getHint().toString());
        input.setText("谢谢");
        view(R.id.sendTv).performClick();
        Host.waitFor(() -> ((ViewGroup) row(0).findViewById(R.id.msgContainer)).getChildCount() == 3);
        comments = row(0).findViewById(R.id.msgContainer);
        assertEquals("小林 回复 木木 : 谢谢", text(comments.getChildAt(2), R.id.nameTv));
        JsonArray stored = server.data.getAsJsonObject("feed").getAsJsonArray("comments");
        // The stored reply carries, in originUid, the id of the author it answers.
        assertEquals("u3", stored.get(2).getAsJsonObject().get("originUid").getAsString());

        // A long click on the viewer's own comment opens a confirm dialog, whose confirm button
        // reuses the sendTv id.
        comments.getChildAt(1).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sendTv).performClick();
        Host.waitFor(() -> ((ViewGroup) row(0).findViewById(R.id.msgContainer)).getChildCount() == 2);
        // stored is the server's live comment array, so the deletion shows in its size; the reply
        // moves up to index 1.
        assertEquals(2, stored.size());
        assertEquals("谢谢", stored.get(1).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void showsTheNoNetworkAndEmptyViews() {
        // With no feed data, the list request fails and the no-network tip shows.
        server.data.remove("feed");
        open();
        Host.waitFor(() -> view(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals("网络不给力，请检查网络", text(feed.getView(), R.id.tip1Tv));

        // Keeping only category 2 items, which this feed does not list, produces a successful but
        // empty response.
        JsonObject noPractice = seed.deepCopy();
        JsonArray notices = new JsonArray();
        for (JsonElement item : noPractice.getAsJsonArray("feeds")) {
            if (item.getAsJsonObject().get("category").getAsInt() == 2) {
                notices.add(item);
            }
        }
        noPractice.add("feeds", notices);
        server.data.add("feed", noPractice);
        open();
        Host.waitFor(() -> view(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals("暂无动态", text(feed.getView(), R.id.tip1Tv));
        server.data.add("feed", seed.deepCopy());
        // Tapping the empty view loads again, this time from the full seed.
        view(R.id.emptyView).performClick();
        Host.waitFor(() -> feed.mMotionAdapter.getItemCount() == 10);
        assertEquals(View.GONE, view(R.id.emptyView).getVisibility());
    }

    @Test
    public void theHomeworkCardOfAFeedWithoutTitleOrPosterAsksForItsPage() {
        Routes.record();
        open();
        Host.waitFor(() -> feed.mMotionAdapter.getItemCount() == 10);
        row(1).findViewById(R.id.homeWorkLayout).performClick();
        // A feed with no homework title or poster still asks for the homework route, with id 110
        // and empty title and image parameters.
        assertTrue(Routes.asked.contains("sapling://homework?id=110&title=&image="));
    }
}
