/*
 * Connects the quiz screen's two bound fields to their views, and clears them again on unbind.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

public class ChordsChangeActivity_ViewBinding<T extends ChordsChangeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChordsChangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerView'", AnswerLayout.class);
    target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.type_txt, "field 'mTypeTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing quietly, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAnswerView = null;
    target.mTypeTxt = null;

    this.target = null;
  }
}
