/*
 * ButterKnife-style binding for the staff editor's settings screen. The constructor puts the
 * colour row into the target's field and wires the back button to target.back() through a
 * debouncing listener, and unbind reverses both. The lookups are required, so a layout missing
 * either id fails at bind time with an exception that names the field or method.
 */
package com.jalnoro.EarPro.Staff;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;

/**
 * Binds the colour row and the back button of the staff editor's settings screen.
 */
public class StaffMakeSettingActivity_ViewBinding<T extends StaffMakeSettingActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener set below.
     */
    private View viewBack;

    @UiThread
    public StaffMakeSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mColorSetting = Utils.findRequiredViewAsType(source, R.id.color_setting, "field 'mColorSetting'", SettingChooseLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        viewBack = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
        // double tap calls back() only once.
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
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mColorSetting = null;

        viewBack.setOnClickListener(null);
        viewBack = null;

        // Clearing the target last lets the check above catch any later call.
        this.target = null;
    }
}
