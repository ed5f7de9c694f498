/*
 * Mutable bus message that bundles up to four BaseAdapters, filled through setters before posting
 * and read by subscribers through getters. SearchPresenter sets the search, user and history
 * adapters but not the suggest adapter, so getSuggestAdapter returns null for the events it posts.
 */
package com.selnevo.searchbutton.event;

import android.widget.BaseAdapter;

public class SearchAdapterEvent {
    private BaseAdapter suggestAdapter;
    private BaseAdapter searchAdapter;
    private BaseAdapter userAdapter;
    private BaseAdapter historyAdapter;

    public void setSuggestAdapter(BaseAdapter suggestAdapter) {
        this.suggestAdapter = suggestAdapter;
    }

    public void setSearchAdapter(BaseAdapter searchAdapter) {
        this.searchAdapter = searchAdapter;
    }

    public void setUserAdapter(BaseAdapter userAdapter) {
        this.userAdapter = userAdapter;
    }

    public void setHistoryAdapter(BaseAdapter historyAdapter) {
        this.historyAdapter = historyAdapter;
    }

    public BaseAdapter getSuggestAdapter() {
        return suggestAdapter;
    }

    public BaseAdapter getSearchAdapter() {
        return searchAdapter;
    }

    public BaseAdapter getUserAdapter() {
        return userAdapter;
    }

    public BaseAdapter getHistoryAdapter() {
        return historyAdapter;
    }
}
