/*
 * Base fragment that can wrap its content view in the fragment_toolbar_base layout. A subclass
 * passes its view to setRootView; getRootView then returns either the wrapper or the bare view.
 * When hasToolbar() is true, each getRootView call sets the wrapper's Toolbar as the host
 * activity's support action bar and styles it. With the default hasToolbar() of false the view
 * passes through unchanged.
 */
package com.telrevel.sapling.foundation.base;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telrevel.sapling.foundation.R;
import com.telrevel.sapling.foundation.style.Style;
import com.selnevo.support.ui.base.BaseFragment;

public class SaplingBaseFragment extends BaseFragment {

    /**
     * Holds the wrapper or the bare view; it stays null until setRootView is called.
     */
    private View rootView = null;

    public View getRootView() {
        // Toolbar setup runs on every call, so the action bar is reassigned each time the root
        // view is fetched.
        if (rootView != null && hasToolbar()) {
            initToolbar(rootView);
        }
        return rootView;
    }

    public void setRootView (View view) {
        if (hasToolbar()) {
            // Uses the activity's inflater and window, so it must be called while the fragment is
            // attached.
            View toolbar = getActivity().getLayoutInflater().inflate(R.layout.fragment_toolbar_base, null);

            if (Build.VERSION.SDK_INT >= 19) {
                WindowManager.LayoutParams localLayoutParams = getActivity().getWindow().getAttributes();
                localLayoutParams.flags = 0x4000000 | localLayoutParams.flags;
            }

            LinearLayout linearLayout = (LinearLayout) toolbar.findViewById(R.id.root_layout);
            // The content fills the wrapper's root_layout below the toolbar.
            linearLayout.addView(view, new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            rootView = toolbar;
        } else {
            rootView = view;
        }
    }

    protected String title() {

        return "";
    }
    protected void initToolbar(View rootView)
{

        // 设置默认Toolbar
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The toolbar becomes the action bar and is styled only when the host is an
        // AppCompatActivity; otherwise it is left as inflated.
        if (toolbar != null && getActivity() instanceof AppCompatActivity) {

            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

            toolbar.setBackgroundColor(Style.mainColor);
            toolbar.setTitleTextColor(Style.barTintColor);
            toolbar.setTitle(title());
        }
    }

    /**
     * Read by both setRootView and getRootView, so an override must return the same value each
     * time.
     */
    protected boolean hasToolbar() { return false; }
}
