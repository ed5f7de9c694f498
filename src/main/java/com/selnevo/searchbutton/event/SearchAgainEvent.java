/*
 * Holds a query and its query parameter type, both fixed at construction.
 * SearchResultFragment.searchAgain posts it; the search type is not included.
 */
package com.selnevo.searchbutton.event;

public class SearchAgainEvent {
    private String query;
    private String queryParamType;

    public SearchAgainEvent(String query, String queryParamType) {
        this.query = query;
        this.queryParamType = queryParamType;
    }

    public String getQueryParamType() {
        return queryParamType;
    }

    public String getQuery() {
        return query;
    }
}
