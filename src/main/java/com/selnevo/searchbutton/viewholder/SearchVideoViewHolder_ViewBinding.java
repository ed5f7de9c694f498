/*
 * Binds views for SearchVideoViewHolder: the constructor looks up four views by id and writes them
 * into the target's fields, and unbind clears them again.
 */
package com.selnevo.searchbutton.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevo.searchbutton.R;

public class SearchVideoViewHolder_ViewBinding<T extends SearchVideoViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchVideoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // If one of these ids is missing from the layout, the lookup throws when the binding is built.
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'cover'", SimpleDraweeView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'title'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.duration = null;
    target.cover = null;
    target.title = null;
    target.divider = null;

    this.target = null;
  }
}
