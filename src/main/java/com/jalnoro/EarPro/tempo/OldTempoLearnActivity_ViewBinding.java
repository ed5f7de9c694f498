/*
 * Binds the two TextViews of an OldTempoLearnActivity from a source view by resource ID, and
 * clears them again on unbind. Construction must run on the UI thread. unbind works once: a second
 * call throws IllegalStateException because the target has already been nulled.
 */
package com.jalnoro.EarPro.tempo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnoro.EarPro.R;

public class OldTempoLearnActivity_ViewBinding<T extends OldTempoLearnActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OldTempoLearnActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mOriginalTxt = Utils.findRequiredViewAsType(source, R.id.original_txt, "field 'mOriginalTxt'", TextView.class);
    target.mModeTxt = Utils.findRequiredViewAsType(source, R.id.mode_txt, "field 'mModeTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOriginalTxt = null;
    target.mModeTxt = null;

    this.target = null;
  }
}
