/*
 * Connects RandomMelodySingSettingActivity's six public setting-view fields to views found by id
 * under a source view, and sends back-button clicks to target.back() through a debouncing
 * listener. unbind undoes every step: it nulls the fields, detaches and forgets the back button's
 * listener, and drops the target. It may run only once per binding, since a second call finds
 * target null and throws IllegalStateException.
 */
package com.jalnoro.EarPro.melody;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.RangeChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;

public class RandomMelodySingSettingActivity_ViewBinding<T extends RandomMelodySingSettingActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public RandomMelodySingSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup fails with an error naming the quoted field if the id is absent from source or
    // the view is not of the requested type, so the layout must contain all six ids.
    target.mRangeChooseLayout = Utils.findRequiredViewAsType(source, R.id.range_setting, "field 'mRangeChooseLayout'", RangeChooseLayout.class);
    target.mCountSetting = Utils.findRequiredViewAsType(source, R.id.count_setting, "field 'mCountSetting'", SettingChooseLayout.class);
    target.mStandardSetting = Utils.findRequiredViewAsType(source, R.id.standard_setting, "field 'mStandardSetting'", SettingChooseLayout.class);
    target.mGamutSetting = Utils.findRequiredViewAsType(source, R.id.gamut_setting, "field 'mGamutSetting'", SettingChooseLayout.class);
    target.mSexSetting = Utils.findRequiredViewAsType(source, R.id.sex_setting, "field 'mSexSetting'", SettingChooseLayout.class);
    target.mRespoonseSetting = Utils.findRequiredViewAsType(source, R.id.respoonse_setting, "field 'mRespoonseSetting'", SettingChooseLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    // Kept so that unbind can remove the click listener set here.
    btnBackView = view;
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
    // Checked first, so nothing is cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRangeChooseLayout = null;
    target.mCountSetting = null;
    target.mStandardSetting = null;
    target.mGamutSetting = null;
    target.mSexSetting = null;
    target.mRespoonseSetting = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
