/*
 * Binds the eight settings controls of IntervalRecoSettingActivity to their public fields by view
 * id and releases them again. ButterKnife.bind must run this binding before onCreate uses the
 * fields, since each of them is initialised right after that call.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.RangeChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingToggleLayout;

public class IntervalRecoSettingActivity_ViewBinding<T extends IntervalRecoSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntervalRecoSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has another type, so a
    // layout change must keep all eight ids and their types.
    target.mModeSetting = Utils.findRequiredViewAsType(source, R.id.mode_setting, "field 'mModeSetting'", SettingChooseLayout.class);
    target.mUpdownSetting = Utils.findRequiredViewAsType(source, R.id.updown_setting, "field 'mUpdownSetting'", SettingChooseLayout.class);
    target.mRangeModeSetting = Utils.findRequiredViewAsType(source, R.id.range_mode_setting, "field 'mRangeModeSetting'", SettingChooseLayout.class);
    target.mAutoNextSetting = Utils.findRequiredViewAsType(source, R.id.autonext_setting, "field 'mAutoNextSetting'", SettingToggleLayout.class);
    target.mStandardSetting = Utils.findRequiredViewAsType(source, R.id.standard_setting, "field 'mStandardSetting'", SettingToggleLayout.class);
    target.mLoopSetting = Utils.findRequiredViewAsType(source, R.id.loop_setting, "field 'mLoopSetting'", SettingToggleLayout.class);
    target.mFirstRangeChooseLayout = Utils.findRequiredViewAsType(source, R.id.range_first_setting, "field 'mFirstRangeChooseLayout'", RangeChooseLayout.class);
    target.mStanRangeChooseLayout = Utils.findRequiredViewAsType(source, R.id.range_stan_setting, "field 'mStanRangeChooseLayout'", RangeChooseLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws. Otherwise every field goes back to null and the target reference is
    // dropped, so these views are no longer held here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mModeSetting = null;
    target.mUpdownSetting = null;
    target.mRangeModeSetting = null;
    target.mAutoNextSetting = null;
    target.mStandardSetting = null;
    target.mLoopSetting = null;
    target.mFirstRangeChooseLayout = null;
    target.mStanRangeChooseLayout = null;

    this.target = null;
  }
}
