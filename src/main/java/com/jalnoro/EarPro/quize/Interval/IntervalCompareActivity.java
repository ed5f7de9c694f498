/*
 * Runs a quiz that plays two intervals, A and B, and asks the user to choose A, B or equal.
 * IntervalCompareUtil.reset draws a question and returns the right choice, which is kept in
 * mInterval until the user answers. Each question is graded only once, which updates the streak
 * and the base-class totals, and the next button stays hidden until then. Buttons replay both
 * intervals, or A or B alone.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.quize.QuizeBaseActivty;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

public class IntervalCompareActivity extends QuizeBaseActivty implements View.OnClickListener {

    @BindView(R.id.answer_view)
    public AnswerLayout mAnswerView;
    /**
     * Hidden after an answer and shown again for each new question.
     */
    private View mAnswerLayout;
    private View mHintTxt;
    /**
     * The correct choice for the current question: IntervalCompareUtil.A, B or EQUAL.
     */
    private int mInterval;
    private boolean mIsAnswered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Selects the result counter that addTotal and addRightTotal update.
        mCountType = ResultUtil.INTERVAL_COMPARE;
        setContentView(R.layout.activity_quize_interval_compare);

        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_question_next).setOnClickListener(this);
        findViewById(R.id.btn_play_A).setOnClickListener(this);
        findViewById(R.id.btn_play_B).setOnClickListener(this);
        findViewById(R.id.choose_A).setOnClickListener(this);
        findViewById(R.id.choose_B).setOnClickListener(this);
        findViewById(R.id.choose_equal).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // Must run before setNextQuestion, which uses mAnswerView.
        ButterKnife.bind(this);

        mAnswerLayout = this.findViewById(R.id.answer_layout);
        mHintTxt = this.findViewById(R.id.hint_txt);
        mMaxHitView = (TextView) this.findViewById(R.id.txt_max_hit);
        mCurHitView = (TextView) this.findViewById(R.id.txt_cur_hit);

        // Unlike the chained quiz, the first question is drawn in onCreate and is not played.
        setNextQuestion(false);

        setMaxHit();
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.interval_compare);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                IntervalCompareUtil.play(this);
                break;
            case R.id.btn_question_next:
                // Skipping is blocked until the current question is answered.
                if (!mIsAnswered) {
                    ToastMaker.showToastShort(R.string.question_next_warn);
                } else {
                    setNextQuestion(true);
                }
                break;
            case R.id.choose_A:
                answer(IntervalCompareUtil.A);
                break;
            case R.id.choose_B:
                answer(IntervalCompareUtil.B);
                break;
            case R.id.choose_equal:
                answer(IntervalCompareUtil.EQUAL);
                break;
            case R.id.btn_play_A:
                IntervalCompareUtil.playA(this);
                break;
            case R.id.btn_play_B:
                IntervalCompareUtil.playB(this);
                break;
            case R.id.btn_back:
                this.finish();
                break;
        }
    }

    /**
     * Hides the result and the next button, shows the choices and draws a new question. isPlay is
     * true only when the user advances with the next button.
     */
    private void setNextQuestion(boolean isPlay) {
        this.findViewById(R.id.btn_question_next).setVisibility(View.GONE);
        mAnswerView.setVisibility(View.GONE);
        mAnswerLayout.setVisibility(View.VISIBLE);

        mIsAnswered = false;
        mInterval = IntervalCompareUtil.reset();
        if (isPlay) {
            IntervalCompareUtil.play(this);
        }
    }

    /**
     * Grades a choice once; later taps only show a warning until a new question starts. A right
     * choice adds to the streak and the right total, and a wrong one resets the streak to 0. The
     * total rises either way.
     */
    private void answer(int answer) {
        if (mIsAnswered) {
            ToastMaker.showToastShort(R.string.already_done_warn);
            return;
        } else {
            this.findViewById(R.id.btn_question_next).setVisibility(View.VISIBLE);
            mAnswerView.setVisibility(View.VISIBLE);
            mAnswerLayout.setVisibility(View.GONE);
            mHintTxt.setVisibility(View.GONE);
            mIsAnswered = true;
            addTotal();
            int resultID;
            if (answer == mInterval) {
                mAnswerView.setIsRight(true);
                resultID = R.string.answer_right;
                ++mMaxHit;
                addRightTotal();
            } else {
                mAnswerView.setIsRight(false);
                resultID = R.string.answer_wrong;
                mMaxHit = 0;
            }
            setAnswerResult(resultID);
        }
    }

    /**
     * Shows the label of the correct choice, whatever the user picked, then refreshes the streak
     * display.
     */
    private void setAnswerResult(int resultID) {
        int resultSrtID;
        if (mInterval == IntervalCompareUtil.A) {
            resultSrtID = R.string.choose_A;
        } else if (mInterval == IntervalCompareUtil.B) {
            resultSrtID = R.string.choose_B;
        } else {
            resultSrtID = R.string.choose_equal;
        }
        mAnswerView.setContent(getString(resultSrtID));
        setMaxHit();
    }
}
