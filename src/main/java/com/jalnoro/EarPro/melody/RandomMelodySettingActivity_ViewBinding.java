/*
 * Connects RandomMelodySettingActivity's four public setting-view fields to views found by id
 * under a source view, and routes clicks on the back button to target.back() through a debouncing
 * listener. unbind reverses this by nulling the fields, removing the listener and dropping the
 * target. A second call throws IllegalStateException because target is already null.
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

public class RandomMelodySettingActivity_ViewBinding<T extends RandomMelodySettingActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public RandomMelodySettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type; the quoted string
    // names the field in that error.
    target.mCountSetting = Utils.findRequiredViewAsType(source, R.id.count_setting, "field 'mCountSetting'", SettingChooseLayout.class);
    target.mStandardSetting = Utils.findRequiredViewAsType(source, R.id.standard_setting, "field 'mStandardSetting'", SettingChooseLayout.class);
    target.mGamutSetting = Utils.findRequiredViewAsType(source, R.id.gamut_setting, "field 'mGamutSetting'", SettingChooseLayout.class);
    target.mRangeChooseLayout = Utils.findRequiredViewAsType(source, R.id.range_setting, "field 'mRangeChooseLayout'", RangeChooseLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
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
    // Guards against a second unbind, since the fields below would otherwise be cleared from a
    // null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCountSetting = null;
    target.mStandardSetting = null;
    target.mGamutSetting = null;
    target.mRangeChooseLayout = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
