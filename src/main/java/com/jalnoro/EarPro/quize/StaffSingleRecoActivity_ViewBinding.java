/*
 * Fills the scroll view and answer view fields of the single-note staff quiz from its layout when
 * ButterKnife binds it, and nulls both on unbind.
 */
package com.jalnoro.EarPro.quize;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

public class StaffSingleRecoActivity_ViewBinding<T extends StaffSingleRecoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StaffSingleRecoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtnsScroll = Utils.findRequiredViewAsType(source, R.id.btns_scroll, "field 'mBtnsScroll'", ScrollView.class);
    target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerView'", AnswerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind runs twice, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnsScroll = null;
    target.mAnswerView = null;

    this.target = null;
  }
}
