/*
 * Runs a four-choice quiz on music terms. onCreate picks a term list from the LEARN_TERM_TYPE
 * intent extra, wires the buttons and shows the first question. setNextQuestion draws the correct
 * term plus three distinct distractors. answer accepts one choice per question and reveals the
 * result, and the next button advances only after an answer. The "music_term_mode" setting is read
 * on each question and each answer, and decides whether the Italian term is asked with Chinese
 * meanings offered, or the reverse.
 */
package com.jalnoro.EarPro.quize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Theory.ExpressionTerm;
import com.jalnoro.EarPro.Theory.MusicTerm;
import com.jalnoro.EarPro.Theory.PlayTerm;
import com.jalnoro.EarPro.Theory.SpeedTerm;
import com.jalnoro.EarPro.Theory.StrengthTerm;
import com.jalnoro.EarPro.learn.LearnTermActivity;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class MusicTermActivity extends QuizeBaseActivty implements View.OnClickListener {

    /**
     * Compared with the stored "music_term_mode" value. Any value other than MODE_ITALIAN takes
     * the branch that asks in Chinese.
     */
    public static int MODE_ITALIAN = 0;
    public static int MODE_CHINEES = 1;

    private TextView mQuestionView;

    private Button mBtn1;
    private Button mBtn2;
    private Button mBtn3;
    private Button mBtn4;

    /**
     * Assigned by the generated binding during ButterKnife.bind, which is why these fields are
     * public.
     */
    @BindView(R.id.btns_scroll)
    public ScrollView mBtnsScroll;
    @BindView(R.id.answer_view)
    public AnswerLayout mAnswerView;

    /**
     * Index of the correct term in mTermDatas.
     */
    private int mTermIndex;
    /**
     * Position (0 to 3) of the correct choice among the buttons, found after sorting mNotes.
     */
    private int mRightIndex;
    /**
     * The four term indices shown on buttons 1 to 4, kept in ascending order.
     */
    private int[] mNotes = new int[4];
    /**
     * Guards both answer and the next button: answer works only while false, next only while true.
     */
    private boolean mIsAnswered = false;
    private ArrayList<MusicTerm> mTermDatas;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quize_music_term);
        ButterKnife.bind(this);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        findViewById(R.id.btn_question_next).setOnClickListener(this);

        mBtn1 = (Button) findViewById(R.id.choose_1);
        mBtn2 = (Button) findViewById(R.id.choose_2);
        mBtn3 = (Button) findViewById(R.id.choose_3);
        mBtn4 = (Button) findViewById(R.id.choose_4);

        mBtn1.setOnClickListener(this);
        mBtn2.setOnClickListener(this);
        mBtn3.setOnClickListener(this);
        mBtn4.setOnClickListener(this);

        mQuestionView = (TextView) findViewById(R.id.txt_question);

        // Defaults to -1 when the extra is missing, in which case no branch below sets a list or a
        // title.
        int learnType = getIntent().getIntExtra(LearnTermActivity.LEARN_TERM_TYPE, -1);
        int titleRes = -1;

        if (learnType == LearnTermActivity.LEARN_TERM_STRENGTH) {
            titleRes = R.string.quize_strength_term;
            mTermDatas = StrengthTerm.getList();
        } else if (learnType == LearnTermActivity.LEARN_TERM_SPEED) {
            titleRes = R.string.quize_speed_term;
            mTermDatas = SpeedTerm.getList();
        } else if (learnType == LearnTermActivity.LEARN_TERM_EXPRESSION) {
            titleRes = R.string.quize_expression_term;
            mTermDatas = ExpressionTerm.getList();
        } else if (learnType == LearnTermActivity.LEARN_TERM_PLAY) {
            titleRes = R.string.quize_play_term;
            mTermDatas = PlayTerm.getList();
        }

        if (titleRes != -1) {
            getSupportActionBar().setTitle(titleRes);
            TextView titleView = (TextView) findViewById(R.id.txt_title);
            titleView.setText(titleRes);
        }

        // Must run after mTermDatas has been assigned, because it draws indices from that list.
        setNextQuestion();

        enableRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MusicTermActivity.this, MusicTermSettingActivity.class));
            }
        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_question_next:

                // Next is refused with a warning toast until the current question has been
                // answered.
                if (!mIsAnswered) {
                    ToastMaker.showToastShort(R.string.question_next_warn);
                } else {
                    setNextQuestion();
                }

                break;
            // Buttons map to positions 0 to 3, the same order as mNotes, so a position can be
            // compared directly with mRightIndex.
            case R.id.choose_1:
                answer(0);
                break;
            case R.id.choose_2:
                answer(1);
                break;
            case R.id.choose_3:
                answer(2);
                break;
            case R.id.choose_4:
                answer(3);
                break;
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.txt_right:
                startActivity(new Intent(this, MusicTermSettingActivity.class));
                break;
            default:
                break;
        }

    }

    void setNextQuestion() {
        // Hidden until answer reveals it again.
        findViewById(R.id.btn_question_next).setVisibility(View.INVISIBLE);
        mIsAnswered = false;

        // The result is used directly as an index into mTermDatas.
        mTermIndex = RandomNumberUtil.getRandomNumber(mTermDatas.size());
        mNotes[0] = mTermIndex;
        // Redraws until the index differs from the correct one and its getChiness() value is not
        // == to the correct term's. The list must hold at least four entries that pass these
        // checks, or these loops never end.
        do {
            mNotes[1] = RandomNumberUtil.getRandomNumber(mTermDatas.size());
        } while (mNotes[1] == mNotes[0] || mTermDatas.get(mNotes[0]).getChiness() == mTermDatas.get(mNotes[1]).getChiness());
        do {
            mNotes[2] = RandomNumberUtil.getRandomNumber(mTermDatas.size());
        } while (mNotes[2] == mNotes[0] || mNotes[2] == mNotes[1] || mTermDatas.get(mNotes[0]).getChiness() == mTermDatas.get(mNotes[2]).getChiness() || mTermDatas.get(mNotes[1]).getChiness() == mTermDatas.get(mNotes[2]).getChiness());
        do {
            mNotes[3] = RandomNumberUtil.getRandomNumber(mTermDatas.size());
        } while (mNotes[3] == mNotes[0] || mNotes[3] == mNotes[1] || mNotes[3] == mNotes[2] || mTermDatas.get(mNotes[0]).getChiness() == mTermDatas.get(mNotes[3]).getChiness() || mTermDatas.get(mNotes[1]).getChiness() == mTermDatas.get(mNotes[3]).getChiness() || mTermDatas.get(mNotes[2]).getChiness() == mTermDatas.get(mNotes[3]).getChiness());

        // Sorting scatters the correct term among the choices. For example, correct index 7 with
        // distractors 12, 3 and 9 sorts to [3,7,9,12], so mRightIndex becomes 1 and the second
        // button is right.
        Arrays.sort(mNotes);

        // The indices are distinct, so exactly one position matches mTermIndex.
        for (int i = 0; i < mNotes.length; i++) {
            if (mNotes[i] == mTermIndex) {
                mRightIndex = i;
                break;
            }
        }

        if (SettingUtil.getInt("music_term_mode") == MODE_ITALIAN)//意大利为题目
        {
            // mNotes[mRightIndex] equals mTermIndex, so the question shows the correct term.
            mQuestionView.setText(mTermDatas.get(mNotes[mRightIndex]).getItalian());
            mBtn1.setText(mTermDatas.get(mNotes[0]).getChiness());
            mBtn2.setText(mTermDatas.get(mNotes[1]).getChiness());
            mBtn3.setText(mTermDatas.get(mNotes[2]).getChiness());
            mBtn4.setText(mTermDatas.get(mNotes[3]).getChiness());
        } else {
            mQuestionView.setText(mTermDatas.get(mNotes[mRightIndex]).getChiness());
            mBtn1.setText(mTermDatas.get(mNotes[0]).getItalian());
            mBtn2.setText(mTermDatas.get(mNotes[1]).getItalian());
            mBtn3.setText(mTermDatas.get(mNotes[2]).getItalian());
            mBtn4.setText(mTermDatas.get(mNotes[3]).getItalian());
        }

        // Switches back from the result view to the choice buttons for the new question.
        mAnswerView.setVisibility(View.GONE);
        mBtnsScroll.setVisibility(View.VISIBLE);
    }

    private void answer(int answer) {
        if (mIsAnswered) {
            // Only the first tap per question counts. Later taps only show a warning.
            ToastMaker.showToastShort(R.string.already_done_warn);
        } else {
            findViewById(R.id.btn_question_next).setVisibility(View.VISIBLE);

            mAnswerView.setVisibility(View.VISIBLE);
            mBtnsScroll.setVisibility(View.GONE);

            mIsAnswered = true;
            // Counts an attempt through the base class, which records it only when mCountType is
            // not -1.
            addTotal();
            if (answer == mRightIndex) {
                mAnswerView.setIsRight(true);
            } else {
                mAnswerView.setIsRight(false);
            }

            setAnswerResult();

        }
    }

    /**
     * Shows the correct term in the language opposite to the question's, using the same mode check
     * as setNextQuestion.
     */
    private void setAnswerResult() {
        if (SettingUtil.getInt("music_term_mode") == MODE_ITALIAN)//意大利为题目
        {
            mAnswerView.setContent(mTermDatas.get(mNotes[mRightIndex]).getChiness());
        } else {
            mAnswerView.setContent(mTermDatas.get(mNotes[mRightIndex]).getItalian());
        }
    }
}
