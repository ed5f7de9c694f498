/*
 * Looks up the five SettingChooseLayout rows of PianoSettingActivity by id, assigns them to its
 * public fields, and clears them again on unbind.
 */
package com.jalnoro.EarPro.Tools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;

public class PianoSettingActivity_ViewBinding<T extends PianoSettingActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PianoSettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view with that id is missing or has another type,
        // so the view tree passed in must contain all five rows.
        target.mNameSetting = Utils.findRequiredViewAsType(source, R.id.name_setting, "field 'mNameSetting'", SettingChooseLayout.class);
        target.mGroupSetting = Utils.findRequiredViewAsType(source, R.id.group_setting, "field 'mGroupSetting'", SettingChooseLayout.class);
        target.mScreenNumberSetting = Utils.findRequiredViewAsType(source, R.id.screen_number_setting, "field 'mScreenNumberSetting'", SettingChooseLayout.class);
        target.mNumberSetting = Utils.findRequiredViewAsType(source, R.id.number_setting, "field 'mNumberSetting'", SettingChooseLayout.class);
        target.mTenutoSetting = Utils.findRequiredViewAsType(source, R.id.tenuto_setting, "field 'mTenutoSetting'", SettingChooseLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because target is set to null at the end of the first call; the
        // fields are nulled so the activity no longer holds the rows.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNameSetting = null;
        target.mGroupSetting = null;
        target.mScreenNumberSetting = null;
        target.mNumberSetting = null;
        target.mTenutoSetting = null;

        this.target = null;
    }
}
