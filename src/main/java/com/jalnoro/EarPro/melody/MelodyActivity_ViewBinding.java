/*
 * Binding for MelodyActivity. It fills the activity's next button and answer view from the layout
 * and clears both on unbind; it wires no clicks. Each lookup is required and type-checked, so a
 * missing id or a view of another type fails when binding.
 */
package com.jalnoro.EarPro.melody;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

public class MelodyActivity_ViewBinding<T extends MelodyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MelodyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_question_next, "field 'mBtnNext'", Button.class);
    target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerView'", AnswerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the cleared target marks a binding that has already been
    // used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnNext = null;
    target.mAnswerView = null;

    this.target = null;
  }
}
