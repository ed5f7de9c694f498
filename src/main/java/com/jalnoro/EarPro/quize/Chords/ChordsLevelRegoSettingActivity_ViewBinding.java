/*
 * Connects the settings activity to its layout. The constructor looks up three required views by
 * id, casting each to its layout class, and gives the back button a debounced click listener that
 * calls back(). unbind reverses this by clearing the fields and the listener, and it may run only
 * once.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.RangeChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingToggleLayout;

public class ChordsLevelRegoSettingActivity_ViewBinding<T extends ChordsLevelRegoSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View view2131558876;

  @UiThread
  public ChordsLevelRegoSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and it quotes the field name in the message.
    target.mModeSetting = Utils.findRequiredViewAsType(source, R.id.mode_setting, "field 'mModeSetting'", SettingChooseLayout.class);
    target.mRangeChooseLayout = Utils.findRequiredViewAsType(source, R.id.range_setting, "field 'mRangeChooseLayout'", RangeChooseLayout.class);
    target.mChangeSetting = Utils.findRequiredViewAsType(source, R.id.change_setting, "field 'mChangeSetting'", SettingToggleLayout.class);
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
    // A second unbind finds target null and throws, so each binding can be used only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mModeSetting = null;
    target.mRangeChooseLayout = null;
    target.mChangeSetting = null;

    view2131558876.setOnClickListener(null);
    view2131558876 = null;

    this.target = null;
  }
}
