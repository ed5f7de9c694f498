/*
 * Hosts the three tab pages in one container and switches between them by replacing the
 * container's fragment. The three fragment instances are created with the activity and kept for
 * its life. A click finds the tapped view's index in TABS, and showTab marks only that view as
 * selected and reports the index to the log recorder.
 */
package com.jalnoro.EarPro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoro.EarPro.Tools.ToolsFragment;
import com.jalnoro.EarPro.questions.QuestionsFragment;
import com.jalnoro.EarPro.quize.QuizeFrament;
import com.selnevo.logsdk.LogInfoRecorder;

/**
 * The main screen: the quiz, tools and questions pages as tabs, starting on the quiz tab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept in the same order as mFragments, so index i of one array matches index i of the other.
     */
    private static final int[] TABS = {R.id.tab_quize, R.id.tab_tools, R.id.tab_questions};

    private final Fragment[] mFragments = {new QuizeFrament(), new ToolsFragment(), new QuestionsFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    protected String title() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean isRootActivity() {
        return true;
    }

    /**
     * Returning false keeps every touch away from the swipe detector, so a right swipe never
     * closes this root screen.
     */
    @Override
    protected boolean isOnGestureBack(MotionEvent e) {
        return false;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int position) {
        // replace removes whichever page was showing. The same fragment instance is reused each
        // time its tab is shown again.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, mFragments[position]).commit();
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == position);
        }
        LogInfoRecorder.getInstance().setMainActivityTabPosition(position);
    }
}
