package com.selnevo.support.ui.base;

import android.content.Context;

/**
 * A screen a presenter works for.
 */
public interface BaseView {
    /**
     * Presenters use it for toasts and strings, and to reach the application.
     */
    Context getViewContext();
}
