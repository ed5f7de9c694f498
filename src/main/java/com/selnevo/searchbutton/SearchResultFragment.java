/*
 * Shows search results in a RecyclerView for a query that is stored before the view exists.
 * goSearch or searchAgain set query, type and queryParamType, and onCreateView reads them once to
 * build a SearchActivityPresenter with the progress bar and the no-result view. The result adapter
 * arrives later over the bus as SearchActivityAdapterEvent and is attached in setupAdapter.
 * searchAgain also posts a SearchAgainEvent so listeners can rerun the search.
 */
package com.selnevo.searchbutton;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnevo.logsdk.ShowLogGeneration;
import com.selnevo.searchbutton.base.SearchBaseFragment;
import com.selnevo.searchbutton.event.SearchActivityAdapterEvent;
import com.selnevo.searchbutton.event.SearchAgainEvent;
import com.selnevo.support.framework.singleton.info.AppInfo;
import com.squareup.otto.Subscribe;

public class SearchResultFragment extends SearchBaseFragment {
    private String query;
    private String type;
    private String queryParamType;
    private int visibleItemCount;
    public static final String KEY_QUERY = "_query";
    public static final String KEY_TYPE = "_type";
    /**
     * Compared with the stored type in onCreateView to choose user mode.
     */
    public static final String QUERY_TYPE_USER = "user";
    public static final String QUERY_TYPE_VIDEO = "video";


    @BindView(R.id.search_recycleview)
    RecyclerView recyclerView;

    @BindView(R.id.ll_no_result)
    View noResult;

    @BindView(R.id.iv_no_result)
    ImageView noResultImageView;

    @BindView(R.id.pb_loading_bar)
    ProgressBar progressBar;

    SearchActivityPresenter mPresenter;

    ShowLogGeneration showLogGeneration;

    public SearchResultFragment() {
        super();
    }

    /**
     * Only stores the values. The presenter is built from them in onCreateView, so calls made
     * after the view exists do not reach the presenter that is already running.
     */
    public void goSearch(String query, String queryParam, String from) {
        this.query = query;
        this.type = queryParam;
        this.queryParamType = from;
    }

    public void searchAgain(String query, String type, String queryParamType) {
        this.query = query;
        this.type = type;
        this.queryParamType = queryParamType;
        // The event carries the query and queryParamType but not the type.
        getBus().post(new SearchAgainEvent(query, queryParamType));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_result, null);
        ButterKnife.bind(this, rootView);
        boolean isUserSearch = false;
        // A user search becomes mode 1 passed to the presenter.
        if (type != null && type.equals(QUERY_TYPE_USER)) {
            isUserSearch = true;
        }

        // A missing query becomes an empty string so the presenter always gets a non-null query.
        if (query == null) {
            query = "";
        }
        // Mode is 1 for a user search and 0 otherwise, so a null or unrecognised type searches in
        // mode 0.
        mPresenter = new SearchActivityPresenter(this, progressBar, noResult, query, isUserSearch ? 1 : 0, queryParamType);
        mPresenter.setFromFragment(true);
        // The language check picks between two localized no-result images.
        if (AppInfo.getInstance().isChinese()) {
            noResultImageView.setImageResource(R.mipmap.no_search_result);
        } else {
            noResultImageView.setImageResource(R.mipmap.no_search_result_en);
        }

        return rootView;
    }

    private void showLog() {
        if (showLogGeneration == null) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        // When a log generator is present, it is handed null on pause.
        if (showLogGeneration != null) {
            showLogGeneration.intoLogsRecordMap(null);
        }
    }

    @Subscribe
    public void setupAdapter(SearchActivityAdapterEvent event) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        recyclerView.setAdapter(event.getResultAdapter());
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
    }
}
