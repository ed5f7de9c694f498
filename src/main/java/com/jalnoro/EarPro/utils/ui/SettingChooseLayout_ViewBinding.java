/*
 * Connects a SettingChooseLayout to its inflated views. It looks up the name, content and two
 * separator views by id in source and stores them in the target's fields. The content view's click
 * goes through a ButterKnife debouncing listener to modeChoose. unbind nulls those fields,
 * detaches the listener and clears target, and a second call throws IllegalStateException.
 */
package com.jalnoro.EarPro.utils.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;

public class SettingChooseLayout_ViewBinding<T extends SettingChooseLayout> implements Unbinder {
  protected T target;

  private View view2131558789;

  @UiThread
  public SettingChooseLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    // The description string appears in the exception thrown when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.txt_content, "field 'mTxtContent' and method 'modeChoose'");
    target.mTxtContent = Utils.castView(view, R.id.txt_content, "field 'mTxtContent'", TextView.class);
    view2131558789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modeChoose();
      }
    });
    target.mTxtLineEnd = Utils.findRequiredViewAsType(source, R.id.line_end, "field 'mTxtLineEnd'", TextView.class);
    target.mTxtLineEndThin = Utils.findRequiredViewAsType(source, R.id.line_end_thin, "field 'mTxtLineEndThin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtName = null;
    target.mTxtContent = null;
    target.mTxtLineEnd = null;
    target.mTxtLineEndThin = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the unbound layout.
    view2131558789.setOnClickListener(null);
    view2131558789 = null;

    this.target = null;
  }
}
