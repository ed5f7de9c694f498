/*
 * Runs a six-choice listening quiz. Buttons a to f answer with indices 0 to 5, which checkAnswer
 * compares with the index from Gamut1Util.pickAnswer, and Gamut1Util plays and describes the
 * sound. onCreate starts the first question without sound; Replay plays it, and Next starts and
 * plays a new one, but only after an answer. The answering flag keeps each question to one scored
 * answer, and the base class's combo, onAnswer, onRightAnswer and refreshScore keep the streak and
 * score.
 */
package com.jalnoro.EarPro.quize;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.MessageUtil;

public class GamutActivity1 extends QuizeBaseActivty implements
		View.OnClickListener {

    private int questionCount = 0;
    
    private TextView countView;
    private TextView resultView;
    
    /**
     * Set by checkAnswer and cleared by nextQuestion, so the Next button and the answer buttons
     * alternate.
     */
    private boolean answering = false;
    
    /**
     * Index from Gamut1Util.pickAnswer that the button indices 0 to 5 are compared with.
     */
    private int chordIndex;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		// quizeType 11 is set before the first question and the refreshScore call at the end of
		// onCreate.
		quizeType = 11;
		
		setContentView(R.layout.gamut_activity);
		
		// setup event listeners
        findViewById(R.id.button_replay).setOnClickListener(this);
        findViewById(R.id.button_return).setOnClickListener(this);
        findViewById(R.id.button_next).setOnClickListener(this);
        
        findViewById(R.id.button_a).setOnClickListener(this);
        findViewById(R.id.button_b).setOnClickListener(this);
        findViewById(R.id.button_c).setOnClickListener(this);
        findViewById(R.id.button_d).setOnClickListener(this);
        findViewById(R.id.button_e).setOnClickListener(this);
        findViewById(R.id.button_f).setOnClickListener(this);
        
        countView = (TextView) findViewById(R.id.question_count);
        resultView = (TextView) findViewById(R.id.answer_result);
        
        bestView = (TextView) findViewById(R.id.quize_best);
        comboView = (TextView) findViewById(R.id.quize_combo);
        
        // The first question is picked at creation but not played, so the user hears it only after
        // pressing Replay. With no onResume, returning to this screen keeps the current question.
        nextQuestion(false);
        
        refreshScore();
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
			Gamut1Util.play(this);
			break;

		// Next question
		case R.id.button_next:
			if (answering) {
				nextQuestion(true);
			} else {
				MessageUtil.showMessage(R.string.choose_an_answer);
			}
			break;
			
		// Button order a to f gives indices 0 to 5, the same order as the labels in showResult.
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
			
		case R.id.button_e:
			checkAnswer(4);
			break;
		case R.id.button_f:
			checkAnswer(5);
			break;
		}
	}

	// check the answer once you touch a mode
	private void checkAnswer(int answerIndex) {
		// Extra taps after an answer are refused, so each question changes the score once.
		if (answering) {
			MessageUtil.showMessage(R.string.replay_press);
			return;
		}
		
		// show the next button
		findViewById(R.id.button_next).setVisibility(View.VISIBLE);
				
		int result;
		answering = true;
				
		onAnswer();
		// onAnswer runs before the streak changes, and onRightAnswer runs after combo++; a wrong
		// answer resets combo to zero.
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
		String chordname = chordIndex == 0 ? getString(R.string.gamut_mode_C) :
						   chordIndex == 1 ? getString(R.string.gamut_mode_D) :
						   chordIndex == 2 ? getString(R.string.gamut_mode_E) :
						   chordIndex == 3 ? getString(R.string.gamut_mode_F) :
						   chordIndex == 4 ? getString(R.string.gamut_mode_G) :
						   getString(R.string.gamut_mode_A);
		
		resultView.setText(getResources().getString(result) +
						getResources().getString(R.string.is) +
						chordname + Gamut1Util.getResultDetail());
		
		refreshScore();
	}
	
	// start a new question
	void nextQuestion(boolean play) {
		// Next stays hidden until checkAnswer shows it.
		findViewById(R.id.button_next).setVisibility(View.INVISIBLE);

		answering = false;
		
		// pick next mode
		questionCount ++;
		// The returned index becomes the correct answer for checkAnswer.
		chordIndex = Gamut1Util.pickAnswer(this);
		
		// show next round
		String countText = getResources().getString(R.string.question);
		// For example, the first question formats R.string.question with 1, since questionCount is
		// raised before formatting.
		countView.setText(String.format(countText, questionCount));
		resultView.setText("");

		if (play) {
			// play the mode
			Gamut1Util.play(this);
		}
	}
}
