/*
 * Holds one query string, fixed at construction and exposed by a getter.
 */
package com.selnevo.searchbutton.event;

public class SearchEvent {
    private String query;

    public String getQuery() {
        return query;
    }

    public SearchEvent(String query) {
        this.query = query;
    }
}
