/*
 * Connects an IntervalFreeActivity to its layout. The constructor looks up the two text views into
 * the activity's fields and attaches debouncing click listeners that forward the back, single-play
 * and together-play buttons to the matching activity methods. unbind undoes each step and works
 * only once: it clears target, so a second call throws IllegalStateException.
 */
package com.jalnoro.EarPro.learn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;

public class IntervalFreeActivity_ViewBinding<T extends IntervalFreeActivity> implements Unbinder {
  protected T target;

  /**
   * The button views are kept so unbind can detach their listeners later.
   */
  private View view2131558876;

  private View view2131558598;

  private View view2131558599;

  @UiThread
  public IntervalFreeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the given description if the id is absent or, for the typed
    // form, of the wrong view type.
    target.mIntervalTxt = Utils.findRequiredViewAsType(source, R.id.interval_txt, "field 'mIntervalTxt'", TextView.class);
    target.mUpdownTxt = Utils.findRequiredViewAsType(source, R.id.updown_txt, "field 'mUpdownTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131558876 = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so one burst of clicks reaches the
    // activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_single, "method 'playSingle'");
    view2131558598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playSingle();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_together, "method 'playTogether'");
    view2131558599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playTogether();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIntervalTxt = null;
    target.mUpdownTxt = null;

    // Listeners are removed before the references are dropped, so the buttons no longer reach the
    // activity through these anonymous listeners.
    view2131558876.setOnClickListener(null);
    view2131558876 = null;
    view2131558598.setOnClickListener(null);
    view2131558598 = null;
    view2131558599.setOnClickListener(null);
    view2131558599 = null;

    this.target = null;
  }
}
