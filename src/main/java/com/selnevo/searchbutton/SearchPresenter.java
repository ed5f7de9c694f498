/*
 * Builds three grid adapters for hot search words, hot users and search history, and posts them
 * together in one SearchAdapterEvent on the main bus so a view can attach them. The adapters do
 * not copy data: each getList reads the presenter's current list field, so a refresh works by
 * assigning a new list and then calling notifyDataSetChanged. onResume fetches hot words from
 * SearchManager and reloads history from HistoryManager. Clicks on suggestion items arrive as
 * SearchSuggestClickedEvent and are turned into a GoSearchEvent for the chosen text.
 */
package com.selnevo.searchbutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevo.searchbutton.event.GoSearchEvent;
import com.selnevo.searchbutton.event.SearchAdapterEvent;
import com.selnevo.searchbutton.event.SearchSuggestClickedEvent;
import com.selnevo.searchbutton.event.UpdateHistoryEvent;
import com.selnevo.searchbutton.helper.HistoryManager;
import com.selnevo.searchbutton.model.HotWords;
import com.selnevo.searchbutton.model.SearchManager;
import com.selnevo.support.framework.http.NetworkUtils;
import com.selnevo.support.ui.base.BasePresenter;
import com.selnevo.support.ui.base.BaseView;
import com.squareup.otto.Subscribe;

import java.util.List;

public class SearchPresenter extends BasePresenter {

    private BaseAdapter searchAdpater;
    private BaseAdapter historyAdapter;
    private List<String> hotWords;
    private List<String> history;

    private List<String> hotUsers;

    private BaseAdapter userAdapter;
    public SearchPresenter(final BaseView view, final View searchText1, final View searchItems1,
                           final View searchText2, final View searchItems2) {
        super(view);
        final SearchAdapterEvent event = new SearchAdapterEvent();
        searchAdpater = new GridAdapter() {
            @Override
            protected Context getContext() {
                return view.getViewContext();
            }

            // getList is called from getCount and getView, so the hot-word header and grid become
            // visible during the first layout with a non-empty list, and nothing here hides them
            // again.
            @Override
            protected List<String> getList() {
                if (hotWords != null && hotWords.size() > 0) {
                    searchText1.setVisibility(View.VISIBLE);
                    searchItems1.setVisibility(View.VISIBLE);
                }
                return hotWords;
            }

            @Override
            protected int maxItemNum() {
                // The cap follows the list size, so all hot words are shown: a list of 20 gives a
                // cap of 20 and 20 cells. The value 12 only applies while the list is null, when
                // getCount already returns 0.
                return hotWords != null ? hotWords.size() : 12;
            }
        };
        event.setSearchAdapter(searchAdpater);

        userAdapter = new GridAdapter() {

            @Override
            protected Context getContext() {
                return view.getViewContext();
            }

            @Override
            protected List<String> getList() {
                if (hotUsers != null && hotUsers.size() > 0) {
                }
                return hotUsers;
            }

            @Override
            protected int maxItemNum() {
                return 6;
            }
        };
        event.setUserAdapter(userAdapter);

        historyAdapter = new GridAdapter() {
            @Override
            protected Context getContext() {
                return view.getViewContext();
            }

            @Override
            protected List<String> getList() {
                return history;
            }

            @Override
            protected int maxItemNum() {
                return 9;
            }
        };
        event.setHistoryAdapter(historyAdapter);
        // All three setters run before the post, so a subscriber gets every adapter in a single
        // event; the suggest adapter is never set here and reads as null.
        getMainBus().post(event);

    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // The network call is asynchronous, so the hot-word grid fills later in onReceiveData,
        // while history is loaded straight away below.
        queryHotList();
        // updateHistory never reads its event, so passing null reuses the bus subscriber as a
        // plain reload.
        updateHistory(null);
    }

    private void queryHotList() {

        SearchManager.getInstance().getHotList(new NetworkUtils.DataListener<HotWords>() {
            @Override
            public void onFailure(String error) {
                // On failure the error text is shown as a toast and the previous hotWords stay in
                // place.
                toast(error);
            }

            @Override
            public void onReceiveData(HotWords hotWordListNetwork) {
                List<String> hotWordList = hotWordListNetwork.getHotWordList();
                // A null or empty list from the server leaves hotWords unchanged, because the loop
                // body only runs when there is at least one entry.
                if (hotWordList != null) {
                    for (int i = 0; i < hotWordList.size(); i++) {
                            if (hotWords == null) {
                                hotWords = hotWordList;
                            } else if (hotWordList != null) {
                                hotWords = hotWordList;
                            }
                            if (searchAdpater != null) {
                                searchAdpater.notifyDataSetChanged();
                            }
                    }
                }
            }
        });
    }

    @Subscribe
    public void updateHistory(UpdateHistoryEvent event) {
        history = HistoryManager.getInstance().getHistory();
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void goSearch(SearchSuggestClickedEvent event) {
        String query = null;
        boolean searchUser = false;
        int position = event.getPosition();
        // Type 1 picks from hot words, 2 from hot users and 3 from history, with position used as
        // the index. An unknown type or an index past the end leaves query null, so nothing is
        // posted. For example, type 3 at position 4 with a history of 3 entries posts nothing.
        if (event.getType() == 1 && hotWords != null && position < hotWords.size()) {
            query = hotWords.get(position);
        } else if (event.getType() == 2 && hotUsers != null && position < hotUsers.size()) {
            query = hotUsers.get(position);
        } else if (event.getType() == 3 && history != null && position < history.size()) {
            query = history.get(position);
        }
        if (query != null) {
            // searchUser stays false for every type, and "click" is passed as the query parameter
            // type.
            getMainBus().post(new GoSearchEvent(query, searchUser, "click"));
        }
    }

    /**
     * Text-only grid adapter; subclasses supply the list, the inflation context and the row cap.
     */
    private static abstract class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int count = getList() == null ? 0 : getList().size();
            // A negative cap means no limit. Otherwise the count is clipped, so a history of 15
            // entries with a cap of 9 shows 9 cells.
            if (maxItemNum() >= 0 && count > maxItemNum()) {
                count = maxItemNum();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = createGridItemView(getContext());
            }
            // The tag holds the TextView found when the cell was inflated, so recycled cells skip
            // findViewById.
            TextView textView = (TextView) convertView.getTag();
            // The bounds check guards against a list that has shrunk since getCount was last read.
            if (textView != null && position < getList().size()) {
                    textView.setText(getList().get(position));
            }
            return convertView;
        }

        private static View createGridItemView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.grid_item_button, null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            view.setTag(textView);
            return view;
        }

        protected abstract int maxItemNum();

        protected abstract List<String> getList();

        protected abstract Context getContext();

    }

}
