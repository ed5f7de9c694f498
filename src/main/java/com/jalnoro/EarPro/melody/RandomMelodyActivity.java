/*
 * Runs a random-melody dictation quiz. RandomMelodyUtil produces a hidden sequence of chromatic
 * note indexes, the user builds one MelodyNote per slot with MelodyInputLayout keys, and answer()
 * compares the two as indexes. Whenever mIsResumeRefresh is set, onResume loads the note count,
 * range and gamut settings into RandomMelodyUtil's static fields and draws a new question; this
 * includes the return from RandomMelodySettingActivity. In hint mode slot 0 holds the correct
 * first note and can't be selected.
 */
package com.jalnoro.EarPro.melody;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.mine.ResultUtil;
import com.jalnoro.EarPro.quize.QuizeBaseActivty;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.ui.AnswerLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

public class RandomMelodyActivity extends QuizeBaseActivty implements View.OnClickListener, AdapterView.OnItemClickListener, MelodyInputLayout.OnKeyClick {
	@BindView(R.id.answer_view)
	public AnswerLayout mAnswerView;

	public Button mBtnNext;
	private Button mButtonMy;

	private GridView mGridView;
	private GridView mRightGridView;
	private TextView mRightGridViewText;
	private MelodyAdapter mMelodyAdapter;
	private MelodyAdapter mMelodyRightAdapter;

	/**
	 * The user's answer, one note per slot; unset slots have baseNote -1 and encode to index -1.
	 */
	private MelodyNote[] mCurMelodyData;
	
	/**
	 * The slot being edited, or -1 after answering, and -1 makes the key handlers ignore input.
	 */
	private int mCurChooseIndex;
	private MelodyInputLayout mMelodyInputLayout;
	
	/**
	 * The correct indexes from RandomMelodyUtil.reset; mCurMelodyData is created with the same
	 * length.
	 */
	private int[] mCurResults;
	private boolean mIsAnswered = false;
	public boolean mIsHint;
	public boolean mIsHighOne =false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These hooks set the mode fields that onResume and setNextQuestion read, and subclasses
		// override them to change the mode.
		setCountType();
		setIsHint();
		setIsHighOne();
		setContentView(R.layout.activity_quize_random_melody);
		ButterKnife.bind(this);
		
		findViewById(R.id.btn_play).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		mBtnNext = (Button) findViewById(R.id.btn_question_next);
		mBtnNext.setOnClickListener(this);
		mButtonMy = (Button) findViewById(R.id.btn_melody_my);
		mButtonMy.setOnClickListener(this);
		mMaxHitView = (TextView) findViewById(R.id.txt_max_hit);
		mCurHitView = (TextView) findViewById(R.id.txt_cur_hit);
		
		findViewById(R.id.txt_right).setOnClickListener(this);
				
		mAnswerView.setSmallMode();

		mGridView = (GridView) findViewById(R.id.gridview);
		mMelodyAdapter = new MelodyAdapter(this, false);
		mGridView.setAdapter(mMelodyAdapter);
		
		mRightGridView = (GridView) findViewById(R.id.right_gridview);
		mRightGridViewText = (TextView) findViewById(R.id.txt_below);
		mMelodyRightAdapter = new MelodyAdapter(this, true);
		mRightGridView.setAdapter(mMelodyRightAdapter);

		mMelodyInputLayout = (MelodyInputLayout) findViewById(R.id.melody_input);
		mMelodyInputLayout.setKeyListener(this);
		mGridView.setOnItemClickListener(this);
		mRightGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a slot in the correct-answer grid plays that single note by its index.
				PlayThreadController.play(new PlayThread(RandomMelodyActivity.this, mCurResults[position]));
			}

		});
		
		setMaxHit();
		
		// The toolbar button opens the same settings screen as txt_right and flags a refresh, so
		// onResume draws a question with the new settings.
		enableRightButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mIsResumeRefresh = true;
				Intent _intent = new Intent(RandomMelodyActivity.this, RandomMelodySettingActivity.class);
				_intent.putExtra("is_high_one", mIsHighOne);
				startActivity(_intent);
			}
		});
	}
	
	@Override
	protected String title() {
		return ResourceUtils.resourceString(this, R.string.quiz_random_melody);
	}
	
	public void setCountType() {
		mCountType = ResultUtil.RANDOM_MELODY;
	}
	
	public void setIsHint() {
		mIsHint = true;
	}
	
	public void setIsHighOne() {
		mIsHighOne = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (mIsResumeRefresh) {
			// The note count is 1 in high-one mode and the stored count plus one otherwise, so the
			// default 4 gives 5; hint mode adds a slot for the given first note, making 6.
			if (mIsHighOne) {
				RandomMelodyUtil.mConut = 1;
			} else {
				RandomMelodyUtil.mConut = SettingUtil.getInt("random_melody_counts", 4) + 1;
			}
			if (mIsHint) {
				RandomMelodyUtil.mConut++;
			}
			// The stored range values are relative, so LOW is added to both ends.
			RandomMelodyUtil.mLow = SettingUtil.getInt("melody_range_low", RandomMelodySettingActivity.LOW_DEFAULT) + RandomMelodySettingActivity.LOW;
			RandomMelodyUtil.mHigh = SettingUtil.getInt("melody_range_high", RandomMelodySettingActivity.HIGH_DEFAULT) + RandomMelodySettingActivity.LOW;
			RandomMelodyUtil.mIsAddStandard = SettingUtil.getInt("melody_range_add_standard");
			RandomMelodyUtil.mGamutMode = SettingUtil.getInt("random_melody_gamut", 1);
			// false means the new question is drawn but not played on resume.
			setNextQuestion(false);
			mIsResumeRefresh = false;
		}
	}

	// Button Click
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_play:
			RandomMelodyUtil.play(this);
			break;
		case R.id.btn_question_next:
			setNextQuestion(true);
			break;
		case R.id.btn_melody_my:
			// Plays the user's own answer, with unset slots passed as -1.
			int len = mCurMelodyData.length;
			int[] my = new int[len];
			for (int i = 0; i < len; i++) {
				my[i] = MelodyNote.getIndexByMelodyNote(mCurMelodyData[i]);
			}
			RandomMelodyUtil.playMy(this, my);
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.txt_right:
			mIsResumeRefresh = true;
			Intent _intent = new Intent(this, RandomMelodySettingActivity.class);
			_intent.putExtra("is_high_one", mIsHighOne);
			startActivity(_intent);
			break;
		}
	}

	void setNextQuestion(boolean isPlay) {
		// Stops any melody still playing before the question changes.
		PlayThreadController.stopPlay();
		mRightGridView.setVisibility(View.INVISIBLE);
		mRightGridViewText.setVisibility(View.INVISIBLE);
		mBtnNext.setVisibility(View.GONE);
		mButtonMy.setVisibility(View.INVISIBLE);
		mMelodyInputLayout.setVisibility(View.VISIBLE);
		
		mAnswerView.setVisibility(View.GONE);
		mIsAnswered = false;
		
		mCurResults = RandomMelodyUtil.reset(this);
		int len = mCurResults.length;
		// Every slot gets a fresh empty note, so no input carries over from the last question.
		mCurMelodyData = new MelodyNote[len];
		for(int i= 0; i < len; i++){
			mCurMelodyData[i] = new MelodyNote();
		}
		
		if(mIsHint){
			// In hint mode the first note is shown by decoding its correct index.
			mCurMelodyData[0] = MelodyNote.getMelodyNoteByIndex(mCurResults[0]);
		}
		
		mMelodyAdapter.setMelodyData(mCurMelodyData);
		mMelodyAdapter.notifyDataSetChanged();
		
		if(mIsHint){
			// Selection starts just after the given note in hint mode.
			setCurChooseIndex(1);
		}
		else{
			setCurChooseIndex(0);
		}
		
		if (isPlay){
			RandomMelodyUtil.play(this);
		}
		
	}
	
	private void answer() {
		// A second DONE only shows a toast, so the totals and the streak change once per question.
		if (!mIsAnswered) {
			int len = mCurMelodyData.length;
			mMelodyInputLayout.setVisibility(View.GONE);
			mBtnNext.setVisibility(View.VISIBLE);
			mIsAnswered = true;

			// 回答完以后，当前选择的为-1
			setCurChooseIndex(-1);
			
			addTotal();
			
			// 回答情况
			int[] results = new int[len];
			// Answers are compared as indexes, so a flat and the sharp that sounds the same count
			// as equal.
			for(int i=0; i<len; i++){
				results[i] = MelodyNote.getIndexByMelodyNote(mCurMelodyData[i]);
			}
					
			boolean isRight = true;
			
			for(int i=0; i<len; i++){
				if(results[i] != mCurResults[i]){
					isRight = false;
					break;
				}
			}
			
			if(isRight){
				mAnswerView.setVisibility(View.VISIBLE);
				mAnswerView.setIsRight(true);
				// mMaxHit counts consecutive right answers, and a wrong answer resets it to 0.
				mMaxHit++;
				addRightTotal();
			}
			else{
				mAnswerView.setIsRight(false);
				mMaxHit = 0;
				mRightGridView.setVisibility(View.VISIBLE);
				mRightGridViewText.setVisibility(View.VISIBLE);
				mAnswerView.setVisibility(View.VISIBLE);
				mButtonMy.setVisibility(View.VISIBLE);
				
				// The correct melody is shown by decoding each index, so its black keys appear as
				// sharps.
				MelodyNote[] data = new MelodyNote[len];
				for(int i=0; i<len; i++){
					data[i] = MelodyNote.getMelodyNoteByIndex(mCurResults[i]);
				}
				
				mMelodyRightAdapter.setMelodyData(data);
				mMelodyRightAdapter.notifyDataSetChanged();
			}
			
			setAnswerResult();
		} else {
			ToastMaker.showToastShort(R.string.already_done_warn);
		}
	}
	
	private void setAnswerResult() {
		setMaxHit();
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		if(!mIsAnswered){
			// Slot 0 can't be selected in hint mode because it holds the given note.
			if(!mIsHint || index > 0) {
				setCurChooseIndex(index);
			}
		}
		else{
			PlayThreadController.play(new PlayThread(this, MelodyNote.getIndexByMelodyNote(mCurMelodyData[index])));
		}
	}

	@Override
	public void baseNoteClick(int number) {
		if(getCurChooseIndex() >= 0){
			mCurMelodyData[getCurChooseIndex()].setBaseNote(number);
			mMelodyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void controlCilck(int control) {
		if(getCurChooseIndex() != -1){
			MelodyNote melodyNote = mCurMelodyData[getCurChooseIndex()];
			switch(control){
			case MelodyInputLayout.UP:
				melodyNote.setUpOrDown(MelodyNote.UP);
				break;
			case MelodyInputLayout.DOWN:
				melodyNote.setUpOrDown(MelodyNote.DOWN);
				break;
			case MelodyInputLayout.HIGHER:
				// Level changes are clamped to LOW_2..HIGH_2, the range that getIndexByMelodyNote
				// encodes; HIGHER at HIGH_2 stays at 2.
				int lev = melodyNote.getLevel();
				if(++lev > MelodyNote.HIGH_2){
					lev = MelodyNote.HIGH_2;
				}
				melodyNote.setLevel(lev);
				break;
			case MelodyInputLayout.LOWER:
				lev = melodyNote.getLevel();
				if(--lev < MelodyNote.LOW_2){
					lev = MelodyNote.LOW_2;
				}
				melodyNote.setLevel(lev);
				break;
			case MelodyInputLayout.BACK:
				// BACK clears only the accidental and keeps the base note and level.
				melodyNote.setUpOrDown(MelodyNote.ORIGINAL);
				break;
			case MelodyInputLayout.DONE:
				answer();
				break;
			case MelodyInputLayout.PRE:
				int index = mCurChooseIndex - 1;
				// PRE stops at slot 1 in hint mode and at slot 0 otherwise.
				if(!mIsAnswered && (mIsHint && index > 0 || !mIsHint && index >= 0)) {
					setCurChooseIndex(index);
				}
				break;
			case MelodyInputLayout.NEXT:
				if(!mIsAnswered){
					index = mCurChooseIndex + 1;
					if(index < mCurMelodyData.length){
						setCurChooseIndex(index);
					}
				}
				break;
			}
			mMelodyAdapter.notifyDataSetChanged();
		}
	}

	private int getCurChooseIndex() {
		return mCurChooseIndex;
	}

	/**
	 * Each selection change also moves the adapter's highlight and redraws the grid.
	 */
	private void setCurChooseIndex(int mCurChooseIndex) {
		this.mCurChooseIndex = mCurChooseIndex;
		mMelodyAdapter.setSelectIndex(mCurChooseIndex);
		mMelodyAdapter.notifyDataSetChanged();
	}

}
