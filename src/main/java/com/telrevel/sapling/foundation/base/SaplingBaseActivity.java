/*
 * Base activity that, unless actionBarHidden() is true, puts the subclass's content inside the
 * sapling_base layout under a styled Toolbar. onCreate installs that frame; the subclass's later
 * setContentView call adds its view to root_layout and sets up the toolbar again. Subclasses must
 * therefore call setContentView after super.onCreate. The class also supplies the loading dialog
 * used by the progress methods and centred custom error and success toasts. title(),
 * actionBarHidden() and isRootActivity() are the hooks subclasses override.
 */
package com.telrevel.sapling.foundation.base;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telrevel.sapling.foundation.R;
import com.telrevel.sapling.foundation.style.Style;
import com.selnevo.support.ui.base.BaseActivity;
import com.selnevo.support.ui.utils.ResourceUtils;
import com.qiniu.android.utils.StringUtils;

public class SaplingBaseActivity extends BaseActivity {

    /**
     * Container inside sapling_base that receives the subclass content view.
     */
    private LinearLayout saplingRootLayout;
    /**
     * Set only by createProgress, so setProgressText does nothing until a progress dialog has been
     * built.
     */
    private TextView progressTextView;

    /**
     * Read in onCreate and in every setContentView call, so an override must return the same value
     * each time.
     */
    protected boolean actionBarHidden() {
        return false;
    }

    protected String title() {
        return "";
    }

    protected boolean isRootActivity() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (!actionBarHidden()) {
            // Calls the superclass directly, bypassing this class's setContentView override, so
            // the frame layout itself is installed rather than nested.
            super.setContentView(R.layout.sapling_base);
            if (Build.VERSION.SDK_INT >= 19) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // OR-ing into the existing flags keeps any window flags already set and adds this
                // one bit on API 19 and above.
                localLayoutParams.flags = 0x4000000 | localLayoutParams.flags;
            }
            initToolbar();
        }

    }

    private void initToolbar() {
        // 设置默认Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            toolbar.setBackgroundColor(Style.mainColor);
            toolbar.setTitleTextColor(Style.barTintColor);
            toolbar.setTitle(title());

            toolbar.setNavigationIcon(R.mipmap.back_btn);
            // The icon was set on the line above, so getNavigationIcon is not null here. It is
            // tinted to match the title colour.
            toolbar.getNavigationIcon().setColorFilter(Style.barTintColor, PorterDuff.Mode.SRC_IN);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation button always finishes the activity, even when isRootActivity
                    // hides the up indicator.
                    finish();
                }
            });

            // Root activities return true from isRootActivity and so show no up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!isRootActivity());
        }
    }

    protected void setTintColor(int resourceId, int color) {
        ImageView imageView = (ImageView) findViewById(resourceId);
        if (imageView != null) {
            imageView.setColorFilter(color);
        }
    }

    @Override
    public Dialog createProgress(boolean cancellable) {

        View view = LayoutInflater.from(this).inflate(R.layout.sapling_loading, null);

        progressTextView = (TextView) view.findViewById(R.id.text);

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.animation);

        // Plays the animated WebP bundled in assets on a loop while the dialog is shown.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri("asset:///sapling_loading.webp").setAutoPlayAnimations(true).build();
        simpleDraweeView.setController(draweeController);

        Dialog progressDialog = new Dialog(this, R.style.loadingDialog);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(R.color.Translucent);
        progressDialog.setContentView(view);
        return progressDialog;
    }

    public void setProgressText(String text) {
        if (progressTextView != null) {
            progressTextView.setText(text);
        }
    }

    public void toastError(String text) {
        // Each toast first hides the progress dialog, so showing a result also ends any loading
        // state.
        hideProgress();
        View view = LayoutInflater.from(this).inflate(R.layout.toast_error, null);
        // A null or empty text keeps whatever default text the toast layout defines.
        if (!StringUtils.isNullOrEmpty(text)) {
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(text);
        }

        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    public void toastSuccess(String text) {
        hideProgress();

        View view = LayoutInflater.from(this).inflate(R.layout.toast_success, null);
        if (!StringUtils.isNullOrEmpty(text)) {
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(text);
        }

        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    public void toastError(@StringRes int resourceId) {
        // Resolves the string resource and delegates to the String overload, which does the hiding
        // and display.
        toastError(ResourceUtils.resourceString(this, resourceId));
    }

    public void toastSuccess(@StringRes int resourceId) {
        toastSuccess(ResourceUtils.resourceString(this, resourceId));

    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void setContentView(int layoutResID) {
        if (actionBarHidden()) {
            super.setContentView(layoutResID);
        } else {
            // Inflates without a parent and routes through the View overload so the content goes
            // into root_layout. Because there is no parent, the XML root's own layout params are
            // not applied.
            setContentView(View.inflate(this, layoutResID, null));
        }
    }

    @Override
    public void setContentView(View view) {
        if (actionBarHidden()) {
            super.setContentView(view);
        } else {
            // Looked up on each call. If the frame has no root_layout, the content view is
            // silently not added.
            saplingRootLayout = (LinearLayout) findViewById(R.id.root_layout);
            if (saplingRootLayout != null) {
                saplingRootLayout.addView(view, new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Runs toolbar setup again after the content is attached.
                initToolbar();
            }
        }

    }
}
