/*
 * Shows a list of questions by inflating the layout once and binding a QuestionListAdapter to its
 * ListView. Later calls to onCreateView return the root view cached by BaseFragment instead of
 * inflating again.
 */
package com.jalnoro.EarPro.questions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnoro.EarPro.BaseFragment;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.mine.QuestionListAdapter;

public class QuestionsFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getRootView() == null) {
            // Inflated with a null parent, so the root's layout parameters are not resolved
            // against the container.
            View view = inflater.inflate(R.layout.fragment_question, null);
            ((ListView) view.findViewById(R.id.list)).setAdapter(new QuestionListAdapter(getActivity()));
            setRootView(view);
        }

        return getRootView();
    }


}
