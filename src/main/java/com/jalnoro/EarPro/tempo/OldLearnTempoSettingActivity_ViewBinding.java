/*
 * Connects OldLearnTempoSettingActivity's three chooser fields to their views by id and makes the
 * back button call back(). unbind clears the fields and the listener, and throws if called a
 * second time.
 */
package com.jalnoro.EarPro.tempo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;

public class OldLearnTempoSettingActivity_ViewBinding<T extends OldLearnTempoSettingActivity> implements Unbinder {
    protected T target;

    /**
     * Back button view, held so that unbind can detach its listener.
     */
    private View view2131558876;

    @UiThread
    public OldLearnTempoSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup requires a view of the given type under the id, so the activity's content
        // view must already be set.
        target.mCountSetting = Utils.findRequiredViewAsType(source, R.id.count_setting, "field 'mCountSetting'", SettingChooseLayout.class);
        target.mDifficultSetting = Utils.findRequiredViewAsType(source, R.id.difficult_setting, "field 'mDifficultSetting'", SettingChooseLayout.class);
        target.mVolumeSetting = Utils.findRequiredViewAsType(source, R.id.volume_setting, "field 'mVolumeSetting'", SettingChooseLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        view2131558876 = view;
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
        target.mDifficultSetting = null;
        target.mVolumeSetting = null;

        // Detaching the listener releases the view's hold on the listener that references the
        // activity.
        view2131558876.setOnClickListener(null);
        view2131558876 = null;

        // Nulled last, so a repeated unbind fails the check above.
        this.target = null;
    }
}
