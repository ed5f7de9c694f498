/*
 * Runs a chord recognition quiz. The intent's chord type picks the result counter and the titles,
 * and a helper supplies the chords chosen in settings, shown in a grid. ChordsRecoUtil.reset picks
 * each question's answer index into mInterval. Tapping a grid item compares that chord's mIndex
 * with it, updates the streak and totals, and swaps the grid for the answer panel. Opening
 * settings sets mIsResumeRefresh, so onResume reloads the grid and starts a new silent question on
 * return.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Staff.StaffView;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.quize.Interval.IntervalRegoUtil;
import com.jalnoro.EarPro.quize.QuizeBaseActivty;
import com.jalnoro.EarPro.utils.ScreenUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

public class ChordsRecoActivity extends QuizeBaseActivty implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Intent key whose value is one of the ChordsRecoData CHORDS_TYPE_* constants; it is also
     * passed on to the settings screen.
     */
    public static String CHORDS_TYPE = "chords_type";
    private GridView mGridView;
    private ChordsRecoAdapter mChordsRecoAdapter;
    private ChordsRecoDataHelper mChordsRecoDataHelper;
    public int mChordsType;
    /**
     * Set by answer and cleared by setNextQuestion; it blocks a second answer and blocks skipping
     * before an answer.
     */
    private boolean mIsAnswered = false;
    private View mAnswerLayout, mHintTxt;
    @BindView(R.id.answer_view)
    public AnswerLayout mAnswerView;
    private StaffView mStaffView;
    /**
     * mIndex of the correct chord for the current question, returned by ChordsRecoUtil.reset and
     * compared with the tapped chord's mIndex.
     */
    private int mInterval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quize_chords);
        ButterKnife.bind(this);

        // Defaults to CHORDS_TYPE_THREE when the extra is absent; an unknown value matches no
        // branch and leaves mCountType and the titles unchanged.
        mChordsType = getIntent().getIntExtra(CHORDS_TYPE, ChordsRecoData.CHORDS_TYPE_THREE);
        if (mChordsType == ChordsRecoData.CHORDS_TYPE_THREE) {
            mCountType = ResultUtil.CHORDS_REGO_1;
            getSupportActionBar().setTitle(R.string.chords_reco_1);
            final TextView txtTitle = (TextView) findViewById(R.id.txt_title);
            txtTitle.setText(R.string.chords_reco_1);
        } else if (mChordsType == ChordsRecoData.CHORDS_TYPE_SEVEN) {
            mCountType = ResultUtil.CHORDS_REGO_2;
            getSupportActionBar().setTitle(R.string.chords_reco_2);
            final TextView txtTitle = (TextView) findViewById(R.id.txt_title);
            txtTitle.setText(R.string.chords_reco_2);
        } else if (mChordsType == ChordsRecoData.CHORDS_TYPE_THREE_ALL) {
            mCountType = ResultUtil.CHORDS_ALL_1;
            getSupportActionBar().setTitle(R.string.chords_all_quize);
            final TextView txtTitle = (TextView) findViewById(R.id.txt_title);
            txtTitle.setText(R.string.chords_all_quize);
        } else if (mChordsType == ChordsRecoData.CHORDS_TYPE_SEVEN_ALL) {
            mCountType = ResultUtil.CHORDS_ALL_2;
            getSupportActionBar().setTitle(R.string.chords_all_quize_2);
            final TextView txtTitle = (TextView) findViewById(R.id.txt_title);
            txtTitle.setText(R.string.chords_all_quize_2);
        }

        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_question_next).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        findViewById(R.id.btn_play_single).setOnClickListener(this);
        findViewById(R.id.btn_play_together).setOnClickListener(this);
        mMaxHitView = (TextView) findViewById(R.id.txt_max_hit);
        mCurHitView = (TextView) findViewById(R.id.txt_cur_hit);

        mGridView = (GridView) findViewById(R.id.gridview);
        mChordsRecoAdapter = new ChordsRecoAdapter(this, false);
        mGridView.setAdapter(mChordsRecoAdapter);
        mGridView.setOnItemClickListener(this);

        setMaxHit();

        // The helper is built here, but the grid list itself is set in onResume, not in onCreate.
        mChordsRecoDataHelper = new ChordsRecoDataHelper(this, mChordsType);
        if (mChordsType == ChordsRecoData.CHORDS_TYPE_THREE) {
            getSupportActionBar().setTitle(R.string.chords_reco_1);
            final TextView txtTitle = (TextView) findViewById(R.id.txt_title);
            txtTitle.setText(R.string.chords_reco_1);
        } else if (mChordsType == ChordsRecoData.CHORDS_TYPE_SEVEN) {
            getSupportActionBar().setTitle(R.string.chords_reco_2);
            final TextView txtTitle = (TextView) findViewById(R.id.txt_title);
            txtTitle.setText(R.string.chords_reco_2);
        } else if (mChordsType == ChordsRecoData.CHORDS_TYPE_THREE_ALL) {
            getSupportActionBar().setTitle(R.string.chords_all_quize);
            final TextView txtTitle = (TextView) findViewById(R.id.txt_title);
            txtTitle.setText(R.string.chords_all_quize);
        } else if (mChordsType == ChordsRecoData.CHORDS_TYPE_SEVEN_ALL) {
            getSupportActionBar().setTitle(R.string.chords_all_quize_2);
            final TextView txtTitle = (TextView) findViewById(R.id.txt_title);
            txtTitle.setText(R.string.chords_all_quize_2);
        }

        mHintTxt = findViewById(R.id.hint_txt);
        mAnswerLayout = findViewById(R.id.answer_layout);
        mStaffView = (StaffView) this.findViewById(R.id.staff_view);

        // Same action as the txt_right case in onClick: it flags a refresh so onResume reloads the
        // chords after the settings screen closes.
        enableRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsResumeRefresh = true;
                Intent intent = new Intent(ChordsRecoActivity.this, ChordsRecoSettingActivity.class);
                intent.putExtra(CHORDS_TYPE, mChordsType);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsResumeRefresh) {
            // getOKChords re-reads the switches, so chords turned off in settings drop out of the
            // grid; onItemClick fetches a fresh list the same way, which keeps grid positions
            // aligned while settings are unchanged.
            mChordsRecoAdapter.setList(mChordsRecoDataHelper.getOKChords());
            mChordsRecoAdapter.notifyDataSetChanged();

            // false picks a new question without playing it; the user presses play themselves.
            setNextQuestion(false);
            mIsResumeRefresh = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play_single:
                // Single and together are the two IntervalRegoUtil play modes; btn_play uses
                // ChordsRecoUtil's own default.
                ChordsRecoUtil.play(this, IntervalRegoUtil.MODE_SINGLE);
                break;
            case R.id.btn_play_together:
                ChordsRecoUtil.play(this, IntervalRegoUtil.MODE_TOGETHER);
                break;
            case R.id.btn_play:
                ChordsRecoUtil.play(this);
                break;
            case R.id.btn_question_next:
                // A question cannot be skipped until it has been answered.
                if (!mIsAnswered) {
                    ToastMaker.showToastShort(R.string.question_next_warn);
                } else {
                    setNextQuestion(true);
                }
                break;
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.txt_right:
                mIsResumeRefresh = true;
                Intent intent = new Intent(this, ChordsRecoSettingActivity.class);
                intent.putExtra(CHORDS_TYPE, mChordsType);
                startActivity(intent);
                break;
        }
    }

    void setNextQuestion(boolean isPlay) {
        mAnswerLayout.setVisibility(View.GONE);
        mGridView.setVisibility(View.VISIBLE);
        mIsAnswered = false;
        // reset receives only the chosen chords, so the answer always comes from the set shown in
        // the grid.
        mInterval =  ChordsRecoUtil.reset(this, mChordsRecoDataHelper.getOKChords());

        mAnswerView.setVisibility(View.GONE);
        if (isPlay) {
            ChordsRecoUtil.play(this);
        }
    }

    /**
     * Counts each question once. The first tap shows the staff and answer panel, adds to the
     * total, and then either extends the streak (3 becomes 4) and the right total, or resets the
     * streak to 0. Later taps only show a toast.
     */
    private void answer(int interval) {
        if (mIsAnswered) {
            ToastMaker.showToastShort(R.string.already_done_warn);
        } else {
            mAnswerLayout.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
            mHintTxt.setVisibility(View.GONE);

            mAnswerView.setVisibility(View.VISIBLE);
            // Draws the notes held in ChordsRecoUtil.mNotes across the full screen width.
            mStaffView.init(ScreenUtil.gitScreenWidth(this), ChordsRecoUtil.mNotes, true);

            mIsAnswered = true;
            addTotal();

            if (interval == mInterval) {
                mAnswerView.setIsRight(true);
                mMaxHit++;
                addRightTotal();
            } else {
                mAnswerView.setIsRight(false);
                mMaxHit = 0;
            }
            setAnswerResult();
        }
    }

    private void setAnswerResult() {
        // Shows the correct chord's name, not the tapped one; getNameByIndex returns an empty
        // string if no entry has this index.
        String result = mChordsRecoDataHelper.getNameByIndex(this, mInterval);
        mAnswerView.setContent(result);
        mAnswerView.setPs(ChordsRecoUtil.getResultStr());
        setMaxHit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes a freshly fetched list of chosen chords; its mIndex (100 to
        // 104 for triads, for example) is what answer compares.
        answer(mChordsRecoDataHelper.getOKChords().get(position).mIndex);
    }
}
