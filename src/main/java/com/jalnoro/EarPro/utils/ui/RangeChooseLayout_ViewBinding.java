/*
 * Connects a RangeChooseLayout to its inflated views. The constructor looks up three views in
 * source by id and stores them in the target's fields. It gives the high and low views ButterKnife
 * debouncing click listeners that call highClick and lowClick. unbind undoes this by nulling the
 * fields and listeners, and a second unbind throws.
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

public class RangeChooseLayout_ViewBinding<T extends RangeChooseLayout> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View view2131558957;

  private View view2131558956;

  @UiThread
  public RangeChooseLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from source, naming the field in the
    // message.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_high, "field 'mTxtHigh' and method 'highClick'");
    target.mTxtHigh = Utils.castView(view, R.id.txt_high, "field 'mTxtHigh'", TextView.class);
    view2131558957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.highClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_low, "field 'mTxtLow' and method 'lowClick'");
    target.mTxtLow = Utils.castView(view, R.id.txt_low, "field 'mTxtLow'", TextView.class);
    view2131558956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is cleared last, so a null here marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtName = null;
    target.mTxtHigh = null;
    target.mTxtLow = null;

    view2131558957.setOnClickListener(null);
    view2131558957 = null;
    view2131558956.setOnClickListener(null);
    view2131558956 = null;

    this.target = null;
  }
}
