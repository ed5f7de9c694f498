/*
 * Assigns the activity's annotated answer panel from a source view and clears it on unbind.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

public class ChordsLevelRegoActivity_ViewBinding<T extends ChordsLevelRegoActivity> implements Unbinder{
    protected T target;

    @UiThread
    public ChordsLevelRegoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Binding fails at once if answer_view is missing or is not an AnswerLayout.
        target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerView'", AnswerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAnswerView = null;

        this.target = null;
    }
}
