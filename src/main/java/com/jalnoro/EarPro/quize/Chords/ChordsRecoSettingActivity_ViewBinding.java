/*
 * ButterKnife binder for the settings activity: the constructor finds the five setting views in
 * source and stores them in the activity's fields. It also attaches a click listener to the back
 * button that calls back(). unbind() reverses this by clearing those fields, the listener and the
 * target. It must be built after the layout is set, since a missing required view makes the lookup
 * fail.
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

public class ChordsRecoSettingActivity_ViewBinding<T extends ChordsRecoSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so unbind() can detach its listener.
   */
  private View view2131558876;

  @UiThread
  public ChordsRecoSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mModeSetting = Utils.findRequiredViewAsType(source, R.id.mode_setting, "field 'mModeSetting'", SettingChooseLayout.class);
    target.mUpdownSetting = Utils.findRequiredViewAsType(source, R.id.updown_setting, "field 'mUpdownSetting'", SettingChooseLayout.class);
    target.mRangeChooseLayout = Utils.findRequiredViewAsType(source, R.id.range_setting, "field 'mRangeChooseLayout'", RangeChooseLayout.class);
    target.mStandardSetting = Utils.findRequiredViewAsType(source, R.id.standard_setting, "field 'mStandardSetting'", SettingToggleLayout.class);
    target.mLoopSetting = Utils.findRequiredViewAsType(source, R.id.loop_setting, "field 'mLoopSetting'", SettingToggleLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131558876 = view;
    // DebouncingOnClickListener ignores a second click that comes in right after the first, so
    // back() is not run twice by a double tap.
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
    // A second unbind() finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mModeSetting = null;
    target.mUpdownSetting = null;
    target.mRangeChooseLayout = null;
    target.mStandardSetting = null;
    target.mLoopSetting = null;

    view2131558876.setOnClickListener(null);
    view2131558876 = null;

    this.target = null;
  }
}
