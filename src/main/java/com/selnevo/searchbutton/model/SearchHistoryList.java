package com.selnevo.searchbutton.model;

/**
 * The whole search history as one "#"-joined string, as HistoryManager caches it.
 */
public class SearchHistoryList {
    private String value;

    public SearchHistoryList(String value) {
        this.value = value;
    }

    /**
     * The raw joined text; split on "#" to get the entries.
     */
    public String getValue() {
        return value;
    }
}
