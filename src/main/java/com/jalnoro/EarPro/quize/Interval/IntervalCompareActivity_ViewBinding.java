/*
 * Binds mAnswerView of IntervalCompareActivity to its answer view; unbind clears the field and the
 * target.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

public class IntervalCompareActivity_ViewBinding<T extends IntervalCompareActivity> implements Unbinder {
    protected T target;

    @UiThread
    public IntervalCompareActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws at bind time if the layout has no answer_view or if that view is not an
        // AnswerLayout.
        target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerView'", AnswerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only one unbind is allowed; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAnswerView = null;

        this.target = null;
    }
}
