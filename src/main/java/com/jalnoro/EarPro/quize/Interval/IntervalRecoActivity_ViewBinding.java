/*
 * Connects the mAnswerView field of IntervalRecoActivity to the answer_view view and clears it
 * again. The constructor throws if that view is missing or has another type. unbind sets the field
 * to null and throws if it is called a second time.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

public class IntervalRecoActivity_ViewBinding<T extends IntervalRecoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntervalRecoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerView'", AnswerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mAnswerView = null;

    this.target = null;
  }
}
