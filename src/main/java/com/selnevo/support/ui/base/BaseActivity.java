/*
 * Common base for screens. It registers each instance with ActivityManager for its lifetime and
 * keeps one lazily made progress dialog. It also offers short toasts and string lookups, supplies
 * names for log events, and opens screens by router path through BaseApplication.
 */
package com.selnevo.support.ui.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.selnevo.support.framework.BaseApplication;

public class BaseActivity extends AppCompatActivity implements BaseView {
    private Dialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the activity goes, so its window is not left
        // attached to a destroyed activity.
        hideProgress();
        ActivityManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public Dialog createProgress(boolean cancellable) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(cancellable);
        return dialog;
    }

    public void showProgress() {
        // Made once, not cancellable, and reused by later calls. A subclass may override
        // createProgress, but it is always asked with false here.
        if (progress == null) {
            progress = createProgress(false);
        }
        progress.show();
    }

    public void hideProgress() {
        // Does nothing when the dialog was never made or is already hidden.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        toast(string(resId));
    }

    public String string(int resId) {
        return getString(resId);
    }

    /**
     * The page name sent with log events as "from".
     */
    public String getLogName() {
        return getClass().getSimpleName();
    }

    /**
     * The page detail sent with log events as "from_detail".
     */
    public String getLogInfo() {
        return null;
    }

    /**
     * Opens the screen a registered router gives for the path; false when none matches.
     */
    public boolean startActivity(String path) {
        return BaseApplication.get(this).startActivity(this, path, null);
    }

    public boolean startActivityForResult(String path, int requestCode) {
        return BaseApplication.get(this).startActivityForResult(this, path, null, requestCode);
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
