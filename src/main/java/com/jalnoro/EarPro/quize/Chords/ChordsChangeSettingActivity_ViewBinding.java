/*
 * Fills the five bound fields of the chord-progression settings screen with their views when
 * ButterKnife binds the activity, and nulls them again on unbind. Each lookup goes through
 * findRequiredViewAsType, so a layout missing one of these ids, or holding a view of another class
 * there, fails at bind time rather than at first use. The speed control is not bound here; the
 * activity finds it itself in initSpeedChange.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.RangeChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingToggleLayout;

public class ChordsChangeSettingActivity_ViewBinding<T extends ChordsChangeSettingActivity>
    implements Unbinder {
  protected T target;

  @UiThread
  public ChordsChangeSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup's description string names the field, so a binding failure points at the
    // matching field.
    target.mModeSetting = Utils.findRequiredViewAsType(source, R.id.mode_setting, "field 'mModeSetting'", SettingChooseLayout.class);
    target.mUpdownSetting = Utils.findRequiredViewAsType(source, R.id.updown_setting, "field 'mUpdownSetting'", SettingChooseLayout.class);
    target.mRangeChooseLayout = Utils.findRequiredViewAsType(source, R.id.range_setting, "field 'mRangeChooseLayout'", RangeChooseLayout.class);
    target.mStandardSetting = Utils.findRequiredViewAsType(source, R.id.standard_setting, "field 'mStandardSetting'", SettingToggleLayout.class);
    target.mLoopSetting = Utils.findRequiredViewAsType(source, R.id.loop_setting, "field 'mLoopSetting'", SettingToggleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and checks it first, so a repeated unbind throws before touching
    // any field.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mModeSetting = null;
    target.mUpdownSetting = null;
    target.mRangeChooseLayout = null;
    target.mStandardSetting = null;
    target.mLoopSetting = null;

    this.target = null;
  }
}
