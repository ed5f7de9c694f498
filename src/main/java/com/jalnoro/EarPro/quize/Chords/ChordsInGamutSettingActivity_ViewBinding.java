/*
 * Assigns the settings activity's mNextSetting toggle from the next_setting view of a source view
 * and clears it on unbind.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingToggleLayout;

public class ChordsInGamutSettingActivity_ViewBinding <T extends ChordsInGamutSettingActivity> implements Unbinder{
  protected T target;

  @UiThread
  public ChordsInGamutSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Binding fails at once if the view is missing or is not a SettingToggleLayout.
    target.mNextSetting = Utils.findRequiredViewAsType(source, R.id.next_setting, "field 'mNextSetting'", SettingToggleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNextSetting = null;

    this.target = null;
  }
}
