/*
 * ButterKnife view binding for SearchResultFragment. The constructor finds the result list, the
 * no-result panel and its image, and the loading bar, and stores them in the fragment's fields.
 * unbind nulls those fields and may run only once.
 */
package com.selnevo.searchbutton;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchResultFragment_ViewBinding<T extends SearchResultFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id, so the fragment's layout must
    // contain all four views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycleview, "field 'recyclerView'", RecyclerView.class);
    // Found without a cast, so a widget of any type with this id is accepted.
    target.noResult = Utils.findRequiredView(source, R.id.ll_no_result, "field 'noResult'");
    target.noResultImageView = Utils.findRequiredViewAsType(source, R.id.iv_no_result, "field 'noResultImageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading_bar, "field 'progressBar'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.noResult = null;
    target.noResultImageView = null;
    target.progressBar = null;

    this.target = null;
  }
}
