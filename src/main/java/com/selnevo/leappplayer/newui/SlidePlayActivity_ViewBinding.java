/*
 * Connects a SlidePlayActivity to the views of its layout and later disconnects it. The
 * constructor looks up each view by id in the source hierarchy and stores it in the target's
 * fields, casting where a specific widget type is needed. It also attaches a debounced click
 * handler to wifiCheck that calls onWifiCheck. unbind reverses this: it nulls each field, detaches
 * that handler and drops the target.
 */
package com.selnevo.leappplayer.newui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevo.leappplayer.R;

public class SlidePlayActivity_ViewBinding<T extends SlidePlayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so that unbind can still detach the click handler after
   * target.wifiCheck has been nulled.
   */
  private View view2131361898;

  @UiThread
  public SlidePlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent or the view has another type, so a layout missing
    // any of these views fails at bind time rather than later.
    target.preVideoCover = Utils.findRequiredViewAsType(source, R.id.preVideoCover, "field 'preVideoCover'", SimpleDraweeView.class);
    target.nextVideoCover = Utils.findRequiredViewAsType(source, R.id.nextVideoCover, "field 'nextVideoCover'", SimpleDraweeView.class);
    target.currentVideoCover = Utils.findRequiredViewAsType(source, R.id.currentVideoCover, "field 'currentVideoCover'", SimpleDraweeView.class);
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.videoFrame, "field 'videoFrame'", FrameLayout.class);
    target.mainSlideLayout = Utils.findRequiredView(source, R.id.mainSlideLayout, "field 'mainSlideLayout'");
    View view;
    view = Utils.findRequiredView(source, R.id.wifiCheck, "field 'wifiCheck' and method 'onWifiCheck'");
    target.wifiCheck = view;
    view2131361898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWifiCheck();
      }
    });
    target.playProgressBar = Utils.findRequiredViewAsType(source, R.id.playProgressBar, "field 'playProgressBar'", ProgressBar.class);
    target.brightnessAndVolumeLayout = Utils.findRequiredView(source, R.id.brightnessAndVolumeLayout, "field 'brightnessAndVolumeLayout'");
    target.brightnessAndVolumeTextView = Utils.findRequiredViewAsType(source, R.id.brightnessAndVolumeTextView, "field 'brightnessAndVolumeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVideoCover = null;
    target.nextVideoCover = null;
    target.currentVideoCover = null;
    target.videoFrame = null;
    target.mainSlideLayout = null;
    target.wifiCheck = null;
    target.playProgressBar = null;
    target.brightnessAndVolumeLayout = null;
    target.brightnessAndVolumeTextView = null;

    // Detaching the handler matters because the anonymous listener captures the target, and the
    // view would otherwise keep calling onWifiCheck on it.
    view2131361898.setOnClickListener(null);
    view2131361898 = null;

    this.target = null;
  }
}
