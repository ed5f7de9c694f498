/*
 * Runs a five-choice listening quiz on the same pattern. Buttons a to e answer with indices 0 to
 * 4, which checkAnswer compares with Gamut2Util.pickAnswer's result, and Gamut2Util plays the
 * sound and gives the result detail. onCreate picks the first question silently; Replay plays it,
 * and Next plays a new one only once the current question has an answer. The answering flag keeps
 * each question to one scored answer, and the base class's combo and refreshScore keep the streak
 * display.
 */
package com.jalnoro.EarPro.quize;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.MessageUtil;

public class GamutActivity2 extends QuizeBaseActivty implements
		View.OnClickListener {

    private int questionCount = 0;
    
    private TextView countView;
    private TextView resultView;
    
    /**
     * True between an answer and the next question; it gates both the answer buttons and Next.
     */
    private boolean answering = false;
    
    /**
     * Index that the button indices 0 to 4 are compared with, set from Gamut2Util.pickAnswer.
     */
    private int chordIndex;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		// quizeType 12 is set before the first question is picked and before refreshScore.
		quizeType = 12;
		
		setContentView(R.layout.gamut_ii_activity);
		
		// setup event listeners
       findViewById(R.id.button_replay).setOnClickListener(this);
       findViewById(R.id.button_return).setOnClickListener(this);
       findViewById(R.id.button_next).setOnClickListener(this);
       
       findViewById(R.id.button_a).setOnClickListener(this);
       findViewById(R.id.button_b).setOnClickListener(this);
       findViewById(R.id.button_c).setOnClickListener(this);
       findViewById(R.id.button_d).setOnClickListener(this);
       findViewById(R.id.button_e).setOnClickListener(this);
       
       countView = (TextView) findViewById(R.id.question_count);
       resultView = (TextView) findViewById(R.id.answer_result);
       
       bestView = (TextView) findViewById(R.id.quize_best);
       comboView = (TextView) findViewById(R.id.quize_combo);
       
       // The first question is chosen without sound. There is no onResume here, so returning to
       // the screen keeps it.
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
			Gamut2Util.play(this);
			break;

		// Next question
		case R.id.button_next:
			if (answering) {
				nextQuestion(true);
			} else {
				MessageUtil.showMessage(R.string.choose_an_answer);
			}
			break;
			
		// Button order a to e gives indices 0 to 4, the same order as the labels in showResult.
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
		}
	}

	// check the answer once you touch a mode
	private void checkAnswer(int answerIndex) {
		// A second tap before Next is refused, so the streak changes once per question.
		if (answering) {
			MessageUtil.showMessage(R.string.replay_press);
			return;
		}
		
		// show the next button
		findViewById(R.id.button_next).setVisibility(View.VISIBLE);
				
		int result;
		answering = true;
				
		onAnswer();
		// onAnswer runs before the streak changes, and onRightAnswer runs after combo++; a miss
		// resets combo to zero.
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
		
		// Only indices 0 to 4 have a label. Any other value leaves chordname empty, and the text
		// then shows just the result, the R.string.is text and the detail string.
		if (chordIndex == 0) {
			chordname = getString(R.string.gamut_mode_vf); 
		} else if (chordIndex == 1) {
			chordname = getString(R.string.gamut_mode_vg); 
		} else if (chordIndex == 2) {
			chordname = getString(R.string.gamut_mode_vam); 
		} else if (chordIndex == 3) {
			chordname = getString(R.string.gamut_mode_vbm); 
		} else if (chordIndex == 4) {
			chordname = getString(R.string.gamut_mode_vcm); 
		}
		
		resultView.setText(getResources().getString(result) +
						getResources().getString(R.string.is) +
						chordname + Gamut2Util.getResultDetail());
		
		refreshScore();
	}
	
	// start a new question
	void nextQuestion(boolean play) {
		findViewById(R.id.button_next).setVisibility(View.INVISIBLE);

		// Clearing the flag accepts a new answer and makes Next refuse until one is given.
		answering = false;
		
		// pick next mode
		questionCount ++;
		// The returned index becomes the correct answer for the coming checkAnswer.
		chordIndex = Gamut2Util.pickAnswer(this);
		
		// show next round
		String countText = getResources().getString(R.string.question);
		countView.setText(String.format(countText, questionCount));
		resultView.setText("");

		// True only when Next starts the question.
		if (play) {
			// play the mode
			Gamut2Util.play(this);
		}
	}
}
