/*
 * Connects LearnTempoSettingActivity's public setting fields to their views by id and routes
 * back-button clicks to back(); unbind undoes both. The constructor must run after the content
 * view is set, since each lookup requires a view of the given type. unbind may be called only
 * once, because a second call finds target null and throws.
 */
package com.jalnoro.EarPro.tempo;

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

public class LearnTempoSettingActivity_ViewBinding<T extends LearnTempoSettingActivity> implements Unbinder {
    /**
     * Held only until unbind, which nulls it to mark the bindings cleared.
     */
    protected T target;

    /**
     * The back button, kept so that unbind can remove its listener.
     */
    private View view2131558876;

    @UiThread
    public LearnTempoSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The fields are assigned directly from here, so they cannot be private in the activity.
        target.mCountSetting = Utils.findRequiredViewAsType(source, R.id.count_setting, "field 'mCountSetting'", SettingChooseLayout.class);
        target.mDiffSetting = Utils.findRequiredViewAsType(source, R.id.difficult_setting, "field 'mDiffSetting'", SettingChooseLayout.class);
        target.mVolumeSetting = Utils.findRequiredViewAsType(source, R.id.volume_setting, "field 'mVolumeSetting'", SettingChooseLayout.class);
        target.mOrinigalSetting = Utils.findRequiredViewAsType(source, R.id.original_setting, "field 'mOrinigalSetting'", SettingChooseLayout.class);
        target.mModeSetting = Utils.findRequiredViewAsType(source, R.id.mode_setting, "field 'mModeSetting'", SettingChooseLayout.class);
        target.mColorSetting = Utils.findRequiredViewAsType(source, R.id.color_setting, "field 'mColorSetting'", SettingChooseLayout.class);
        target.mGamutSetting = Utils.findRequiredViewAsType(source, R.id.gamut_setting, "field 'mGamutSetting'", SettingChooseLayout.class);
        target.mConnectSetting = Utils.findRequiredViewAsType(source, R.id.connect_setting, "field 'mConnectSetting'", SettingToggleLayout.class);
        target.mRestsSetting = Utils.findRequiredViewAsType(source, R.id.rests_setting, "field 'mRestsSetting'", SettingToggleLayout.class);
        target.mPreviewSetting = Utils.findRequiredViewAsType(source, R.id.preview_setting, "field 'mPreviewSetting'", SettingToggleLayout.class);
        target.mRangeChooseLayout = Utils.findRequiredViewAsType(source, R.id.range_setting, "field 'mRangeChooseLayout'", RangeChooseLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        view2131558876 = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps does not call
        // back() twice.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCountSetting = null;
        target.mDiffSetting = null;
        target.mVolumeSetting = null;
        target.mOrinigalSetting = null;
        target.mModeSetting = null;
        target.mColorSetting = null;
        target.mGamutSetting = null;
        target.mConnectSetting = null;
        target.mRestsSetting = null;
        target.mPreviewSetting = null;
        target.mRangeChooseLayout = null;

        // Removing the listener drops the view's reference to the anonymous listener, which holds
        // the activity.
        view2131558876.setOnClickListener(null);
        view2131558876 = null;

        // Cleared last, so a later unbind call fails the check above.
        this.target = null;
    }
}
