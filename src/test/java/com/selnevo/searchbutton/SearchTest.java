/*
 * Drives the search screen against the local server. It covers opening the screen by its route,
 * the hot words, searching with the Enter key, paging with a footer row, highlighting and the
 * history grid. The search and results helpers are public and static because the video player test
 * uses them to reach a result. Most checks wait through Host.waitFor for the server's answer to
 * show on screen.
 */
package com.selnevo.searchbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.host.LocalServer;
import com.selnevo.searchbutton.helper.HistoryManager;
import com.selnevo.searchbutton.utils.StringUtils;
import com.selnevo.support.framework.BaseApplication;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SearchTest {
    private SearchActivity open(Application app) {
        // A plain activity to start from; the route below starts the search screen from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The application resolves the route and starts an activity from this one; the intent it
        // started then builds the search screen.
        assertTrue(BaseApplication.get(app).startActivity(from, "leapp://go-search", null));
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        GridView hot = (GridView) screen.findViewById(R.id.searchitems);
        // The hot-word grid becomes visible once its words have loaded.
        Host.waitFor(() -> hot.getVisibility() == View.VISIBLE);
        return screen;
    }

    public static void search(Activity screen, String word) {
        EditText text = (EditText) screen.findViewById(R.id.searchtext);
        text.setText(word);
        // Sends both the down and the up of Enter, as a key press from a keyboard arrives.
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The result list once it holds that many rows, the footer included. */
    public static RecyclerView results(Activity screen, int rows) {
        // Waits until the list exists, has an adapter and holds exactly rows items.
        Host.waitFor(() -> {
            RecyclerView list = (RecyclerView) screen.findViewById(R.id.search_recycleview);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
        return (RecyclerView) screen.findViewById(R.id.search_recycleview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> shown(GridView grid) {
        String[] texts = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < texts.length; i++) {
            // Builds each cell through the adapter directly, so the texts are read without the
            // grid laying out.
            texts[i] = text(grid.getAdapter().getView(i, null, grid), R.id.text);
        }
        return Arrays.asList(texts);
    }

    @Test
    public void searchesOnEnterAndPagesTenAtATimeWithTheWordHighlighted() {
        SearchActivity screen = open(Host.boot());
        // The four hot words, in the order shown.
        assertEquals(Arrays.asList("练耳", "和弦", "音阶", "视唱"), shown((GridView) screen.findViewById(R.id.searchitems)));

        search(screen, "练耳");
        // Ten results plus the footer.
        RecyclerView list = results(screen, 11);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.searchresult).getVisibility());
        // Pages are requested ten at a time.
        assertEquals("10", LocalServer.get().lastParams.get("search/videoList.json").get("size"));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("练耳入门：纯八度与纯五度", text(first, R.id.video_title));
        assertEquals("00:12", text(first, R.id.duration));
        Spanned title = (Spanned) ((TextView) first.findViewById(R.id.video_title)).getText();
        ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // The searched word is the two characters at the start of the title, so the single mark
        // ends at 2.
        assertEquals(2, title.getSpanEnd(marks[0]));

        // the list's end comes into view: the next page, then the end of the results
        list.scrollToPosition(10);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(12) != null
                && text(list.findViewHolderForAdapterPosition(12).itemView, R.id.load_more_text).equals(screen.getString(R.string.no_more)));
        // The latest request started at offset 12, past the twelve results already shown, and the
        // footer then reads no_more.
        assertEquals("12", LocalServer.get().lastParams.get("search/videoList.json").get("offset"));
    }

    @Test
    public void chipsSearchAgainAndTheHistoryClearsAfterConfirmation() {
        SearchActivity screen = open(Host.boot());
        GridView hot = (GridView) screen.findViewById(R.id.searchitems);
        GridView history = (GridView) screen.findViewById(R.id.historyitems);
        EditText text = (EditText) screen.findViewById(R.id.searchtext);

        // The clear button asks first; only the positive button empties the history.
        screen.findViewById(R.id.cleartext).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> history.getAdapter().getCount() == 0);

        // Tapping hot word 1 puts it in the box and searches: four results plus the footer.
        hot.performItemClick(null, 1, 0);
        RecyclerView list = results(screen, 5);
        assertEquals("和弦", text.getText().toString());

        search(screen, "小号");
        // Only the footer remains, and a toast says nothing was found.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Host.waitFor(() -> screen.getString(R.string.no_search_result).equals(ShadowToast.getTextOfLatestToast()));
        // Both words are kept, oldest first, even the one that found nothing.
        assertEquals(Arrays.asList("和弦", "小号"), shown(history));

        // Tapping history entry 0 searches that word again.
        history.performItemClick(null, 0, 0);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("和弦", text.getText().toString());

        search(screen, "a");
        // A one-letter word is refused with a toast.
        assertEquals(screen.getString(R.string.search_too_short), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyKeepsTheLastTwentySearchesOldestFirstAndStaysCleared() {
        Host.boot();
        HistoryManager history = HistoryManager.getInstance();
        history.removeHistory();
        for (int i = 1; i <= 21; i++) {
            history.addHistory("q" + i);
        }
        // Repeating the newest word adds no entry. With 21 distinct words the first, q1, is
        // dropped, leaving q2 to q21. Had the repeat counted, q2 would be dropped as well and q3
        // would come first.
        history.addHistory("q21");
        List<String> kept = history.getHistory();
        assertEquals(20, kept.size());
        assertEquals("q2", kept.get(0));
        assertEquals("q21", kept.get(19));

        // After clearing, nothing old comes back with the next add.
        history.removeHistory();
        history.addHistory("q22");
        assertEquals(Arrays.asList("q22"), history.getHistory());
    }

    @Test
    public void highlightsTheFirstMatchOfTheWordWhateverItsCase() {
        Application app = Host.boot();
        // The word is in upper case, and the text holds it twice in different cases.
        Spanned text = StringUtils.getTextWithHighlight(app, "Sight Singing: sight", "SIGHT");
        ForegroundColorSpan[] marks = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // Only the first match, from 0 to 5, is marked, in the default classic colour.
        assertEquals(0, text.getSpanStart(marks[0]));
        assertEquals(5, text.getSpanEnd(marks[0]));
        assertEquals(ContextCompat.getColor(app, R.color.color_default_classic), marks[0].getForegroundColor());

        // Text with no match gets no marks, and null text returns null.
        Spanned none = StringUtils.getTextWithHighlight(app, "练耳：三全音", "和弦");
        assertEquals(0, none.getSpans(0, none.length(), ForegroundColorSpan.class).length);
        assertNull(StringUtils.getTextWithHighlight(app, null, "和弦"));
    }
}
