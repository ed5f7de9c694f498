/*
 * Connects a SingOneSettingActivity to its layout. The constructor looks up four required views by
 * id and assigns them to the activity's public fields. It also wires the back button to back()
 * through a debouncing click listener. unbind reverses all of this by clearing the fields,
 * detaching the listener and dropping the target, so it can succeed only once.
 */
package com.jalnoro.EarPro.sing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.RangeChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;

public class SingOneSettingActivity_ViewBinding<T extends SingOneSettingActivity> implements Unbinder {
    protected T target;

    private View btnBackView;

    @UiThread
    public SingOneSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has another type. The quoted text names the
        // field in that error.
        target.mSexSetting = Utils.findRequiredViewAsType(source, R.id.sex_setting, "field 'mSexSetting'", SettingChooseLayout.class);
        target.mDifficulSetting = Utils.findRequiredViewAsType(source, R.id.difficult_setting, "field 'mDifficulSetting'", SettingChooseLayout.class);
        target.mGamutSetting = Utils.findRequiredViewAsType(source, R.id.gamut_setting, "field 'mGamutSetting'", SettingChooseLayout.class);
        target.mRangeChooseLayout = Utils.findRequiredViewAsType(source, R.id.range_setting, "field 'mRangeChooseLayout'", RangeChooseLayout.class);
        btnBackView = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        btnBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSexSetting = null;
        target.mDifficulSetting = null;
        target.mGamutSetting = null;
        target.mRangeChooseLayout = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;

        this.target = null;
    }
}
