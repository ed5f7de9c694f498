package com.jalnoro.EarPro.questions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoro.EarPro.BaseFragment;
import com.jalnoro.EarPro.R;

public class QuestionsFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getRootView() == null) {
            View view = inflater.inflate(R.layout.fragment_question, null);
            setRootView(view);
        }

        return getRootView();
    }


}
