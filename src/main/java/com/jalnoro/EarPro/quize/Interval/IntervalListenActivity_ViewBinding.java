/*
 * Assigns the answer view and the two note-choice text views from the inflated layout to the
 * activity's bound fields when ButterKnife.bind runs in onCreate, and nulls them on unbind. Each
 * lookup fails with the quoted field name if its id is absent or the view has another type.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

public class IntervalListenActivity_ViewBinding<T extends IntervalListenActivity> implements Unbinder {
    protected T target;

    @UiThread
    public IntervalListenActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerView'", AnswerLayout.class);
        target.mFirstTxt = Utils.findRequiredViewAsType(source, R.id.fisrt_txt, "field 'mFirstTxt'", TextView.class);
        target.mSecondTxt = Utils.findRequiredViewAsType(source, R.id.second_txt, "field 'mSecondTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAnswerView = null;
        target.mFirstTxt = null;
        target.mSecondTxt = null;

        this.target = null;
    }
}
