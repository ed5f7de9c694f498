/*
 * Field-less signal: on receiving it, SearchPresenter.updateHistory reloads history and refreshes
 * the history grid.
 */
package com.selnevo.searchbutton.event;

public class UpdateHistoryEvent {


    public UpdateHistoryEvent() {
    }
}
