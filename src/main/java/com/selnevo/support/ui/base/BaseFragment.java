/*
 * Gives each fragment a bus lifetime and a set of presenters. The fragment registers itself on the
 * application's main bus in onCreate. Each BasePresenter built with this fragment as its view adds
 * itself to presenters and registers itself on the bus. onResume is forwarded to the presenters in
 * the order they were created. onDestroy unregisters every presenter, empties the list, and only
 * then unregisters the fragment itself.
 */
package com.selnevo.support.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.selnevo.support.framework.BaseApplication;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered on the application's main bus while it lives, and drives the presenters created
 * for it.
 */
public class BaseFragment extends Fragment implements BaseView {
    /**
     * Package-private so that BasePresenter's constructor can add itself here. It is kept in
     * creation order, which is the order onResume reaches the presenters.
     */
    final List<BasePresenter> presenters = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBus().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        for (BasePresenter presenter : presenters) {
            presenter.onResume(getContext());
        }
    }

    @Override
    public void onDestroy() {
        for (BasePresenter presenter : presenters) {
            getBus().unregister(presenter);
        }
        // Drops the references once the presenters are off the bus, so the list holds no presenter
        // past the fragment's end.
        presenters.clear();
        getBus().unregister(this);
        super.onDestroy();
    }

    public Bus getBus() {
        return BaseApplication.get(getContext()).getMainBus();
    }

    public void toast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public boolean startActivity(String path) {
        return BaseApplication.get(getContext()).startActivity(this, path, null);
    }

    public String getLogInfo() {
        return null;
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }
}
