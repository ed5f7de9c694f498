/*
 * Carries a RecyclerView adapter over the bus; SearchResultFragment.setupAdapter installs it under
 * a linear layout manager.
 */
package com.selnevo.searchbutton.event;

import android.support.v7.widget.RecyclerView;

public class SearchActivityAdapterEvent {
    private RecyclerView.Adapter resultAdapter;

    public RecyclerView.Adapter getResultAdapter() {
        return resultAdapter;
    }

    public SearchActivityAdapterEvent(RecyclerView.Adapter resultAdapter) {
        this.resultAdapter = resultAdapter;
    }
}
