/*
 * Butter Knife binder that assigns GamutActivity's three @BindView fields from the source view and
 * clears them again on unbind. findRequiredViewAsType throws if a view id is missing or has
 * another type, so a layout mismatch fails at bind time rather than later.
 */
package com.jalnoro.EarPro.quize.Gamut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

public class GamutActivity_ViewBinding<T extends GamutActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GamutActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerView'", AnswerLayout.class);
    target.mBtnsSroll = Utils.findRequiredViewAsType(source, R.id.btns_scroll, "field 'mBtnsSroll'", ScrollView.class);
    target.mBtnQuestionNext = Utils.findRequiredViewAsType(source, R.id.btn_question_next, "field 'mBtnQuestionNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAnswerView = null;
    target.mBtnsSroll = null;
    target.mBtnQuestionNext = null;

    this.target = null;
  }
}
