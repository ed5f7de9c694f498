/*
 * Assigns RecordNoteLayout's six note and indicator views from the view tree by id, and clears
 * those fields on unbind.
 */
package com.jalnoro.EarPro.Tools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;

public class RecordNoteLayout_ViewBinding<T extends RecordNoteLayout> implements Unbinder {
    protected T target;

    @UiThread
    public RecordNoteLayout_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the view tree
        // passed in must contain all six.
        target.mMainView = Utils.findRequiredViewAsType(source, R.id.main_note, "field 'mMainView'", TextView.class);
        target.mGroupView = Utils.findRequiredViewAsType(source, R.id.main_group, "field 'mGroupView'", TextView.class);
        target.mLowTxt = Utils.findRequiredViewAsType(source, R.id.note_low_txt, "field 'mLowTxt'", TextView.class);
        target.mLowImg = Utils.findRequiredViewAsType(source, R.id.note_low_img, "field 'mLowImg'", ImageView.class);
        target.mHighTxt = Utils.findRequiredViewAsType(source, R.id.note_high_txt, "field 'mHighTxt'", TextView.class);
        target.mHighImg = Utils.findRequiredViewAsType(source, R.id.note_high_img, "field 'mHighImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMainView = null;
        target.mGroupView = null;
        target.mLowTxt = null;
        target.mLowImg = null;
        target.mHighTxt = null;
        target.mHighImg = null;

        this.target = null;
    }
}
