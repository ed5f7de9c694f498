/*
 * ButterKnife binding for the two @BindView fields: the constructor finds the answer view and next
 * button in the given view and assigns them to the activity. unbind clears both fields and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.jalnoro.EarPro.tempo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

public class TempoQuizeActivity_ViewBinding<T extends TempoQuizeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TempoQuizeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the view is missing or of another type; the
    // quoted field name goes into that error.
    target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerView'", AnswerLayout.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.btn_question_next, "field 'mNextBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAnswerView = null;
    target.mNextBtn = null;

    this.target = null;
  }
}
