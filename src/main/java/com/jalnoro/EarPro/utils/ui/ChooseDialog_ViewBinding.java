/*
 * ButterKnife view binding for ChooseDialog. The constructor finds the title and list views in the
 * source view, stores them in the dialog's fields and wires the cancel button to the dialog's
 * cancel method; unbind undoes all three.
 */
package com.jalnoro.EarPro.utils.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;

/**
 * Binder for ChooseDialog: the title and the list, and the cancel button's click.
 */
public class ChooseDialog_ViewBinding<T extends ChooseDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the cancel button.
   */
  private View viewBtnCancel;

  @UiThread
  public ChooseDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mChooseTitle = Utils.findRequiredViewAsType(source, R.id.choose_title, "field 'mChooseTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.choose_list, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    viewBtnCancel = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap calls cancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChooseTitle = null;
    target.mListView = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;

    this.target = null;
  }
}
