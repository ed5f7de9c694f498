/*
 * Copies the scroll view and answer view from the inflated layout into the activity's bound fields
 * when ButterKnife binds it, and clears them on unbind. findRequiredViewAsType fails with the
 * quoted field name if a view id is missing or has the wrong type.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

public class IntervalInGamutActivity_ViewBinding<T extends IntervalInGamutActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntervalInGamutActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtnsScroll = Utils.findRequiredViewAsType(source, R.id.btns_scroll, "field 'mBtnsScroll'", ScrollView.class);
    target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerView'", AnswerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled after the first unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnsScroll = null;
    target.mAnswerView = null;

    this.target = null;
  }
}
