/*
 * Binds the quiz activity's answer panel. The constructor looks up the required answer_view as an
 * AnswerLayout and stores it in mAnswerView. unbind clears that field and throws if it is called a
 * second time.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

public class ChordsRecoActivity_ViewBinding<T extends ChordsRecoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChordsRecoActivity_ViewBinding(T target, View source) {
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
