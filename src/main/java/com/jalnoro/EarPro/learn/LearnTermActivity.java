/*
 * Shows one category of music terms (strength, speed, expression or play), chosen by the
 * LEARN_TERM_TYPE extra that LearnFragment sends. It reuses the activity_learn_gamut layout with
 * the right button hidden. onCreate picks the title and loads the term list from the matching
 * Theory class, and each onResume sets a new TermListAdapter over that list.
 */
package com.jalnoro.EarPro.learn;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Theory.ExpressionTerm;
import com.jalnoro.EarPro.Theory.MusicTerm;
import com.jalnoro.EarPro.Theory.PlayTerm;
import com.jalnoro.EarPro.Theory.SpeedTerm;
import com.jalnoro.EarPro.Theory.StrengthTerm;
import com.jalnoro.EarPro.utils.ui.TitleLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

import java.util.ArrayList;

public class LearnTermActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;

    private TitleLayout mTitleLayout;

    private int mLearnType;

    private ArrayList<MusicTerm> mTermDatas;

    /**
     * Intent extra key. The values sent under it are the four LEARN_TERM_* codes below, and
     * LearnFragment picks one per term item.
     */
    public static String LEARN_TERM_TYPE = "learn_term_type";

    public static int LEARN_TERM_STRENGTH = 0;
    public static int LEARN_TERM_SPEED = 1;
    public static int LEARN_TERM_EXPRESSION = 2;
    public static int LEARN_TERM_PLAY = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or unknown extra gives -1, which matches no branch. The title is not set and
        // mTermDatas is not assigned.
        mLearnType = getIntent().getIntExtra(LEARN_TERM_TYPE, -1);

        // Shares the list layout with LearnGamutActivity, so the same title, back button and list
        // ids are available here.
        setContentView(R.layout.activity_learn_gamut);

        mTitleLayout = (TitleLayout) findViewById(R.id.title);
        // Term lists have no settings screen, so the right button is always hidden here.
        mTitleLayout.hideRightBtn();

        int titleStr = -1;

        if (mLearnType == LEARN_TERM_STRENGTH) {
            titleStr = R.string.learn_strength_term;
            mTermDatas = StrengthTerm.getList();
        } else if (mLearnType == LEARN_TERM_SPEED) {
            titleStr = R.string.learn_speed_term;
            mTermDatas = SpeedTerm.getList();
        } else if (mLearnType == LEARN_TERM_EXPRESSION) {
            titleStr = R.string.learn_expression_term;
            mTermDatas = ExpressionTerm.getList();
        } else if (mLearnType == LEARN_TERM_PLAY) {
            titleStr = R.string.learn_play_term;
            mTermDatas = PlayTerm.getList();
        }

        if (titleStr != -1) {
            getSupportActionBar().setTitle(titleStr);
            ((TextView) findViewById(R.id.txt_title)).setText(titleStr);
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume from the list loaded once in onCreate.
        setAdapater();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.learn_interval);
    }

    private void setAdapater() {
        mListView.setAdapter(new TermListAdapter(this, mTermDatas));
    }
}
