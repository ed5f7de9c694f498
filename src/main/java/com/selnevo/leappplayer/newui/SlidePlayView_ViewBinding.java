/*
 * Finds each required child view in source and stores it in the matching field of target. The
 * play, center play, close and reverse views also get debounced click listeners that forward to
 * target's handler methods, and those four views are kept in this object's own fields. unbind
 * nulls every target field set here, detaches those listeners and clears target, so a binding can
 * be unbound only once.
 */
package com.selnevo.leappplayer.newui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnevo.leappplayer.R;
import com.selnevo.support.video.VideoView;

/**
 * target stays non-null from construction until unbind clears it.
 */
public class SlidePlayView_ViewBinding<T extends SlidePlayView> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the three view fields
   * below serve the same purpose.
   */
  private View playButtonView;

  private View centerPlayButtonView;

  private View closeView;

  private View reverseView;

  @UiThread
  public SlidePlayView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field when the id is absent from
    // source. A layout that drops one of these ids therefore fails here rather than leaving a null
    // field.
    target.mainLayout = Utils.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", VideoView.class);
    target.topController = Utils.findRequiredViewAsType(source, R.id.topController, "field 'topController'", RelativeLayout.class);
    target.bottomController = Utils.findRequiredViewAsType(source, R.id.bottomController, "field 'bottomController'", LinearLayout.class);
    // The description names both the field and the click method because one view serves both.
    // castView then checks that the view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.playButton, "field 'playButton' and method 'onPlayButton'");
    target.playButton = Utils.castView(view, R.id.playButton, "field 'playButton'", ImageView.class);
    playButtonView = view;
    // The debouncing listener ignores a tap that arrives too soon after one it has already
    // dispatched, so a rapid double tap calls onPlayButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayButton();
      }
    });
    target.currentProcessTimeTextView = Utils.findRequiredViewAsType(source, R.id.currentProcessTime, "field 'currentProcessTimeTextView'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.durationTime = Utils.findRequiredViewAsType(source, R.id.durationTime, "field 'durationTime'", TextView.class);
    target.centerLayout = Utils.findRequiredView(source, R.id.centerLayout, "field 'centerLayout'");
    view = Utils.findRequiredView(source, R.id.centerPlayButton, "field 'centerPlayButton' and method 'onCenterPlayButton'");
    target.centerPlayButton = Utils.castView(view, R.id.centerPlayButton, "field 'centerPlayButton'", ImageView.class);
    centerPlayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterPlayButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClose'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.reverse, "field 'reverse' and method 'onReverse'");
    target.reverse = Utils.castView(view, R.id.reverse, "field 'reverse'", ImageView.class);
    reverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReverse();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of writing to fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainLayout = null;
    target.videoView = null;
    target.topController = null;
    target.bottomController = null;
    target.playButton = null;
    target.currentProcessTimeTextView = null;
    target.seekBar = null;
    target.durationTime = null;
    target.centerLayout = null;
    target.centerPlayButton = null;
    target.close = null;
    target.reverse = null;

    // Each anonymous listener captures target, so the listeners are removed to keep the views from
    // holding target reachable.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    centerPlayButtonView.setOnClickListener(null);
    centerPlayButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    reverseView.setOnClickListener(null);
    reverseView = null;

    this.target = null;
  }
}
