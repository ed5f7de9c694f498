/*
 * Stand-in for com.gridsum.tracker.GridsumWebDissector (Gridsum's analytics SDK; no registry
 * serves it): a plain stand-in that keeps the application it is given and reports nothing.
 */
package com.gridsum.tracker;

import android.app.Application;

public class GridsumWebDissector {
    private static final GridsumWebDissector instance = new GridsumWebDissector();
    private Application application;

    public static GridsumWebDissector getInstance() {
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
