/*
 * Runs a scale-recognition quiz. The intent's scale type picks a set of answer labels, matching
 * scale arrays and a title, and one button is built for each label. GamutUtil.reset draws a random
 * scale and returns its index as the correct answer. Each button's tag holds its own index, so
 * answer() compares the tapped index with mInterval, updates the totals and streak, and swaps the
 * button list for the answer view. mIsAnswered enforces the order: a question must be answered
 * before Next builds another one, and a second answer is refused.
 */
package com.jalnoro.EarPro.quize.Gamut;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.quize.QuizeBaseActivty;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

/**
 * 音阶
 */
public class GamutActivity extends QuizeBaseActivty implements View.OnClickListener {

    /**
     * Intent extra key that carries the scale type to this screen and on to GamutSettingActivity.
     */
    public static String GAMUT_TYPE = "gamut_type";
    private LinearLayout mBtnsLayout;
    /**
     * Index of the correct scale for the current question, as returned by GamutUtil.reset; it also
     * indexes mAnswers when the result is shown.
     */
    private int mInterval;

    /**
     * Scale types; initDatas fills data only for these four values.
     */
    public static final int GAMUT_1 = 1;
    public static final int GAMUT_2 = 2;
    public static final int GAMUT_3 = 3;
    public static final int GAMUT_4 = 4;
    private int mGamutType;

    /**
     * String ids of the answer labels, parallel to mArrays: entry i of each array refers to the
     * same scale.
     */
    private int[] mAnswers;
    /**
     * True from a recorded answer until the next question is set up; it gates both answer() and
     * the Next button.
     */
    private boolean mIsAnswered = false;
    private int[] mArrays;
    @BindView(R.id.answer_view)
    public AnswerLayout mAnswerView;
    @BindView(R.id.btns_scroll)
    public ScrollView mBtnsSroll;
    @BindView(R.id.btn_question_next)
    public Button mBtnQuestionNext;


    private int mTitleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quize_gamut);
        ButterKnife.bind(this);
        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mBtnQuestionNext.setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        mBtnsLayout = (LinearLayout) findViewById(R.id.btns_layout);
        mMaxHitView = (TextView) findViewById(R.id.txt_max_hit);
        mCurHitView = (TextView) findViewById(R.id.txt_cur_hit);
        // A missing extra falls back to GAMUT_1.
        mGamutType = getIntent().getIntExtra(GAMUT_TYPE, GAMUT_1);
        // Each scale type counts under its own ResultUtil type, GAMUT_1 to GAMUT_4.
        mCountType = ResultUtil.GAMUT_1 + mGamutType - GAMUT_1;
        // initDatas must run first, because initBtns reads mAnswers and setTitle below reads
        // mTitleId.
        initDatas();
        initBtns();
        setMaxHit();
        getSupportActionBar().setTitle(mTitleId);
        ((TextView) findViewById(R.id.txt_title)).setText(mTitleId);

        // The right button opens the settings for this same scale type, as the txt_right case in
        // onClick does.
        enableRightButton(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                Intent intent = new Intent(GamutActivity.this, GamutSettingActivity.class);
                intent.putExtra(GamutActivity.GAMUT_TYPE, mGamutType);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen, including coming back from settings, discards any open
        // question and draws a new one with the current settings; it is not played until Play is
        // tapped.
        setNextQuestion(false);
    }

    private void initBtns() {
        int mIndex = 0;
        for (int answer : mAnswers) {
            Button button = new Button(this);
            button.setBackgroundResource(R.drawable.exercise_button_2);
            button.setText(getString(answer));
            button.setTextSize(15F);
            button.setTextColor(getResources().getColor(R.color.Brown_Coffee));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.gamut_btn_width),
                    (int) getResources().getDimension(R.dimen.gamut_btn_height));
            params.setMargins(0, 0, 0, (int) getResources().getDimension(
                    R.dimen.gamut_btn_bottom_margin));
            button.setLayoutParams(params);
            // The tag is the button's position in mAnswers, which is the same index reset returns.
            // For example, the third button carries 2 and is correct when reset returned 2.
            button.setTag(mIndex++);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    int choice = (int) paramView.getTag();
                    answer(choice);
                }
            });
            mBtnsLayout.addView(button);

        }
    }

    /**
     * Label and array counts per type are 6, 5, 7 and 3; the two arrays in each branch must stay
     * the same length and in the same order.
     */
    private void initDatas() {
        if (mGamutType == GAMUT_1) {
            mAnswers = new int[]{R.string.gamut_reco_1_1,
                    R.string.gamut_reco_1_2, R.string.gamut_reco_1_3,
                    R.string.gamut_reco_1_4, R.string.gamut_reco_1_5,
                    R.string.gamut_reco_1_6};
            mArrays = new int[]{R.array.gamut_1, R.array.gamut_2,
                    R.array.gamut_3, R.array.gamut_4, R.array.gamut_5,
                    R.array.gamut_6};
            mTitleId = R.string.gamut_reco_1;
        } else if (mGamutType == GAMUT_2) {
            mAnswers = new int[]{R.string.gamut_reco_2_1,
                    R.string.gamut_reco_2_2, R.string.gamut_reco_2_3,
                    R.string.gamut_reco_2_4, R.string.gamut_reco_2_5};
            mArrays = new int[]{R.array.gamut_2_1, R.array.gamut_2_2,
                    R.array.gamut_2_3, R.array.gamut_2_4, R.array.gamut_2_5};
            mTitleId = R.string.gamut_reco_2;
        } else if (mGamutType == GAMUT_3) {
            mAnswers = new int[]{R.string.gamut_reco_3_1,
                    R.string.gamut_reco_3_2, R.string.gamut_reco_3_3,
                    R.string.gamut_reco_3_4, R.string.gamut_reco_3_5,
                    R.string.gamut_reco_3_6, R.string.gamut_reco_3_7};
            mArrays = new int[]{R.array.gamut_3_1, R.array.gamut_3_2,
                    R.array.gamut_3_3, R.array.gamut_3_4, R.array.gamut_3_5,
                    R.array.gamut_3_6, R.array.gamut_3_7};
            mTitleId = R.string.gamut_reco_3;
        } else if (mGamutType == GAMUT_4) {
            mAnswers = new int[]{R.string.gamut_reco_4_1,
                    R.string.gamut_reco_4_2, R.string.gamut_reco_4_3};
            mArrays = new int[]{R.array.gamut_5_1, R.array.gamut_5_2,
                    R.array.gamut_5_3};
            mTitleId = R.string.gamut_reco_4;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                GamutUtil.play(this);
                break;

            case R.id.btn_question_next:
                // Next only shows a warning until the current question has been answered.
                if (!mIsAnswered) {
                    ToastMaker.showToastShort(R.string.question_next_warn);
                    break;
                }
                setNextQuestion(true);
                break;

            case R.id.btn_back:
                finish();
                break;

            case R.id.txt_right:
                Intent intent = new Intent(GamutActivity.this, GamutSettingActivity.class);
                intent.putExtra(GAMUT_TYPE, mGamutType);
                startActivity(intent);
                break;
        }
    }

    /**
     * Restores the unanswered state: the button list is shown, the answer view and Next are
     * hidden, and a new scale is drawn. isPlay is true only from Next, so onResume prepares a
     * question silently.
     */
    void setNextQuestion(boolean isPlay) {
        mBtnQuestionNext.setVisibility(View.INVISIBLE);
        mAnswerView.setVisibility(View.GONE);
        mBtnsSroll.setVisibility(View.VISIBLE);
        mIsAnswered = false;
        mInterval = GamutUtil.reset(this, mArrays, mGamutType);
        if (isPlay) {
            GamutUtil.play(this);
        }
    }

    /**
     * interval is the tapped button's index, taken from its tag.
     */
    private void answer(int interval) {
        if (mIsAnswered) {
            ToastMaker.showToastShort(R.string.already_done_warn);
            return;
        }
        mBtnsSroll.setVisibility(View.GONE);
        mAnswerView.setVisibility(View.VISIBLE);
        mBtnQuestionNext.setVisibility(View.VISIBLE);
        this.mIsAnswered = true;
        // The total is counted for every answer, and the right total only when the indices match.
        // mMaxHit goes up by one on each correct answer and returns to 0 on a miss.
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

    private void setAnswerResult() {
        // Shows the label of the correct scale whatever was chosen, along with the root-note line
        // built from the notes that were played.
        String result = getString(mAnswers[mInterval]);
        mAnswerView.setContent(result);
        mAnswerView.setPs(GamutUtil.getResultStr());
        setMaxHit();
    }


}
