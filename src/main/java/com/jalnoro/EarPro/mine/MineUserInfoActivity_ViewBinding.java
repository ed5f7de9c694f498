/*
 * Connects MineUserInfoActivity to its inflated layout. The constructor looks up each required
 * view in source by id, stores it in the activity's fields and attaches a click listener to every
 * row that takes clicks. It also keeps each clickable view in a private field so unbind can remove
 * the listeners later. unbind then nulls the activity's fields, removes the listeners and clears
 * target. A binder can be unbound only once.
 */
package com.jalnoro.EarPro.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnoro.EarPro.R;

/**
 * Binder for MineUserInfoActivity: the profile rows, and their clicks, which all go to
 * onViewClicked(View); logoutTv also calls onViewClicked().
 */
public class MineUserInfoActivity_ViewBinding<T extends MineUserInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind; unbind treats null here as proof that the
   * bindings are already cleared.
   */
  protected T target;
  /**
   * Each clickable view is held here as well as in the activity, because unbind nulls the
   * activity's fields before it removes the listeners and so needs its own reference.
   */
  private View viewHeadImgContainer;
  private View viewNameContainer;
  private View viewSexContainer;
  private View viewBirthdayContainer;
  private View viewSiqingPassContainer;
  private View viewDescribeContainer;
  private View viewChangePasswordContainer;
  private View viewLogoutTv;
  private View viewAreaContainer;

  @UiThread
  public MineUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Finds the view and checks its class in one call; used for views that only show data and take
    // no clicks.
    target.mHeadImgIv = Utils.findRequiredViewAsType(source, R.id.headImgIv, "field 'mHeadImgIv'", SimpleDraweeView.class);
    // Clickable rows are found as plain Views first and cast afterwards, so the same object can
    // both fill the field and carry the listener.
    view = Utils.findRequiredView(source, R.id.headImgContainer, "field 'mHeadImgContainer' and method 'onViewClicked'");
    target.mHeadImgContainer = Utils.castView(view, R.id.headImgContainer, "field 'mHeadImgContainer'", LinearLayout.class);
    viewHeadImgContainer = view;
    // Butterknife's debouncing listener drops clicks that come in quick succession, so a fast
    // double tap does not open a row's editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the activity tells the rows apart by that view's
        // id.
        target.onViewClicked(p0);
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'mNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nameContainer, "field 'mNameContainer' and method 'onViewClicked'");
    target.mNameContainer = Utils.castView(view, R.id.nameContainer, "field 'mNameContainer'", LinearLayout.class);
    viewNameContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'mSexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sexContainer, "field 'mSexContainer' and method 'onViewClicked'");
    target.mSexContainer = Utils.castView(view, R.id.sexContainer, "field 'mSexContainer'", LinearLayout.class);
    viewSexContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.birthdayTv, "field 'mBirthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthdayContainer, "field 'mBirthdayContainer' and method 'onViewClicked'");
    target.mBirthdayContainer = Utils.castView(view, R.id.birthdayContainer, "field 'mBirthdayContainer'", LinearLayout.class);
    viewBirthdayContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row binds two text views, the tip and the value, while only its container takes clicks.
    target.mSiqingPassTipTv = Utils.findRequiredViewAsType(source, R.id.siqingPassTipTv, "field 'mSiqingPassTipTv'", TextView.class);
    target.mSiqingPassTv = Utils.findRequiredViewAsType(source, R.id.siqingPassTv, "field 'mSiqingPassTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.siqingPassContainer, "field 'mSiqingPassContainer' and method 'onViewClicked'");
    target.mSiqingPassContainer = Utils.castView(view, R.id.siqingPassContainer, "field 'mSiqingPassContainer'", LinearLayout.class);
    viewSiqingPassContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDescribeTv = Utils.findRequiredViewAsType(source, R.id.describeTv, "field 'mDescribeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.describeContainer, "field 'mDescribeContainer' and method 'onViewClicked'");
    target.mDescribeContainer = Utils.castView(view, R.id.describeContainer, "field 'mDescribeContainer'", LinearLayout.class);
    viewDescribeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The change-password row has a container but no text field of its own.
    view = Utils.findRequiredView(source, R.id.changePasswordContainer, "field 'mChangePasswordContainer' and method 'onViewClicked'");
    target.mChangePasswordContainer = Utils.castView(view, R.id.changePasswordContainer, "field 'mChangePasswordContainer'", LinearLayout.class);
    viewChangePasswordContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout view is a TextView, not a LinearLayout, so it is cast to TextView below.
    view = Utils.findRequiredView(source, R.id.logoutTv, "field 'mLogoutTv' and method 'onViewClicked'");
    target.mLogoutTv = Utils.castView(view, R.id.logoutTv, "field 'mLogoutTv'", TextView.class);
    viewLogoutTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A logout click calls the view-taking handler first and then the no-argument one, both
        // within the same click.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    // Bound only as a field; the logout container gets no listener, and clicks go to logoutTv
    // inside it.
    target.mLogoutContainer = Utils.findRequiredViewAsType(source, R.id.logoutContainer, "field 'mLogoutContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.area_container, "field 'areaLayout' and method 'onViewClicked'");
    // The area row stays a plain View because no cast is requested for it.
    target.areaLayout = view;
    viewAreaContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last, after its row's listener, since it only shows the chosen area.
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, so a lifecycle that unbinds twice shows up as an error rather
    // than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the activity's view references lets the views be collected once the activity is
    // destroyed.
    target.mHeadImgIv = null;
    target.mHeadImgContainer = null;
    target.mNameTv = null;
    target.mNameContainer = null;
    target.mSexTv = null;
    target.mSexContainer = null;
    target.mBirthdayTv = null;
    target.mBirthdayContainer = null;
    target.mSiqingPassTipTv = null;
    target.mSiqingPassTv = null;
    target.mSiqingPassContainer = null;
    target.mDescribeTv = null;
    target.mDescribeContainer = null;
    target.mChangePasswordContainer = null;
    target.mLogoutTv = null;
    target.mLogoutContainer = null;
    target.areaLayout = null;
    target.areaTv = null;

    // Removing the listeners stops the views from calling into the activity after unbind; each
    // reference is nulled right after its listener is removed.
    viewHeadImgContainer.setOnClickListener(null);
    viewHeadImgContainer = null;
    viewNameContainer.setOnClickListener(null);
    viewNameContainer = null;
    viewSexContainer.setOnClickListener(null);
    viewSexContainer = null;
    viewBirthdayContainer.setOnClickListener(null);
    viewBirthdayContainer = null;
    viewSiqingPassContainer.setOnClickListener(null);
    viewSiqingPassContainer = null;
    viewDescribeContainer.setOnClickListener(null);
    viewDescribeContainer = null;
    viewChangePasswordContainer.setOnClickListener(null);
    viewChangePasswordContainer = null;
    viewLogoutTv.setOnClickListener(null);
    viewLogoutTv = null;
    viewAreaContainer.setOnClickListener(null);
    viewAreaContainer = null;

    // Cleared last, so a repeated call is rejected by the check at the top.
    this.target = null;
  }
}
