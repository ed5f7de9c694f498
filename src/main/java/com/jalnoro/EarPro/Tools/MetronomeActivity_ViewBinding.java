/*
 * Fills MetronomeActivity's two chooser TextViews from the view tree by id, and clears them again
 * on unbind.
 */
package com.jalnoro.EarPro.Tools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;

public class MetronomeActivity_ViewBinding<T extends MetronomeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MetronomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mOriginalTxt = Utils.findRequiredViewAsType(source, R.id.original_txt, "field 'mOriginalTxt'", TextView.class);
        target.mModeTxt = Utils.findRequiredViewAsType(source, R.id.mode_txt, "field 'mModeTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mOriginalTxt = null;
        target.mModeTxt = null;

        this.target = null;
    }
}
