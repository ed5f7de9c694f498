/*
 * ButterKnife view binding for LoadMoreViewHolder. The constructor stores the load-more text view
 * found in the source view and throws if the id is absent. unbind clears the field and throws if
 * run twice.
 */
package com.selnevo.searchbutton.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevo.searchbutton.R;

public class LoadMoreViewHolder_ViewBinding<T extends LoadMoreViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LoadMoreViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more_text, "field 'loadMore'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadMore = null;

    this.target = null;
  }
}
