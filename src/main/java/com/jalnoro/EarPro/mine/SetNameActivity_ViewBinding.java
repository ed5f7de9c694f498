/*
 * Binds SetNameActivity's new-name EditText from the source view and clears it on unbind.
 * Construction fails if the id is missing or the view is not an EditText.
 */
package com.jalnoro.EarPro.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;

/**
 * Binder for SetNameActivity: the name field.
 */
public class SetNameActivity_ViewBinding<T extends SetNameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mNewNameEt = Utils.findRequiredViewAsType(source, R.id.newNameEt, "field 'mNewNameEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNewNameEt = null;

    this.target = null;
  }
}
