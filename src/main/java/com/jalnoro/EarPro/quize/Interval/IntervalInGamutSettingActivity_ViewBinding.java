/*
 * Binds the auto-next toggle from the settings layout to the activity's mAutoNextSetting field and
 * nulls it on unbind; the lookup fails with the quoted field name if the view is missing.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingToggleLayout;

public class IntervalInGamutSettingActivity_ViewBinding<T extends IntervalInGamutSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntervalInGamutSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mAutoNextSetting = Utils.findRequiredViewAsType(source, R.id.autonext_setting, "field 'mAutoNextSetting'", SettingToggleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoNextSetting = null;

    this.target = null;
  }
}
