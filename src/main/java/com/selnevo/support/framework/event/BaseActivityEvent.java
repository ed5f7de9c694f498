/*
 * Event object that carries the Context given to its constructor and exposes it through
 * getContext.
 */
package com.selnevo.support.framework.event;

import android.content.Context;

/**
 * 基本的Activity的Event
 */
public class BaseActivityEvent {
    private Context context;

    public Context getContext() {
        return context;
    }

    public BaseActivityEvent(Context context) {
        this.context = context;
    }
}
