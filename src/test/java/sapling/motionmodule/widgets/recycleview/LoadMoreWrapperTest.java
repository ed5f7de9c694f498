/*
 * Checks how LoadMoreWrapper counts its rows and when it calls its load-more listener. The inner
 * adapter's row count follows the items list. The test then shows the wrapper's last row and
 * counts how many times the listener fires. It runs through three stages: with items, after
 * cancelLoadMore, and after the data changes.
 */
package sapling.motionmodule.widgets.recycleview;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoro.EarPro.host.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import sapling.motionmodule.R;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoadMoreWrapperTest {
    private final List<String> items = new ArrayList<>();
    /**
     * Counts how many times the load-more listener is called.
     */
    private int asked;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Read live from items, so each items.add or remove changes the wrapper's count
            // without any notify call.
            return items.size();
        }
    };

    /** Shows the wrapper's last row, as scrolling to the end does. */
    private void showLastRow(LoadMoreWrapper wrapper) {
        // The wrapper's own view type for the last position decides whether a footer or an inner
        // item is created and bound.
        int last = wrapper.getItemCount() - 1;
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        wrapper.onBindViewHolder(wrapper.onCreateViewHolder(parent, wrapper.getItemViewType(last)), last);
    }

    @Test
    public void asksForMoreOnlyFromAFooterAfterItemsUntilCancelledOrRefreshed() {
        // Boots the app before any layout is inflated from the wrapper.
        Host.boot();
        LoadMoreWrapper wrapper = new LoadMoreWrapper(inner);
        wrapper.setLoadMoreView(R.layout.loading_view);
        wrapper.setOnLoadMoreListener(() -> asked++);
        // With no items, there is no footer row either.
        assertEquals(0, wrapper.getItemCount());

        items.add("a");
        items.add("b");
        // Two items plus one footer row: 2 + 1 = 3.
        assertEquals(3, wrapper.getItemCount());
        // Binds position 2, the footer, which should call the listener once.
        showLastRow(wrapper);
        assertEquals(1, asked);

        wrapper.cancelLoadMore();
        // After cancelling, the footer is gone, so the last row is item "b" and binding it asks
        // for nothing.
        assertEquals(2, wrapper.getItemCount());
        showLastRow(wrapper);
        assertEquals(1, asked);

        items.remove(1);
        // One item now counts as 2 rows, so a data change after cancelling brings the footer row
        // back.
        assertEquals(2, wrapper.getItemCount());
    }
}
