/*
 * Binds MelodySettingActivity's speed and difficulty SettingChooseLayout fields and its back
 * button from a root view, and clears them again on unbind. The required-view lookups throw if an
 * id is missing. Back clicks go through a debouncing listener that calls target.back(). unbind
 * works only once, because it nulls target and a second call then throws IllegalStateException.
 */
package com.jalnoro.EarPro.melody;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;

public class MelodySettingActivity_ViewBinding<T extends MelodySettingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View view2131558876;

  @UiThread
  public MelodySettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSpeedSetting = Utils.findRequiredViewAsType(source, R.id.speed_setting, "field 'mSpeedSetting'", SettingChooseLayout.class);
    target.mDifficultSetting = Utils.findRequiredViewAsType(source, R.id.difficult_setting, "field 'mDifficultSetting'", SettingChooseLayout.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSpeedSetting = null;
    target.mDifficultSetting = null;

    // Removing the listener drops the anonymous class that holds a reference to target.
    view2131558876.setOnClickListener(null);
    view2131558876 = null;

    this.target = null;
  }
}
