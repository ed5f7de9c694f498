/*
 * Runs a four-choice chord-change quiz. Buttons a to d answer with indices 0 to 3, which
 * checkAnswer compares with chordIndex from ChordsChange2Util.pickAnswer. The quiz settings live
 * in static fields on ChordsChange2Util: the mode comes from the "chords_mode" preference, re-read
 * on every resume before reload is called, and the type comes from "chords_change2_type", whose
 * spinner on this screen also selects it. The answering flag allows one answer per question and
 * lets Next advance only after that answer. showResult turns the correct index into a label, and
 * the base class's combo and refreshScore keep the streak display.
 */
package com.jalnoro.EarPro.quize;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.MessageUtil;
import com.jalnoro.EarPro.utils.Prefs;

public class ChordsChange2Activity extends QuizeBaseActivty implements
		View.OnClickListener {

    private int questionCount = 0;
    
    private TextView countView;
    private TextView resultView;
    
    /**
     * Set by checkAnswer and cleared by nextQuestion; while set, more answer taps only show a
     * message.
     */
    private boolean answering = false;
    
    /**
     * chordIndex starts at 0 and changes only when nextQuestion stores the value from pickAnswer.
     * The buttons compare against values 0 to 3.
     */
    private int chordIndex;
    private Spinner typeSpinner;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		// Set before refreshScore runs further down in onCreate.
		quizeType = 5;
		
		setContentView(R.layout.chords_change_activity);
		
		// setup event listeners
        findViewById(R.id.button_replay).setOnClickListener(this);
        findViewById(R.id.button_return).setOnClickListener(this);
        findViewById(R.id.button_next).setOnClickListener(this);
        
        findViewById(R.id.button_a).setOnClickListener(this);
        findViewById(R.id.button_b).setOnClickListener(this);
        findViewById(R.id.button_c).setOnClickListener(this);
        findViewById(R.id.button_d).setOnClickListener(this);
        
        findViewById(R.id.chords_setting).setOnClickListener(this);
        
        countView = (TextView) findViewById(R.id.question_count);
        resultView = (TextView) findViewById(R.id.answer_result);
        
        bestView = (TextView) findViewById(R.id.quize_best);
        comboView = (TextView) findViewById(R.id.quize_combo);
        
        // mode
        ChordsChange2Util.mode = Prefs.getInt("chords_mode");
        // The type comes from "chords_change2_type", and the spinner below is set from
        // the same setting.
        ChordsChange2Util.type = Prefs.getInt("chords_change2_type");
        refreshScore();
        
        // Runs last, after the static type field has been loaded from the same preference the
        // spinner shows.
        setupTypeSpinner();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ChordsChange2Util.mode = Prefs.getInt("chords_mode");
		// Mode is assigned first so that reload runs with the value just read.
		ChordsChange2Util.reload(this);
	}
	
	@Override
	public void onClick(View v) {
		int vid = v.getId();

		switch(vid) {
		// Return
		case R.id.button_return:
			finish();
			break;

		// Play sound
		case R.id.button_replay:
			ChordsChange2Util.play(this);
			break;

		// Next question
		case R.id.button_next:
			if (answering) {
				nextQuestion(true);
			} else {
				MessageUtil.showMessage(R.string.choose_an_answer);
			}
			break;

		// Setting
		case R.id.chords_setting:
			// Opens the shared chord-change settings screen; this class passes it no extra.
			startActivity(new Intent(this, ChordsChangeSettingActivity.class));
			break;
			
		// Button order a to d maps to answer indices 0 to 3, the same order used by the labels in
		// showResult.
		case R.id.button_a:
			checkAnswer(0);
			break;
			
		case R.id.button_b:
			checkAnswer(1);
			break;
		case R.id.button_c:
			checkAnswer(2);
			break;
		case R.id.button_d:
			checkAnswer(3);
			break;
		}
	}

	// check the answer once you touch a chord change
	private void checkAnswer(int answerIndex) {
		// A second tap on the same question is refused, so combo and the score change once per
		// question.
		if (answering) {
			MessageUtil.showMessage(R.string.replay_press);
			return;
		}
		
		// show the next button
		findViewById(R.id.button_next).setVisibility(View.VISIBLE);
				
		int result;
		answering = true;
				
		onAnswer();
		// onAnswer runs before the streak changes, and onRightAnswer runs after combo++.
		if (answerIndex == chordIndex) {
			resultView.setTextColor(getResources().getColor(R.color.right));
			result = R.string.right_answer;
			combo++;
			onRightAnswer();
		} else {
			resultView.setTextColor(getResources().getColor(R.color.wrong));
			result = R.string.wrong_answer;
			combo = 0;
		}

		showResult(result);
	}

	// show the result of the quiz
	private void showResult(int result) {
		// refresh the given answer
		String chordname = "";
		
		// An index outside 0 to 3 leaves chordname empty, so only the result, the R.string.is text
		// and the detail string are shown.
		if (chordIndex == 0) {
			chordname = getString(R.string.chord_change_maj_min); 
		} else if (chordIndex == 1) {
			chordname = getString(R.string.chord_change_min_maj);
		} else if (chordIndex == 2) {
			chordname = getString(R.string.chord_change_maj_mam);
		} else if (chordIndex == 3) {
			chordname = getString(R.string.chord_change_mam_maj);
		}
		
		resultView.setText(getResources().getString(result) +
						getResources().getString(R.string.is) +
						chordname + ChordsChange2Util.getResultDetail());
		
		refreshScore();
	}
	
	// start a new question
	void nextQuestion(boolean play) {
		findViewById(R.id.button_next).setVisibility(View.INVISIBLE);

		// Clearing the flag re-enables the answer buttons and makes Next refuse until a new
		// answer.
		answering = false;
		
		// pick next chord change
		questionCount ++;
		// The returned index is what checkAnswer compares the button indices with.
		chordIndex = ChordsChange2Util.pickAnswer(this);
		
		// show next round
		String countText = getResources().getString(R.string.question);
		countView.setText(String.format(countText, questionCount));
		resultView.setText("");

		if (play) {
			// play the chord change
			ChordsChange2Util.play(this);
		}
	}
	
	/**
	 * Fills the spinner from the chords_change_type2 array. The listener is attached before
	 * setSelection, so the saved "chords_change2_type" position is applied with the listener in
	 * place.
	 */
	public void setupTypeSpinner() {
		typeSpinner = (Spinner)findViewById(R.id.change_types);
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.chords_change_type2, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(adapter);
		
		typeSpinner.setOnItemSelectedListener(new ChordsChange2TypeListener(this));
		typeSpinner.setSelection(Prefs.getInt("chords_change2_type"));
	}
}
