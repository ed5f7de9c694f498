/*
 * Binds four setting controls of CIntervalRecoSettingActivity and routes the back button to its
 * back method. unbind undoes both and releases the activity.
 */
package com.jalnoro.EarPro.quize.Interval;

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

public class CIntervalRecoSettingActivity_ViewBinding<T extends CIntervalRecoSettingActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the back button.
     */
    private View view2131558876;

    @UiThread
    public CIntervalRecoSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mCountSetting = Utils.findRequiredViewAsType(source, R.id.count_setting, "field 'mCountSetting'", SettingChooseLayout.class);
        target.mFirstRangeChooseLayout = Utils.findRequiredViewAsType(source, R.id.range_first_setting, "field 'mFirstRangeChooseLayout'", RangeChooseLayout.class);
        target.mAutoNextSetting = Utils.findRequiredViewAsType(source, R.id.autonext_setting, "field 'mAutoNextSetting'", SettingToggleLayout.class);
        target.mStandardSetting = Utils.findRequiredViewAsType(source, R.id.standard_setting, "field 'mStandardSetting'", SettingToggleLayout.class);

        view2131558876 = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        // DebouncingOnClickListener drops a repeated click that arrives before the previous one is
        // handled, so a fast double tap calls back only once.
        view2131558876.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCountSetting = null;
        target.mFirstRangeChooseLayout = null;
        target.mAutoNextSetting = null;
        target.mStandardSetting = null;

        // Removing the listener drops the button's reference to this binding and, through it, to
        // the activity.
        view2131558876.setOnClickListener(null);
        view2131558876 = null;

        this.target = null;
    }
}
