/*
 * ButterKnife binding for MusicTermActivity. The constructor finds the scroll view and the answer
 * layout in the source view and assigns them to the activity's public fields, failing if either
 * view is missing or of the wrong type. unbind nulls those fields and drops the target.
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

public class MusicTermActivity_ViewBinding<T extends MusicTermActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MusicTermActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtnsScroll = Utils.findRequiredViewAsType(source, R.id.btns_scroll, "field 'mBtnsScroll'", ScrollView.class);
    target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerView'", AnswerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnsScroll = null;
    target.mAnswerView = null;

    this.target = null;
  }
}
