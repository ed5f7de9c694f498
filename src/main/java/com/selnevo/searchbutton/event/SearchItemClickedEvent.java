/*
 * Passes a Context to BaseActivityEvent and carries the position of the clicked item, fixed at
 * construction.
 */
package com.selnevo.searchbutton.event;

import android.content.Context;

import com.selnevo.support.framework.event.BaseActivityEvent;

public class SearchItemClickedEvent extends BaseActivityEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public SearchItemClickedEvent(Context context, int position) {
        super(context);
        this.position = position;
    }
}
