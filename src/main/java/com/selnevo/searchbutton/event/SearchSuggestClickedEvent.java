/*
 * type and position are fixed at construction. In SearchPresenter.goSearch, type 1 means hot
 * words, 2 hot users and 3 history, and position is the index into that list. historyType can be
 * set afterwards and is not read by the presenter.
 */
package com.selnevo.searchbutton.event;

public class SearchSuggestClickedEvent {

    private int position;

    private int type;

    private String historyType;

    public String getHistoryType() {
        return historyType;
    }

    public void setHistoryType(String historyType) {
        this.historyType = historyType;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public SearchSuggestClickedEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }
}
