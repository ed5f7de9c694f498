/*
 * Runs a quiz that shows a major key and a scale degree, then asks which of four chord labels
 * belongs to that degree. setNextQuestion draws the key and the degree from ConfigDatas, fills
 * four distinct chord indices with the answer first, shuffles them through RandomAnswers and
 * records where the answer landed. answer compares the pressed button's position with that record,
 * updates the base class totals, and swaps the choice buttons for the answer view until the next
 * question is requested. All labels come from ChordsInGamutData, indexed first by key and then by
 * degree.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.quize.QuizeBaseActivty;
import com.jalnoro.EarPro.utils.RandomAnswers;
import com.jalnoro.EarPro.utils.RandomNumberUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.config.ConfigDataUtil;
import com.jalnoro.EarPro.utils.config.ConfigDatas;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

public class ChordsInGamutActivity extends QuizeBaseActivty implements View.OnClickListener {
	@BindView(R.id.btns_scroll)
	public ScrollView mBtnsScroll;
	@BindView(R.id.answer_view)
	public AnswerLayout mAnswerView;
    private Button mBtn1;
    private Button mBtn2;
    private Button mBtn3;
    private Button mBtn4;
	private TextView mGamutTextview;
    private TextView mIntervalTextview;
	/**
	 * Row of the key in ChordsInGamutData; redrawn with each question.
	 */
	private int mGamutIndex;
	/**
	 * Degree asked for, used as a column into the key's mChords list (0 to 6).
	 */
	private int mChordsIndex;
    /**
     * Button position, 0 to 3, of the correct label after shuffling.
     */
    private int mRightIndex;
    /**
     * Chord indices shown on the four buttons, in button order; slot 0 holds the answer until the
     * shuffle.
     */
    private int[] mNotes = new int[4];
    /**
     * Blocks a second answer to the same question and gates the next button.
     */
    private boolean mIsAnswered = false;
    /**
     * Limits how often the auto-next toast appears; see answer.
     */
    private int mAutoNextCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quize_chords_in_gamut);
        ButterKnife.bind(this);
        // Tags this quiz as CHORDS_IN_GAMUT for the base class's result counting.
        mCountType = ResultUtil.CHORDS_IN_GAMUT;
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_question_next).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        mBtn1 = (Button)findViewById(R.id.choose_1);
        mBtn2 = (Button)findViewById(R.id.choose_2);
        mBtn3 = (Button)findViewById(R.id.choose_3);
        mBtn4 = (Button)findViewById(R.id.choose_4);
        mBtn1.setOnClickListener(this);
        mBtn2.setOnClickListener(this);
        mBtn3.setOnClickListener(this);
        mBtn4.setOnClickListener(this);

	    mGamutTextview = (TextView)findViewById(R.id.txt_gamut);
        mIntervalTextview = (TextView)findViewById(R.id.txt_interval);

        // The first question is built here, so the screen opens ready to answer.
        setNextQuestion();
        enableRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsResumeRefresh = true;
                startActivity(new Intent(ChordsInGamutActivity.this, ChordsInGamutSettingActivity.class));
            }
        });
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.chords_in_gmaut);
    }

    @Override
	public void onClick(View v) {
        switch (v.getId()){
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
            case R.id.btn_question_next:
                // Moving on is refused until the current question has an answer.
                if (!mIsAnswered){
                    ToastMaker.showToastShort(R.string.question_next_warn);
                }else {
                    setNextQuestion();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_right:
                mIsResumeRefresh = true;
                startActivity(new Intent(this, ChordsInGamutSettingActivity.class));
                break;
            default:
                break;
        }
	}

    void setNextQuestion() {
        // Returns the screen to the answering state: next hidden, answer panel removed, choices
        // shown.
        findViewById(R.id.btn_question_next).setVisibility(View.INVISIBLE);
        mAnswerView.setVisibility(View.GONE);
        mBtnsScroll.setVisibility(View.VISIBLE);

    	mIsAnswered = false;
        mGamutIndex = ConfigDatas.getRamdonData(this, ConfigDataUtil.CHORDS_IN_GAMUT_GAMUT).getIndex();
        mChordsIndex = ConfigDatas.getRamdonData(this, ConfigDataUtil.CHORDS_IN_GAMUT_CHORDS).getIndex();

        // Slot 0 takes the answer; each following loop redraws until its value differs from every
        // earlier slot, so no two buttons share a chord index.
        mNotes[0] = mChordsIndex;
        do {
            mNotes[1] = RandomNumberUtil.getRandomNumberBetween(0, 7);
        } while(mNotes[1] == mNotes[0]);
        do {
            mNotes[2] = RandomNumberUtil.getRandomNumberBetween(0, 7);
        } while(mNotes[2] == mNotes[0] || mNotes[2] == mNotes[1]);
        do {
            mNotes[3] = RandomNumberUtil.getRandomNumberBetween(0, 7);
        } while(mNotes[3] == mNotes[0] || mNotes[3] == mNotes[1] || mNotes[3] == mNotes[2]);

        // The scan then finds the answer's new position, e.g. {6,1,3,0} shuffled to {3,0,6,1}
        // gives mRightIndex 2.
        mNotes = RandomAnswers.random(mNotes);
        for (int i = 0; i < mNotes.length; i++) {
            if (mNotes[i] == mChordsIndex) {
                mRightIndex = i;
                break;
            }
        }

		// When the asked degree is index 6, stored as a seventh chord such as G7, wrong labels get
		// "7" appended so all choices look alike, except index 4, whose label plus "7" would equal
		// the answer. In C major, options {0,6,4,2} read C7, G7, G, Em7.
		if (mChordsIndex == 6 && mRightIndex != 0 && mNotes[0] != 4) {
            mBtn1.setText(ChordsInGamutData.getAllDatas(this).get(mGamutIndex).mChords.get(mNotes[0]) + "7");
		}else {
            mBtn1.setText(ChordsInGamutData.getAllDatas(this).get(mGamutIndex).mChords.get(mNotes[0]));
        }
        if (mChordsIndex == 6 && mRightIndex != 1 && mNotes[1] != 4) {
            mBtn2.setText(ChordsInGamutData.getAllDatas(this).get(mGamutIndex).mChords.get(mNotes[1]) + "7");
        }else {
            mBtn2.setText(ChordsInGamutData.getAllDatas(this).get(mGamutIndex).mChords.get(mNotes[1]));
        }
        if (mChordsIndex == 6 && mRightIndex != 2 && mNotes[2] != 4) {
            mBtn3.setText(ChordsInGamutData.getAllDatas(this).get(mGamutIndex).mChords.get(mNotes[2]) + "7");
        }else {
            mBtn3.setText(ChordsInGamutData.getAllDatas(this).get(mGamutIndex).mChords.get(mNotes[2]));
        }
        if (mChordsIndex == 6 && mRightIndex != 3 && mNotes[3] != 4) {
            mBtn4.setText(ChordsInGamutData.getAllDatas(this).get(mGamutIndex).mChords.get(mNotes[3]) + "7");
		}else {
            mBtn4.setText(ChordsInGamutData.getAllDatas(this).get(mGamutIndex).mChords.get(mNotes[3]));
		}
        // The key name and the degree name are the question the user reads.
        mGamutTextview.setText(ChordsInGamutData.getAllDatas(this).get(mGamutIndex).mName);
        mIntervalTextview.setText(ChordsInGamutData.getChordsName(this, mChordsIndex));
    }

    private void answer(int index) {
        // A second tap on a choice only warns; totals are not touched again.
        if (mIsAnswered){
            ToastMaker.showToastShort(R.string.already_done_warn);
        }else {
            findViewById(R.id.btn_question_next).setVisibility(View.VISIBLE);
            mAnswerView.setVisibility(View.VISIBLE);
            mBtnsScroll.setVisibility(View.GONE);

            mIsAnswered = true;
            // Every first answer counts toward the total; only a match with mRightIndex adds to
            // the right total.
            addTotal();

            if (index == mRightIndex){
                mAnswerView.setIsRight(true);
                addRightTotal();
                // With auto-next on, a correct answer goes straight to a new question. The toast
                // shows while the counter is 0 through 3, so four times. The counter returns to 0
                // only on a correct answer with auto-next off.
                if (SettingUtil.getBoolean("auto_next_question_chords_in_gamut")) {
                    setNextQuestion();
                    if (mAutoNextCount <= 3) {
                        ToastMaker.showToastLong(R.string.auto_next_question);
                        mAutoNextCount++;
                    }
                }else {
                    mAutoNextCount = 0;
                }
            }else {
                mAnswerView.setIsRight(false);
            }
            setAnswerResult();
        }
    }

    /**
     * The answer view shows the stored label for the current key and degree, which for index 6
     * already carries the "7".
     */
    private void setAnswerResult() {
        mAnswerView.setContent(ChordsInGamutData.getAllDatas(this).get(mGamutIndex).mChords.get(mChordsIndex));
    }

}
