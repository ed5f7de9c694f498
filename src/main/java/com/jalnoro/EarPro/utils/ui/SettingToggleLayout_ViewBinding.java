/*
 * Connects a SettingToggleLayout to its inflated views. The name and icon views are looked up by
 * id in source and stored in the target's fields. The title view gets a ButterKnife debouncing
 * click listener that calls toggle. unbind reverses this and throws if the bindings were already
 * cleared.
 */
package com.jalnoro.EarPro.utils.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;

public class SettingToggleLayout_ViewBinding<T extends SettingToggleLayout> implements Unbinder {
  protected T target;

  private View view2131558457;

  @UiThread
  public SettingToggleLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mToggleIcon = Utils.findRequiredViewAsType(source, R.id.toggle_icon, "field 'mToggleIcon'", ImageView.class);
    // The title view has no field of its own, so it is kept only to remove its listener in unbind.
    view = Utils.findRequiredView(source, R.id.title, "method 'toggle'");
    view2131558457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtName = null;
    target.mToggleIcon = null;

    view2131558457.setOnClickListener(null);
    view2131558457 = null;

    this.target = null;
  }
}
