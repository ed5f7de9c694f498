/*
 * Connects GamutLearnSettingActivity's annotated fields and click methods to views inside a given
 * source view. The constructor looks up each required view by id, assigns it into the target and
 * attaches debouncing click listeners that call rootChoose and back. unbind undoes all of it and
 * may run only once: a second call throws because target is already null.
 */
package com.jalnoro.EarPro.learn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;

public class GamutLearnSettingActivity_ViewBinding<T extends GamutLearnSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry listeners, kept so unbind can detach them.
   */
  private View view2131558539;

  private View view2131558876;

  @UiThread
  public GamutLearnSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mModeSetting = Utils.findRequiredViewAsType(source, R.id.mode_setting, "field 'mModeSetting'", SettingChooseLayout.class);
    target.mUpdownSetting = Utils.findRequiredViewAsType(source, R.id.updown_setting, "field 'mUpdownSetting'", SettingChooseLayout.class);
    // txt_root_content is both a field and a click target, so it is looked up once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.txt_root_content, "field 'mTxtRootContent' and method 'rootChoose'");
    target.mTxtRootContent = Utils.castView(view, R.id.txt_root_content, "field 'mTxtRootContent'", TextView.class);
    view2131558539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rootChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131558876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mModeSetting = null;
    target.mUpdownSetting = null;
    target.mTxtRootContent = null;

    view2131558539.setOnClickListener(null);
    view2131558539 = null;
    view2131558876.setOnClickListener(null);
    view2131558876 = null;

    this.target = null;
  }
}
