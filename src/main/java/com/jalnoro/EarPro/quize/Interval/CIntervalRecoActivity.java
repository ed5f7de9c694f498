/*
 * Runs a quiz that plays a chain of random notes and asks the user to name, in order, the interval
 * between each pair of neighbouring notes. onResume loads the enabled intervals and the first-note
 * range from settings, then starts a question through CIntervalRegoUtil.reset, which returns the
 * expected interval sizes. Grid taps go to answer, which collects one pick per interval and, once
 * all are in, grades them with isCorrect and updates the streak and totals kept by the base class.
 * The settings screen opens from two buttons, and returning from it runs onResume again, so every
 * return starts a fresh question with the new settings.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.quize.QuizeBaseActivty;
import com.jalnoro.EarPro.utils.IndexStringUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.Umeng;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

import java.util.ArrayList;

public class CIntervalRecoActivity extends QuizeBaseActivty implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Bound by ButterKnife.bind in onCreate. It shows right or wrong, the interval names and the
     * played notes once a question is finished.
     */
    @BindView(R.id.answer_view)
    public AnswerLayout mAnswerView;
    /**
     * Bound to the same view id as mIndexHintView; this field is used only to hide and show that
     * hint.
     */
    @BindView(R.id.txt_index_hint)
    public View mHintTxt;
    private GridView mGridView;
    private IntervalRecoAdapter mIntervalRecoAdapter;
    private TextView mIndexHintView;
    /**
     * mIntervals holds the expected interval sizes from CIntervalRegoUtil.reset and
     * mAnswerIntervals the user's picks. Both are sized cinterval_count + 2 when a question
     * starts, and answerIndex is the next slot to fill.
     */
    private int mIntervals[];
    private int mAnswerIntervals[];
    private int answerIndex = 0;
    private boolean mIsAnswered = false;
    private ArrayList<IntervalData> mList = null;
    /**
     * Counts wrong answers in a row; three of them trigger the hint toast.
     */
    protected int mWrongNumber = 0;
    /**
     * Counts auto-advanced questions since the last one that was not auto-advanced, to limit the
     * auto-next toast.
     */
    private int mAutoNextCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Selects which result counter addTotal and addRightTotal update in the base class.
        mCountType = ResultUtil.CINTERVAL_REGO;
        setContentView(R.layout.activity_quize_cinterval_rego);
        ButterKnife.bind(this);

        this.findViewById(R.id.btn_play).setOnClickListener(this);
        this.findViewById(R.id.btn_back).setOnClickListener(this);
        this.findViewById(R.id.btn_question_next).setOnClickListener(this);
        this.findViewById(R.id.txt_right).setOnClickListener(this);
        mIndexHintView = (TextView) this.findViewById(R.id.txt_index_hint);
        // mMaxHitView and mCurHitView are base-class fields that setMaxHit writes the streak into.
        mMaxHitView = (TextView) this.findViewById(R.id.txt_max_hit);
        mCurHitView = (TextView) this.findViewById(R.id.txt_cur_hit);

        mGridView = (GridView) this.findViewById(R.id.gridview);
        mIntervalRecoAdapter = new IntervalRecoAdapter(this, false);
        mGridView.setAdapter(mIntervalRecoAdapter);
        mGridView.setOnItemClickListener(this);
        // No question is built here; onResume, which follows onCreate, builds the first one.
        setMaxHit();

        enableRightButton(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(CIntervalRecoActivity.this, CIntervalRecoSettingActivity.class));
            }
        });
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.cinterval_reco);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so intervals toggled on the settings screen take effect.
        // onItemClick indexes this same list by grid position.
        mList = IntervalData.getOKIntervalData(this);
        // The first-note range of the settings screen; the stored high is inclusive.
        CIntervalRegoUtil.mLow = SettingUtil.getInt("interval_reco_low", CIntervalRegoUtil.LOW_DEFAULT);
        CIntervalRegoUtil.mHigh = SettingUtil.getInt("interval_reco_high", CIntervalRegoUtil.HIGH_DEFAULT) + 1;
        mIntervalRecoAdapter.setList(mList);
        mIntervalRecoAdapter.notifyDataSetChanged();
        // A question built on resume is not played until the play button is tapped.
        setNextQuestion(false);
        // Reports how many intervals are enabled as the event value.
        Umeng.onEvent(this, Umeng.INTERVAL_REDO_COUNT, String.valueOf((mList.size())));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                CIntervalRegoUtil.play(this);
                break;
            case R.id.btn_question_next:
                // Moving on is allowed only after the current question has been graded.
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
                startActivity(new Intent(this, CIntervalRecoSettingActivity.class));
                break;
        }
    }

    /**
     * Resets the view to the input state and draws a new question. The answer array is sized from
     * the same setting that CIntervalRegoUtil.reset uses, so with the default cinterval_count of 1
     * the user enters 3 intervals for a chain of 4 notes.
     */
    void setNextQuestion(boolean isPlay) {
        this.findViewById(R.id.btn_question_next).setVisibility(View.INVISIBLE);
        mGridView.setVisibility(View.VISIBLE);
        mHintTxt.setVisibility(View.VISIBLE);
        mAnswerView.setVisibility(View.GONE);
        mIsAnswered = false;
        answerIndex = 0;
        mAnswerIntervals = new int[SettingUtil.getInt("cinterval_count", 1) + 2];
        // answerIndex + 1 makes the hint 1-based, so the first prompt asks for interval 1.
        mIndexHintView.setText(IndexStringUtil.getStr(R.string.input_cinterval, answerIndex + 1));
        mIntervals = CIntervalRegoUtil.reset(this, mList);
        if (isPlay) {
            CIntervalRegoUtil.play(this);
        }
    }

    /**
     * Stores one picked interval size and grades the question only when the last slot is filled.
     * With 3 slots, the first two taps just move the hint to the 2nd and then the 3rd interval,
     * and the third tap grades.
     */
    private void answer(int interval) {
        if (mIsAnswered) {
            ToastMaker.showToastShort(R.string.already_done_warn);
        } else {
            mAnswerIntervals[answerIndex] = interval;
            answerIndex++;
            if (answerIndex < SettingUtil.getInt("cinterval_count", 1) + 2) {
                mIndexHintView.setText(IndexStringUtil.getStr(R.string.input_cinterval, answerIndex + 1));
            } else {
                mGridView.setVisibility(View.GONE);
                mHintTxt.setVisibility(View.GONE);
                this.findViewById(R.id.btn_question_next).setVisibility(View.VISIBLE);
                mIsAnswered = true;
                addTotal();
                if (isCorrect()) {
                    mAnswerView.setIsRight(true);
                    // mMaxHit holds the current run of correct answers; a wrong answer resets it
                    // to 0.
                    mMaxHit++;
                    mWrongNumber = 0;
                    addRightTotal();
                    Umeng.onEvent(this, Umeng.INTERVAL_REDO_RIGHT, "正确");

                    if (SettingUtil.getBoolean("auto_next_question_cinterval")) {
                        setNextQuestion(true);
                        // 自动下一题时，前几次给出提示
                        if (mAutoNextCount <= 3) {
                            // The counter starts at 0 and is tested with <= 3, so the first four
                            // auto-advances in a row show the toast. A correct answer without
                            // auto-advance sets it back to 0.
                            ToastMaker.showToastLong(R.string.auto_next_question);
                            mAutoNextCount++;
                        }

                    } else {
                        mAnswerView.setVisibility(View.VISIBLE);
                        mAutoNextCount = 0;
                    }
                } else {
                    mAnswerView.setIsRight(false);
                    mAnswerView.setVisibility(View.VISIBLE);

                    mMaxHit = 0;
                    mWrongNumber++;
                    // The hint count is kept in settings and raised after each hint, so the hint
                    // stops once that stored count reaches 5. The wrong-answer counter restarts
                    // after each hint.
                    if (mWrongNumber >= 3 && SettingUtil.getInt("interval_reco_hint_count") < 5) {
                        ToastMaker.showToastLong(R.string.interval_reco_hint);
                        mWrongNumber = 0;
                        SettingUtil.addInt("interval_reco_hint_count");
                    }
                    Umeng.onEvent(this, Umeng.INTERVAL_REDO_RIGHT, "错误");
                }
                // Runs in both branches to fill the answer view and refresh the streak display.
                setAnswerResult();
            }

        }
    }

    private void setAnswerResult() {
        mAnswerView.setContent(IntervalData.getNameByCInterval(this, mIntervals));
        mAnswerView.setPs(CIntervalRegoUtil.getResultStr());
        setMaxHit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        answer(mList.get(position).mInteval);
    }

    /**
     * Compares position by position, so intervals named in the wrong order count as wrong. The
     * expected values are absolute sizes, so the user is not asked for the direction of each step.
     */
    public boolean isCorrect() {
        for (int i = 0; i < mIntervals.length; i++) {
            if (mIntervals[i] != mAnswerIntervals[i]) {
                return false;
            }
        }
        return true;
    }
}
