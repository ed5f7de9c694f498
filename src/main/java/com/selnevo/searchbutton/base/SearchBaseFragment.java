/*
 * Adds two plain stored values to BaseFragment: a position that is -1 until setPosition is called,
 * and a root view that is null until setRootView is called. The class itself never computes or
 * checks them; callers set and read them back.
 */
package com.selnevo.searchbutton.base;

import android.view.View;

import com.selnevo.support.ui.base.BaseFragment;

public class SearchBaseFragment extends BaseFragment {

    private int position = -1;
    private View rootView = null;

    protected boolean isBackground() {
        boolean isBackground = false;
        if (getActivity() != null && getActivity() instanceof SearchBaseActivity) {
        }
        return isBackground;
    }


    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
