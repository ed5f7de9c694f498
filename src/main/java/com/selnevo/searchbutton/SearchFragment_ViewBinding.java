/*
 * Connects a SearchFragment to its layout. The constructor looks up each view by id into the
 * fragment's fields and attaches click handlers that call clearEdit, back and clearHistory. Views
 * with handlers are also kept here so that unbind can detach their listeners. unbind nulls every
 * bound field and can run once; a second call throws IllegalStateException.
 */
package com.selnevo.searchbutton;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Views that carry a click listener, kept only so unbind can remove the listener.
   */
  private View view2131427430;

  private View view2131427428;

  private View view2131427436;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A findRequired lookup throws with the quoted field description when the id is missing from
    // source, so a layout change shows which binding broke.
    target.searchGridView = Utils.findRequiredViewAsType(source, R.id.searchitems, "field 'searchGridView'", GridView.class);
    target.userGridView = Utils.findRequiredViewAsType(source, R.id.useritems, "field 'userGridView'", GridView.class);
    target.hotText = Utils.findRequiredView(source, R.id.hotsearch, "field 'hotText'");
    target.userText = Utils.findRequiredView(source, R.id.hotusers, "field 'userText'");
    target.historyGridView = Utils.findRequiredViewAsType(source, R.id.historyitems, "field 'historyGridView'", GridView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchtext, "field 'searchText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clearedit, "field 'clearEdit' and method 'clearEdit'");
    target.clearEdit = view;
    view2131427430 = view;
    // DebouncingOnClickListener drops clicks that follow another click too closely, so a double
    // tap does not run clearEdit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.backbtn, "field 'canBut' and method 'back'");
    // backbtn is found as a plain View for the listener and cast separately to TextView for
    // canBut.
    target.canBut = Utils.castView(view, R.id.backbtn, "field 'canBut'", TextView.class);
    view2131427428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.serachResultView = Utils.findRequiredViewAsType(source, R.id.searchresult, "field 'serachResultView'", FrameLayout.class);
    // cleartext has no field in the fragment; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.cleartext, "method 'clearHistory'");
    view2131427436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchGridView = null;
    target.userGridView = null;
    target.hotText = null;
    target.userText = null;
    target.historyGridView = null;
    target.searchText = null;
    target.clearEdit = null;
    target.canBut = null;
    target.serachResultView = null;

    view2131427430.setOnClickListener(null);
    view2131427430 = null;
    view2131427428.setOnClickListener(null);
    view2131427428 = null;
    view2131427436.setOnClickListener(null);
    view2131427436 = null;

    this.target = null;
  }
}
