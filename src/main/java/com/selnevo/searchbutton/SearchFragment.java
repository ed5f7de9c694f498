/*
 * Hosts the search screen: a query box, grids of hot searches, hot users and history, and a
 * container for a child SearchResultFragment. The root view is inflated and bound once and reused
 * through getRootView, and a SearchPresenter is created with the hot-search and user grids. Grid
 * taps post SearchSuggestClickedEvent with a grid number and index. Enter in the query box and
 * GoSearchEvent bus events both go to goSearchActivity, which checks the query, records it in
 * history, starts or repeats the search in the child fragment and shows its container. Typing
 * again hides that container.
 */
package com.selnevo.searchbutton;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnevo.logsdk.ActionLogGeneration;
import com.selnevo.logsdk.LogInfoRecorder;
import com.selnevo.searchbutton.base.SearchBaseFragment;
import com.selnevo.searchbutton.event.GoSearchEvent;
import com.selnevo.searchbutton.event.SearchAdapterEvent;
import com.selnevo.searchbutton.event.SearchSuggestClickedEvent;
import com.selnevo.searchbutton.event.UpdateHistoryEvent;
import com.selnevo.searchbutton.helper.HistoryManager;
import com.selnevo.searchbutton.utils.AlertUtils;
import com.selnevo.searchbutton.utils.StringUtils;
import com.selnevo.support.ui.utils.ResourceUtils;
import com.selnevo.support.ui.utils.ViewUtils;
import com.squareup.otto.Subscribe;

public class SearchFragment extends SearchBaseFragment {
    @BindView(R.id.searchitems)
    GridView searchGridView;
    @BindView(R.id.useritems)
    GridView userGridView;
    @BindView(R.id.hotsearch)
    View hotText;
    @BindView(R.id.hotusers)
    View userText;
    @BindView(R.id.historyitems)
    GridView historyGridView;
    @BindView(R.id.searchtext)
    EditText searchText;
    @BindView(R.id.clearedit)
    View clearEdit;
    @BindView(R.id.backbtn)
    TextView canBut;
    @BindView(R.id.searchresult)
    FrameLayout serachResultView;

    /**
     * Created on the first accepted query and reused for later ones.
     */
    SearchResultFragment searchResultFragment;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root view is returned as it is, so binding, presenter creation and listener
        // setup happen only on the first call.
        View view = getRootView();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search, null);
            ButterKnife.bind(this, view);
            new SearchPresenter(this, hotText, searchGridView, userText, userGridView);
            setRootView(view);
            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Any edit to the query hides the results (INVISIBLE keeps their layout space)
                    // and tells LogInfoRecorder they are no longer shown.
                    if (serachResultView.getVisibility() == View.VISIBLE) {
                        serachResultView.setVisibility(View.INVISIBLE);
                        LogInfoRecorder.getInstance().setSearchResultFragmentShow(false);

                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            searchText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Only the key release triggers a search, so one press does not search twice;
                    // returning false lets the EditText handle the key as well.
                    if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        ActionLogGeneration.newInstance("search", "search").logSearch(searchText.getText().toString(), "input");
                        goSearchActivity(new GoSearchEvent(searchText.getText().toString(), false, "input"));
                    }
                    return false;
                }
            });
            searchGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // The first argument tells subscribers which grid was tapped: 1 for
                    // searchGridView, 2 for userGridView and 3 for historyGridView; the second is
                    // the item index.
                    getBus().post(new SearchSuggestClickedEvent(1, i));
                }
            });
            userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    getBus().post(new SearchSuggestClickedEvent(2, i));

                }
            });
            historyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    getBus().post(new SearchSuggestClickedEvent(3, i));

                }
            });
        }
        return view;
    }

    /**
     * Limits the delayed keyboard request to the first onViewCreated, even when the cached view is
     * handed back again.
     */
    boolean first;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!first) {
            // The keyboard request for searchText is posted on a Handler to run 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.showKeyboard(searchText);
                }
            }, 500);
            first = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.clearedit)
    public void clearEdit() {
        searchText.setText("");
    }

    @OnClick(R.id.cleartext)
    public void clearHistory() {
        // Only the confirm button deletes the history and posts UpdateHistoryEvent; cancel and
        // close do nothing.
        AlertUtils.alert(getActivity(), null, ResourceUtils.resourceString(getContext(), R.string.clear_history_ask), ResourceUtils.resourceString(getContext(), R.string.clear_history_content),
                ResourceUtils.resourceString(getContext(), R.string.yes), ResourceUtils.resourceString(getContext(), R.string.cancel), new AlertUtils.AlertCallback() {
                    @Override
                    public void confirm() {
                        HistoryManager.getInstance().removeHistory();
                        getBus().post(new UpdateHistoryEvent());
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void close() {

                    }
                });
    }

    @OnClick(R.id.backbtn)
    public void back() {
        ViewUtils.hideKeyboard(searchText);
        getActivity().finish();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hides the keyboard whenever the fragment stops, so it does not stay open over another
        // screen.
        ViewUtils.hideKeyboard(searchText);
    }

    @Subscribe
    public void goSearchActivity(GoSearchEvent event) {
        // The query is reduced to one line before the checks and is stored and shown in that form.
        String query = StringUtils.oneLineString(event.getQuery());
        // && binds tighter than ||, so the query is rejected when it is empty, or when
        // stringLength and charCount both return 1.
        if (TextUtils.isEmpty(query) || StringUtils.stringLength(query) == 1 && StringUtils.charCount(query) == 1) {
            toast(R.string.search_too_short);
            return;
        }
        ViewUtils.hideKeyboard(searchText);
        HistoryManager.getInstance().addHistory(query);
        String type = "video";
        if (searchResultFragment == null) {
            searchResultFragment = new SearchResultFragment();
        }
        // A fragment that is already attached just repeats the search; otherwise it is added to
        // the result container and given the query. commit() only schedules the add, so goSearch
        // is called on the instance before the transaction runs.
        if (searchResultFragment.isAdded()) {
            searchResultFragment.searchAgain(query, type, event.getQueryParamType());
            getBus().post(new UpdateHistoryEvent());
        } else {

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.searchresult, searchResultFragment).commit();
            searchResultFragment.goSearch(query, type, event.getQueryParamType());
            getBus().post(new UpdateHistoryEvent());
        }
        // setText fires the TextWatcher, which hides the results if they are visible, so the
        // container is made visible only after the text is set.
        searchText.setText(query);
        searchText.setSelection(query.length());
        serachResultView.setVisibility(View.VISIBLE);
        LogInfoRecorder.getInstance().setSearchResultFragmentShow(true);
        LogInfoRecorder.getInstance().setSearchResultFragmentKeywords(query);
        if (searchResultFragment != null) {
            searchResultFragment.getLogInfo();
        }
    }

    @Subscribe
    public void setupAdapter(SearchAdapterEvent event) {
        // Each SearchAdapterEvent replaces the adapters of all three grids at once.
        searchGridView.setAdapter(event.getSearchAdapter());
        userGridView.setAdapter(event.getUserAdapter());
        historyGridView.setAdapter(event.getHistoryAdapter());
    }

}
