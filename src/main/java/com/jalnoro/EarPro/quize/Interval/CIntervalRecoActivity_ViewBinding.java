/*
 * Binds two fields of CIntervalRecoActivity to views in its layout and clears them again in
 * unbind.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

public class CIntervalRecoActivity_ViewBinding<T extends CIntervalRecoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CIntervalRecoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, so a renamed id fails at
        // bind time and not later.
        target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerView'", AnswerLayout.class);
        target.mHintTxt = Utils.findRequiredView(source, R.id.txt_index_hint, "field 'mHintTxt'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAnswerView = null;
        target.mHintTxt = null;

        this.target = null;
    }
}
