/*
 * Binds GamutSettingActivity's count setting from updown_setting and routes btn_back clicks to
 * back(). unbind clears the field, removes the listener and marks the binder as cleared, and may
 * run only once.
 */
package com.jalnoro.EarPro.quize.Gamut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;

public class GamutSettingActivity_ViewBinding<T extends GamutSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so unbind can remove its listener; the activity keeps no field for that
   * button.
   */
  private View view2131558876;

  @UiThread
  public GamutSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCountSetting = Utils.findRequiredViewAsType(source, R.id.updown_setting, "field 'mCountSetting'", SettingChooseLayout.class);
    // Found only to attach the listener; the description names a method, not a field.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131558876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCountSetting = null;

    view2131558876.setOnClickListener(null);
    view2131558876 = null;

    this.target = null;
  }
}
