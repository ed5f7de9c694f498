package com.selnevo.support.ui.base;

import android.content.Context;
import android.widget.Toast;

import com.selnevo.support.framework.BaseApplication;
import com.squareup.otto.Bus;

/**
 * Works for a view; registered on the main bus from its creation. A fragment view drives its
 * onResume and unregisters it when the fragment is destroyed.
 */
public class BasePresenter {
    private final BaseView view;

    public BasePresenter(BaseView view) {
        this.view = view;
        // Only fragments keep a list of their presenters. For other views nothing here unregisters
        // the presenter or calls its onResume.
        if (view instanceof BaseFragment) {
            ((BaseFragment) view).presenters.add(this);
        }
        // Last, because getMainBus reads the context of view, which must be set first.
        getMainBus().register(this);
    }

    public Bus getMainBus() {
        return BaseApplication.get(view.getViewContext()).getMainBus();
    }

    public void toast(String text) {
        Toast.makeText(view.getViewContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        toast(view.getViewContext().getString(resId));
    }

    public boolean startActivity(Context context, String path) {
        return BaseApplication.get(context).startActivity(context, path, null);
    }

    /**
     * BaseFragment calls this on each resume; by default it does nothing.
     */
    public void onResume(Context context) {
    }
}
