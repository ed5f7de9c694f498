/*
 * Carries a search request: the query text, a flag for user search and a query parameter type. All
 * three are fixed in the constructor. SearchPresenter posts it with the type "click".
 */
package com.selnevo.searchbutton.event;

public class GoSearchEvent {
    private String query;

    private boolean searchUser;

    private String queryParamType;

    public String getQueryParamType() {
        return queryParamType;
    }

    public String getQuery() {
        return query;
    }

    public boolean isSearchUser() {
        return searchUser;
    }

    public GoSearchEvent(String query, boolean searchUser, String queryParamType) {
        this.query = query;
        this.searchUser = searchUser;
        this.queryParamType = queryParamType;
    }


}
