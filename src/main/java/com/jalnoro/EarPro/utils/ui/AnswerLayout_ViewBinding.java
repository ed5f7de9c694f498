/*
 * Binding class that ButterKnife uses for AnswerLayout. The constructor fills the five public view
 * fields from the source view, and unbind nulls those fields and the stored target. A binding can
 * be cleared only once.
 */
package com.jalnoro.EarPro.utils.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;

/**
 * AnswerLayout_ViewBinding for butterknife
 */
public class AnswerLayout_ViewBinding<T extends AnswerLayout> implements Unbinder {
    protected T target;

    @UiThread
    public AnswerLayout_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the id is missing or the view has another type,
        // so a layout change surfaces here rather than at a later null access.
        target.mAnswerImg = Utils.findRequiredViewAsType(source, R.id.answer_img, "field 'mAnswerImg'", ImageView.class);
        target.mAnswerImgSmall = Utils.findRequiredViewAsType(source, R.id.answer_img_small, "field 'mAnswerImgSmall'", ImageView.class);
        target.mTxtIsRight = Utils.findRequiredViewAsType(source, R.id.txt_is_right, "field 'mTxtIsRight'", TextView.class);
        target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
        target.mTxtPs = Utils.findRequiredViewAsType(source, R.id.txt_ps, "field 'mTxtPs'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws instead of clearing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAnswerImg = null;
        target.mAnswerImgSmall = null;
        target.mTxtIsRight = null;
        target.mTxtContent = null;
        target.mTxtPs = null;

        // Dropping the reference is what makes a repeated unbind detectable above.
        this.target = null;
    }
}
