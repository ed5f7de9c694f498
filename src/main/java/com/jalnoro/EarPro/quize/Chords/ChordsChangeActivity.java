/*
 * Runs the chord-progression listening quiz. Each question comes from ChordsChangeUtil.reset,
 * which fills the shared note array and returns the index of the right progression, kept in
 * mInterval. The player listens through the play buttons and taps one of up to four choice
 * buttons. answer compares the tapped index with mInterval, updates the totals and the streak, and
 * reveals the notes on the staff. The intent extra picks the three-note or seven-note variant,
 * which fixes the settings key, choice array and result counter. Coming back from the settings
 * screen builds a fresh question so that new settings apply.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Staff.StaffView;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.quize.QuizeBaseActivty;
import com.jalnoro.EarPro.utils.ScreenUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;
import com.jalnoro.EarPro.utils.ui.ChooseDialog;
import com.jalnoro.EarPro.utils.ui.ChooseDialogHelper;
import com.selnevo.support.ui.utils.ResourceUtils;

public class ChordsChangeActivity extends QuizeBaseActivty implements View.OnClickListener {
	public static final int CHORDS_TYPE_THREE = 0;
	public static final int CHORDS_TYPE_SEVEN = 1;
	public static String CHORDS_CHANGE_TYPE = "chords_change_type";

	/**
	 * Guards the question state: answer accepts only the first tap, and btn_question_next moves on
	 * only once this is true.
	 */
	private boolean mIsAnswered = false;
	private View mAnswerLayout;
	@BindView(R.id.answer_view) public AnswerLayout mAnswerView;
	private View mHintTxt;
	private View mBtnsLayout;
	private StaffView mStaffView;
	/**
	 * Read from the CHORDS_CHANGE_TYPE extra in onCreate; a missing extra falls back to the
	 * three-note variant.
	 */
	private int mChordsType = CHORDS_TYPE_THREE;
	@BindView(R.id.type_txt) public TextView mTypeTxt;
	/**
	 * The preference key given to the chooser dialog; ChordsChangeUtil.reset reads the progression
	 * mode from this same key ("chords_change_type" or "chords_change2_type").
	 */
	private String mTypeSettingStr = "";
	private int mTypeSpinnerArrayId = R.array.chords_change_type;

	/**
	 * The index of the correct choice, returned by ChordsChangeUtil.reset; answer compares the
	 * tapped button's index (0 to 3) against it.
	 */
	private int mInterval;

	/**
	 * Binds views, reads the variant and wires every button to onClick; the first question is not
	 * built here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quize_chords_change);
		ButterKnife.bind(this);

		mChordsType = getIntent().getIntExtra(CHORDS_CHANGE_TYPE,
				CHORDS_TYPE_THREE);
		// Must run before ChooseDialogHelper.initTextView below, because that call receives
		// mTypeSettingStr and mTypeSpinnerArrayId, which this method sets per variant.
		initialTwoTypes();
		findViewById(R.id.btn_play).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_question_next).setOnClickListener(this);
		findViewById(R.id.choose_1).setOnClickListener(this);
		findViewById(R.id.choose_2).setOnClickListener(this);
		findViewById(R.id.choose_3).setOnClickListener(this);
		findViewById(R.id.choose_4).setOnClickListener(this);
		findViewById(R.id.txt_right).setOnClickListener(this);
		findViewById(R.id.btn_play_single).setOnClickListener(this);
		findViewById(R.id.btn_play_together).setOnClickListener(this);
		mHintTxt = findViewById(R.id.hint_txt);
		mAnswerLayout = findViewById(R.id.answer_layout);
		mStaffView = (StaffView) findViewById(R.id.staff_view);
		mBtnsLayout = findViewById(R.id.btns_layout);
		mMaxHitView = (TextView) findViewById(R.id.txt_max_hit);
		mCurHitView = (TextView) findViewById(R.id.txt_cur_hit);
		setMaxHit();

		// Picking a mode in the dialog builds a new question without playing it, so the next play
		// uses the new mode.
		ChooseDialogHelper.initTextView(this, mTypeTxt, R.string.chords_choose,
				mTypeSpinnerArrayId, mTypeSettingStr, 0, new ChooseDialog.IChoose() {
                    @Override
                    public void onChoose(int index) {
                        setNextQuestion(false);
                    }
                });
		enableRightButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag makes onResume build a new question when the settings screen closes,
                // the same as the txt_right branch in onClick.
                mIsResumeRefresh = true;
                Intent i = new Intent(ChordsChangeActivity.this,
                        ChordsChangeSettingActivity.class);
                startActivity(i);
            }
        });
	}

	/**
	 * 2种和弦进行的参数不同的初始化
	 */
	public void initialTwoTypes() {
		// The three-note variant offers three progressions, so choose_4 is hidden and only answers
		// 0 to 2 can be given; the seven-note variant keeps all four buttons and retitles the
		// screen.
		if (mChordsType == CHORDS_TYPE_THREE) {
			mCountType = ResultUtil.CHORDS_CHANGE_1;
			mTypeSettingStr = "chords_change_type";
			mTypeSpinnerArrayId = R.array.chords_change_type;
			findViewById(R.id.choose_4).setVisibility(View.GONE);
		} else {
			mCountType = ResultUtil.CHORDS_CHANGE_2;
			mTypeSettingStr = "chords_change2_type";
			mTypeSpinnerArrayId = R.array.chords_change2_type;
			this.getSupportActionBar().setTitle(R.string.chords_change_quize_2);
			((TextView) findViewById(R.id.txt_title))
					.setText(R.string.chords_change_quize_2);
		}
	}

	@Override
	protected String title() {
		return ResourceUtils.resourceString(this, R.string.chords_change_quize);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only refreshes after a trip to the settings screen, and clears the flag so later resumes
		// keep the current question.
		if (mIsResumeRefresh) {
			setNextQuestion(false);
			mIsResumeRefresh = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_play_single:
				ChordsChangeUtil.play(ChordsChangeActivity.this, ChordsChangeUtil.MODE_SINGLE);
				break;
			case R.id.btn_play_together:
				ChordsChangeUtil.play(ChordsChangeActivity.this, ChordsChangeUtil.MODE_TOGETHER);
				break;
			case R.id.btn_play:
				ChordsChangeUtil.play(ChordsChangeActivity.this);
				break;
			case R.id.btn_question_next:
				// Skipping is refused until the current question is answered; advancing plays the
				// new progression at once.
				if (!mIsAnswered) {
					ToastMaker.showToastShort(R.string.question_next_warn);
				} else {
					setNextQuestion(true);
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
			case R.id.txt_right:
				mIsResumeRefresh = true;
				Intent i = new Intent(this, ChordsChangeSettingActivity.class);
				startActivity(i);
				break;
		}
	}

	/**
	 * Returns the screen to its asking state and draws a new random progression; isPlay is false
	 * when settings change, so nothing sounds unasked.
	 */
	void setNextQuestion(boolean isPlay) {
		mAnswerLayout.setVisibility(View.GONE);
		mBtnsLayout.setVisibility(View.VISIBLE);
		mIsAnswered = false;
		// Also replaces ChordsChangeUtil.mPlayNotes, which play, the staff and getResultStr all
		// read afterwards.
		mInterval = ChordsChangeUtil.reset(this, mChordsType);
		mAnswerView.setVisibility(View.GONE);
        if (isPlay) {
            ChordsChangeUtil.play(ChordsChangeActivity.this);
        }
	}

	private void answer(int interval) {
		// A second tap on the same question only shows a warning, so the totals count each
		// question once.
		if (mIsAnswered) {
			ToastMaker.showToastShort(R.string.already_done_warn);
		} else {
			mAnswerLayout.setVisibility(View.VISIBLE);
			mAnswerView.setVisibility(View.VISIBLE);
			mBtnsLayout.setVisibility(View.GONE);
			mHintTxt.setVisibility(View.GONE);
			// Draws the notes from the latest reset, in the order they were played, including any
			// reversal.
			mStaffView.init(ScreenUtil.gitScreenWidth(this),
					ChordsChangeUtil.mPlayNotes, true);
			mIsAnswered = true;

			// Counts the attempt before judging it, so the total rises on both right and wrong
			// answers.
			addTotal();

			if (interval == mInterval) {
				mAnswerView.setIsRight(true);
				mMaxHit++;
				addRightTotal();
			} else {
				mAnswerView.setIsRight(false);
				// A wrong answer sets the streak back to zero, while a right one adds one to it,
				// before setMaxHit refreshes the display.
				mMaxHit = 0;
			}
			setAnswerResult();
		}
	}

	private void setAnswerResult() {
		String result = "";
		// Maps the answer index to its label; an index outside 0 to 3 leaves the label empty.
		if (mInterval == 0) {
			result = getString(R.string.chords_change_0);
		} else if (mInterval == 1) {
			result = getString(R.string.chords_change_1);
		} else if (mInterval == 2) {
			result = getString(R.string.chords_change_2);
		} else if (mInterval == 3) {
			result = getString(R.string.chords_change_3);
		}
		mAnswerView.setContent(result);
		// Shows the per-note breakdown, one labelled line per note.
		mAnswerView.setPs(ChordsChangeUtil.getResultStr());
		setMaxHit();
	}
}
