/*
 * Drives a paged video search result list. It requests pages of 10 from SearchManager, appends
 * them to searchVideoList, and exposes a RecyclerView adapter that shows each video plus one
 * trailing footer row. The adapter is posted on the main bus in a SearchActivityAdapterEvent for
 * the view to attach. Binding the footer requests the next page while hasMore is true and no
 * request is in flight. Bus events start a new query, continue or restart a query, or open the
 * player on a tapped item with the whole loaded list as its playlist.
 */
package com.selnevo.searchbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.selnevo.leappplayer.manager.PlayInfoManager;
import com.selnevo.leappplayer.model.VideoDisplayModel;
import com.selnevo.searchbutton.event.SearchActivityAdapterEvent;
import com.selnevo.searchbutton.event.SearchAgainEvent;
import com.selnevo.searchbutton.event.SearchEvent;
import com.selnevo.searchbutton.event.SearchItemClickedEvent;
import com.selnevo.searchbutton.model.SearchManager;
import com.selnevo.searchbutton.model.SearchVideo;
import com.selnevo.searchbutton.model.SearchVideoModel;
import com.selnevo.searchbutton.utils.StringUtils;
import com.selnevo.searchbutton.viewholder.LoadMoreViewHolder;
import com.selnevo.searchbutton.viewholder.SearchVideoViewHolder;
import com.selnevo.support.framework.http.NetworkUtils;
import com.selnevo.support.ui.base.BasePresenter;
import com.selnevo.support.ui.base.BaseView;
import com.selnevo.support.ui.utils.ResourceUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityPresenter extends BasePresenter {
    private final int TYPE_VIDEO = 0;
    private final int TYPE_LOAD_MORE = 1;
    private Context context;
    private String queryWord = null;
    private ProgressBar progressBar;
    /**
     * Shared by the adapter, the network callback and the click handler; adapter positions equal
     * indices in this list because the footer is always the last row.
     */
    List<SearchVideo> searchVideoList = new ArrayList<>();
    private boolean hasMore = true;
    private int searchType = 0;
    private RecyclerView.Adapter resultAdapter;
    private boolean fromFragment;
    /**
     * True while a page request is outstanding, so repeated binds of the footer do not issue
     * duplicate requests for the same offset.
     */
    private boolean loading;


    public SearchActivityPresenter(BaseView view, final ProgressBar progressBar, View noResultView, String query, int type, String queryParamType) {
        super(view);
        context = view.getViewContext();
        queryWord = query;
        noResultView.setVisibility(View.GONE);
        this.progressBar = progressBar;
        searchType = type;
        search(0, 10, queryWord);
        resultAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder = null;
                if (viewType == TYPE_VIDEO) {
                    View view = LayoutInflater.from(context).inflate(R.layout.video_item_layout, null);
                    holder = new SearchVideoViewHolder(view);
                } else if (viewType == TYPE_LOAD_MORE) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_load_more_view, null);
                    holder = new LoadMoreViewHolder(view);
                }
                return holder;
            }


            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position) {
                if (getItemViewType(position) == TYPE_VIDEO) {
                    SearchVideoViewHolder holder = (SearchVideoViewHolder) h;
                    final SearchVideo searchVideo = searchVideoList.get(position);
                    // The first row hides its divider so no separator is drawn above the first
                    // video.
                    if (position == 0) {
                        holder.divider.setVisibility(View.GONE);
                    } else {
                        holder.divider.setVisibility(View.VISIBLE);
                    }
                    holder.title.setText(StringUtils.getTextWithHighlight(context, searchVideo.getTitle(), queryWord));
                    holder.cover.setImageURI(Uri.parse(searchVideo.getCoverWebp()));
                    holder.cover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClicked(new SearchItemClickedEvent(context, position));
                        }
                    });

                    holder.duration.setText(searchVideo.getDurationText());
                }
                // reaching the footer loads the next page
                if (position == getItemCount() - 1 && searchVideoList.size() > 0 && hasMore && !loading) {
                    // Example: with 10 results the item count is 11 and the footer is position 10,
                    // so binding it calls search(10, 10, queryWord).
                    search(searchVideoList.size(), 10, queryWord);
                }
                if (getItemViewType(position) == TYPE_LOAD_MORE) {
                    LoadMoreViewHolder holder = (LoadMoreViewHolder) h;
                    // An empty list still has the footer row, which then shows the no-result text;
                    // once hasMore is false and results exist, the no-more text replaces
                    // load-more.
                    if (position == getItemCount() - 1 && searchVideoList.size() == 0) {
                        holder.loadMore.setText(ResourceUtils.resourceString(context, R.string.no_search_result));
                    } else {
                        holder.loadMore.setText(ResourceUtils.resourceString(context, R.string.load_more));
                    }
                    if (position == getItemCount() - 1 && searchVideoList.size() > 0 && !hasMore) {
                        holder.loadMore.setText(ResourceUtils.resourceString(context, R.string.no_more));

                    }
                }
            }

            @Override
            public int getItemCount() {
                // One extra row is counted for the footer, so an empty result list still shows one
                // item.
                return searchVideoList != null ? searchVideoList.size() + 1 : 0;
            }

            @Override
            public int getItemViewType(int position) {
                return position == searchVideoList.size() ? TYPE_LOAD_MORE : TYPE_VIDEO;
            }

        };
        getMainBus().post(new SearchActivityAdapterEvent(resultAdapter));
    }


    /**
     * startIndex is sent as the offset of the page; loading is set before the request and cleared
     * in both callbacks.
     */
    private void search(int startIndex, int pageSize, String word) {
        loading = true;
        SearchManager.getInstance().searchVideo(startIndex, pageSize, word, new NetworkUtils.DataListener<SearchVideoModel>() {
            @Override
            public void onFailure(String s) {
                loading = false;
                toast(s);
            }

            @Override
            public void onReceiveData(SearchVideoModel videos) {
                loading = false;
                if (searchVideoList == null) {
                    searchVideoList = new ArrayList<SearchVideo>();
                }
                if (videos != null && videos.getData() != null) {
                    for (SearchVideo searchVideo : videos.getData()) {
                        searchVideoList.add(searchVideo);
                    }
                }
                if (videos != null && videos.getData() != null && videos.getData().size() > 0) {
                    resultAdapter.notifyDataSetChanged();
                }
                // An empty page after earlier results ends paging; a short but non-empty page does
                // not, so the next footer bind makes one more request, which then comes back
                // empty.
                if (searchVideoList.size() > 0 && (videos == null || videos.getData() == null || videos.getData().size() == 0)) {
                    hasMore = false;
                    resultAdapter.notifyDataSetChanged();
                }
                // Nothing loaded and nothing received means the query matched nothing, which is
                // reported with a toast.
                if (searchVideoList.size() == 0 && (videos == null || videos.getData() == null || videos.getData().size() == 0)) {
                    toast(R.string.no_search_result);
                }

            }
        });
    }

    /**
     * Uses setBackground on API 16 and later and setBackgroundDrawable on earlier versions.
     */
    private void setBackgroundOfVersion(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    @Subscribe
    public void search(SearchEvent searchEvent) {
        // The request is sent before queryWord changes, so highlighting follows the new word once
        // results bind. The old list is cleared first, so new results replace the old ones.
        searchVideoList.clear();
        search(0, 10, searchEvent.getQuery());
        queryWord = searchEvent.getQuery();
        // Paging restarts for the new query, and the notify redraws the cleared list as just the
        // footer until results arrive.
        hasMore = true;
        resultAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onItemClicked(SearchItemClickedEvent event) {
        // The playlist holds every loaded result in list order, so the position carried by the
        // event indexes the tapped video.
        List<VideoDisplayModel> playModelList = new ArrayList<>();
        for (SearchVideo searchVideo : searchVideoList) {
            playModelList.add(searchVideo.getDisplayModel());
        }
        PlayInfoManager.getInstance().setVideoDisplayModelList(playModelList);
        PlayInfoManager.getInstance().setCurrentVideoPosition(event.getPosition());
        startActivity(context, "coachol://videoPlay?defaultHorizontal=1&defaultScale=1");
    }

    @Subscribe
    public void searchAgain(SearchAgainEvent searchAgainEvent) {
        // A different query clears the list and resets paging, so the request starts at offset 0;
        // the same query, or a null current word, keeps the list and asks for the page after the
        // loaded items.
        if (queryWord != null && !queryWord.equals(searchAgainEvent.getQuery())) {
            searchVideoList.clear();
            queryWord = searchAgainEvent.getQuery();
            hasMore = true;
        }
        search(searchVideoList.size(), 10, searchAgainEvent.getQuery());
        resultAdapter.notifyDataSetChanged();
    }

    public void setFromFragment(boolean fromFragment) {
        this.fromFragment = fromFragment;
    }
}
