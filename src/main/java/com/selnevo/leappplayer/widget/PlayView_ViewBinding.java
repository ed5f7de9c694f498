/*
 * Binds PlayView's child views to the target's fields and connects six clickable views to the
 * target's handler methods. The constructor looks up each view by id in the source hierarchy,
 * casting to the field's type where needed. It wraps each click handler in a
 * DebouncingOnClickListener and keeps those six views in private fields. unbind reverses this: it
 * nulls every bound field on the target, detaches the six listeners and drops the target. Because
 * target is null afterwards, a second unbind throws IllegalStateException.
 */
package com.selnevo.leappplayer.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevo.leappplayer.R;
import com.selnevo.support.video.VideoView;

public class PlayView_ViewBinding<T extends PlayView> implements Unbinder {
    /**
     * Set once by the constructor and cleared by unbind; unbind treats null as bindings already
     * cleared.
     */
    protected T target;

    /**
     * Each viewNNN field keeps one view that was given a click listener, so unbind can detach that
     * listener. Fields that were only assigned need no such reference.
     */
    private View view2131361926;

    private View view2131361939;

    private View view2131361934;

    private View view2131361936;

    private View view2131361937;

    private View view2131361898;

    @UiThread
    public PlayView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is not under source, and the quoted string names the
        // field and method in that error. The result is kept in the shared local view because it
        // is used both as the field value and as the click target.
        view = Utils.findRequiredView(source, R.id.mainLayout, "field 'mainLayout' and method 'onMainLayout'");
        target.mainLayout = view;
        view2131361926 = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks, so onMainLayout is not run
        // twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMainLayout();
            }
        });
        target.videoView = Utils.findRequiredViewAsType(source,
            R.id.videoview, "field 'videoView'", VideoView.class);
        target.topController = Utils.findRequiredViewAsType(source,
            R.id.topController, "field 'topController'", RelativeLayout.class);
        target.bottomController = Utils.findRequiredViewAsType(source,
            R.id.bottomController, "field 'bottomController'", LinearLayout.class);
        target.centerPlayCover = Utils.findRequiredViewAsType(source,
            R.id.centerPlayCover, "field 'centerPlayCover'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.playButton, "field 'playButton' and method 'onPlayButton'");
        // castView checks that the found view is an ImageView before assigning it to the field.
        // The untyped view is still the one given the listener.
        target.playButton = Utils.castView(view,
            R.id.playButton, "field 'playButton'", ImageView.class);
        view2131361939 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayButton();
            }
        });
        target.currentProcessTimeTextView = Utils.findRequiredViewAsType(source,
            R.id.currentProcessTime, "field 'currentProcessTimeTextView'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source,
            R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.durationTime = Utils.findRequiredViewAsType(source,
            R.id.durationTime, "field 'durationTime'", TextView.class);
        // centerLayout is bound as a plain View with no type check and no click handler.
        target.centerLayout = Utils.findRequiredView(source,
            R.id.centerLayout, "field 'centerLayout'");
        view = Utils.findRequiredView(source, R.id.centerPlayButton, "field 'centerPlayButton' and method 'onCenterPlayButton'");
        target.centerPlayButton = Utils.castView(view,
            R.id.centerPlayButton, "field 'centerPlayButton'", ImageView.class);
        view2131361934 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCenterPlayButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClose'");
        target.close = Utils.castView(view,
            R.id.close, "field 'close'", ImageView.class);
        view2131361936 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.reverse, "field 'reverse' and method 'onReverse'");
        target.reverse = Utils.castView(view,
            R.id.reverse, "field 'reverse'", ImageView.class);
        view2131361937 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReverse();
            }
        });
        target.playProgressBar = Utils.findRequiredViewAsType(source,
            R.id.playProgressBar, "field 'playProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.wifiCheck, "field 'wifiCheck' and method 'onWifiCheck'");
        // wifiCheck, like mainLayout, is stored as a plain View and is still clickable.
        target.wifiCheck = view;
        view2131361898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWifiCheck();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guard against a second call, which would otherwise fail on the already-nulled view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mainLayout = null;
        target.videoView = null;
        target.topController = null;
        target.bottomController = null;
        target.centerPlayCover = null;
        target.playButton = null;
        target.currentProcessTimeTextView = null;
        target.seekBar = null;
        target.durationTime = null;
        target.centerLayout = null;
        target.centerPlayButton = null;
        target.close = null;
        target.reverse = null;
        target.playProgressBar = null;
        target.wifiCheck = null;

        // Listeners are removed before the references are dropped, so the views stop calling back
        // into a target that has been unbound.
        view2131361926.setOnClickListener(null);
        view2131361926 = null;
        view2131361939.setOnClickListener(null);
        view2131361939 = null;
        view2131361934.setOnClickListener(null);
        view2131361934 = null;
        view2131361936.setOnClickListener(null);
        view2131361936 = null;
        view2131361937.setOnClickListener(null);
        view2131361937 = null;
        view2131361898.setOnClickListener(null);
        view2131361898 = null;

        // Clearing target last arms the double-unbind check for any later call.
        this.target = null;
    }
}
