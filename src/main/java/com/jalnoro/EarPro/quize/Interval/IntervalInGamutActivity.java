/*
 * Runs a multiple-choice quiz: given a major key and an interval, the user picks which of four
 * notes lies that interval above the key's root. setNextQuestion draws the key and interval from
 * ConfigDatas, builds one correct semitone offset and three distinct wrong ones, shuffles them
 * onto four buttons and records the right slot. answer checks the tapped slot, updates the
 * inherited totals and can move on to the next question automatically. mIsAnswered gates the flow,
 * so each question counts once and "next" works only after an answer.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.EarProApplication;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.quize.QuizeBaseActivty;
import com.jalnoro.EarPro.utils.RandomAnswers;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.Umeng;
import com.jalnoro.EarPro.utils.config.ConfigDataUtil;
import com.jalnoro.EarPro.utils.config.ConfigDatas;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

public class IntervalInGamutActivity extends QuizeBaseActivty implements View.OnClickListener {
    private Button mBtn1;
    private Button mBtn2;

    @BindView(R.id.btns_scroll)
    public ScrollView mBtnsScroll;
    @BindView(R.id.answer_view)
    public AnswerLayout mAnswerView;

    private TextView mGamutTextview;
    private TextView mIntervalTextview;

    private Button mBtn3;
    private Button mBtn4;
    /**
     * Semitone offsets from the key root for the four buttons, in button order after shuffling.
     */
    private int[] mNotes = new int[4];
    private boolean mIsAnswered = false;
    private int mAutoNextCount = 0;
    /**
     * mRightIndex is the button slot holding the correct offset; mGamutIndex is the root's index
     * into BasicNoteData.getAllNotes(); mIntevalIndex is the correct offset in semitones.
     */
    private int mRightIndex, mGamutIndex, mIntevalIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quize_interval_in_gamut);
        ButterKnife.bind(this);

        mCountType = ResultUtil.INTERVAL_IN_GAMUT;
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_question_next).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);

        mBtn1 = (Button) findViewById(R.id.choose_1);
        mBtn2 = (Button) findViewById(R.id.choose_2);
        mBtn3 = (Button) findViewById(R.id.choose_3);
        mBtn4 = (Button) findViewById(R.id.choose_4);

        mBtn1.setOnClickListener(this);
        mBtn2.setOnClickListener(this);
        mBtn3.setOnClickListener(this);
        mBtn4.setOnClickListener(this);

        mGamutTextview = (TextView) findViewById(R.id.txt_gamut);
        mIntervalTextview = (TextView) findViewById(R.id.txt_interval);
        // The first question is built here, before the settings button is wired.
        setNextQuestion();

        enableRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsResumeRefresh = true;
                startActivity(new Intent(IntervalInGamutActivity.this, IntervalInGamutSettingActivity.class));
            }
        });
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.interval_in_gmaut);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Moving on is refused until the current question has been answered.
            case R.id.btn_question_next:
                if (!mIsAnswered) {
                    ToastMaker.showToastShort(R.string.question_next_warn);
                } else {
                    setNextQuestion();
                }
                break;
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
                finish();
                break;
            // Sets the inherited refresh flag before opening the settings screen, the same as the
            // title-bar button.
            case R.id.txt_right:
                mIsResumeRefresh = true;
                startActivity(new Intent(this, IntervalInGamutSettingActivity.class));
                break;
        }
    }

    /**
     * 出下一题
     */
    void setNextQuestion() {
        findViewById(R.id.btn_question_next).setVisibility(View.INVISIBLE);
        mBtnsScroll.setVisibility(View.VISIBLE);
        mAnswerView.setVisibility(View.GONE);
        mIsAnswered = false;

        mGamutIndex = ConfigDatas.getRamdonData(this, ConfigDataUtil.INTERCAL_IN_GAMUT_GAMUT).getIndex();
        mIntevalIndex = ConfigDatas.getRamdonData(this, ConfigDataUtil.INTERCAL_IN_GAMUT_INERVAL).getIndex();


        // The correct offset goes into slot 0 before shuffling.
        mNotes[0] = mIntevalIndex;

        // Each distractor is redrawn from 1 to 12 until it differs from every earlier slot, so the
        // four offsets are distinct. For interval 4, draws of 4 then 7 keep 7 for slot 1.
        do {
            mNotes[1] = RandomNumberUtil.getRandomNumberBetween(1, 12);
        } while (mNotes[1] == mNotes[0]);

        do {
            mNotes[2] = RandomNumberUtil.getRandomNumberBetween(1, 12);
        } while (mNotes[2] == mNotes[0] || mNotes[2] == mNotes[1]);

        do {
            mNotes[3] = RandomNumberUtil.getRandomNumberBetween(1, 12);
        } while (mNotes[3] == mNotes[0] || mNotes[3] == mNotes[1] || mNotes[3] == mNotes[2]);


        // Shuffles the four offsets, then searches for the slot where the correct offset landed.
        mNotes = RandomAnswers.random(mNotes);

        for (int i = 0; i < mNotes.length; i++) {
            if (mNotes[i] == mIntevalIndex) {
                mRightIndex = i;
                break;
            }
        }

        // Each button shows the note at root index plus its offset; root 40 with offset 7 shows
        // note 47. The sum must stay inside the note array.
        mBtn1.setText(BasicNoteData.getAllNotes()[mGamutIndex + mNotes[0]].mShowName);
        mBtn2.setText(BasicNoteData.getAllNotes()[mGamutIndex + mNotes[1]].mShowName);
        mBtn3.setText(BasicNoteData.getAllNotes()[mGamutIndex + mNotes[2]].mShowName);
        mBtn4.setText(BasicNoteData.getAllNotes()[mGamutIndex + mNotes[3]].mShowName);

        mGamutTextview.setText(String.format(EarProApplication.mApp.getString(R.string.major), BasicNoteData.getAllNotes()[mGamutIndex].mShowName));
        // Indexes the interval list directly by semitone count, which relies on that list being
        // ordered from 0 to 12.
        mIntervalTextview.setText(IntervalData.getAllIntervalData(this).get(mIntevalIndex).mName);

    }

    /**
     * 作答
     */
    private void answer(int ansIndex) {
        // A second tap on the same question only shows a warning and changes no counts.
        if (mIsAnswered) {
            ToastMaker.showToastShort(R.string.already_done_warn);
        } else {
            findViewById(R.id.btn_question_next).setVisibility(View.VISIBLE);
            mBtnsScroll.setVisibility(View.GONE);
            mAnswerView.setVisibility(View.VISIBLE);
            mIsAnswered = true;
            // Every first answer adds to the total; only right answers also add to the right total
            // below.
            addTotal();
            if (ansIndex == mRightIndex) {
                mAnswerView.setIsRight(true);
                addRightTotal();
                Umeng.onEvent(this, Umeng.INTERVAL_REDO_RIGHT, "正确");
                // With auto-next on, a right answer builds the next question at once. The reminder
                // toast shows while mAutoNextCount is 0 to 3, so four times. The count resets when
                // a right answer arrives with auto-next off.
                if (SettingUtil.getBoolean("auto_next_question_interval_in_gamut")) {
                    setNextQuestion();
                    if (mAutoNextCount <= 3) {
                        ToastMaker.showToastLong(R.string.auto_next_question);
                        mAutoNextCount++;
                    }
                } else {
                    mAutoNextCount = 0;
                }
            } else {
                mAnswerView.setIsRight(false);
            }

            setAnswerResult();
        }
    }


    /**
     * 显示答案结果
     */
    private void setAnswerResult() {
        // Shows the correct note, root index plus correct offset, read from the fields as they
        // stand when this runs.
        mAnswerView.setContent(BasicNoteData.getAllNotes()[mGamutIndex + mIntevalIndex].mShowName);
    }
}
