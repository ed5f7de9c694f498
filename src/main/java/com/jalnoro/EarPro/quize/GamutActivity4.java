package com.jalnoro.EarPro.quize;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.MessageUtil;

/**
 * Quiz screen with three answer buttons; btn_up, btn_stop and btn_down submit answers 0, 1 and 2,
 * matched against the value GamutUtil.newQuestion returns.
 */
public class GamutActivity4 extends QuizeBaseActivty implements OnClickListener {
	private TextView counterView;
	private TextView feedbackView;
	private int questionCount = 0;
	private boolean answered = false;
	private int currentAnswer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Hide the status bar
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Use a 32-bit pixel format
    getWindow().setFormat(PixelFormat.RGBA_8888);

    // Identifies this quiz to the base class; each quiz activity sets its own value before the
    // base stats are shown.
    quizType = 14;
  	
    setContentView(R.layout.quize_test);
    
    findViewById(R.id.btn_replay).setOnClickListener(this);
    findViewById(R.id.btn_back).setOnClickListener(this);
    findViewById(R.id.btn_next).setOnClickListener(this);
    findViewById(R.id.btn_up).setOnClickListener(this);
    findViewById(R.id.btn_stop).setOnClickListener(this);
    findViewById(R.id.btn_down).setOnClickListener(this);
    
    counterView = (TextView) findViewById(R.id.counter);
    feedbackView = (TextView) findViewById(R.id.feedback);
    descView = (TextView)findViewById(R.id.text_desc); 
    textView = (TextView)findViewById(R.id.text_text); 
    
    // The first question is prepared but not played, so nothing sounds until the user presses
    // replay.
    nextQuestion(false);
    updateStats();
	}
	
	/**
	 * @param changeGamut
	 *            If true, the new question is played right away.
	 */
	void nextQuestion(boolean changeGamut) {
		findViewById(R.id.btn_next).setVisibility(View.INVISIBLE);
		answered = false;
		questionCount++;
		// showFeedback maps this value to a name: 0 is C, 1 is D, anything else is E.
		currentAnswer = GamutUtil.newQuestion(this);

		/*
		 * Update the counter display
		 */
		String pattern = getResources().getString(R.string.question_counter);
		counterView.setText(String.format(pattern, questionCount));

		/*
		 * Reset feedback
		 */
		feedbackView.setText("");

		/*
		 * Play the new question if asked
		 */
		if (changeGamut) {
			GamutUtil.play(this);
		}
	}
	
	/**
	 * Ignores a second answer to the same question, so the streak and stats move once per
	 * question.
	 */
	private void checkAnswer(int answer) {
		if (answered) {
			MessageUtil.show(R.string.you_already_answered);
			return;
		}

		/*
		 * Show the next button, since the user is now allowed to move to the
		 * next question.
		 */
		findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
		answered = true;
		
		int feedbackRes;

		/*
		 * Determine feedback message
		 */
		onAnswered();
		
		// A correct answer extends the streak; a wrong one resets it to zero before the stats are
		// refreshed.
		if (answer == currentAnswer) {
			feedbackView.setTextColor(getResources().getColor(R.color.correct_answer));
			feedbackRes = R.string.correct;
			streak++;
			onCorrectAnswer();
		} else {
			feedbackView.setTextColor(getResources().getColor(R.color.wrong_answer));
			feedbackRes = R.string.incorrect;
			streak = 0;
		}

		showFeedback(feedbackRes);

	}

	/**
	 * Shows feedback with the given message resource followed by the right
	 * answer, then refreshes the stats display.
	 * 
	 * @param feedbackRes
	 *            A resource for the type of feedback to give.
	 */
	private void showFeedback(int feedbackRes) {

		String answerName;
		// Any value other than 0 or 1 is shown as E, so a new answer value needs its own branch
		// here.
		if(currentAnswer == 0){
			answerName = getString(R.string.gamut_c);
		} else if(currentAnswer == 1) {
			answerName = getString(R.string.gamut_d);
		} else {
			answerName = getString(R.string.gamut_e);
		}

		feedbackView.setText(getResources().getString(feedbackRes)
				+ getResources().getString(R.string.the_right_answer_is)
				+ answerName + GamutUtil.getAnswerSuffix());
		updateStats();
	}
	

	
	

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_replay:
			
			GamutUtil.play(this);
			
			break;
		case R.id.btn_back:
			finish();
			break;
		// Next is refused until the current question is answered, so questions cannot be skipped
		// unanswered.
		case R.id.btn_next:
			if (!answered) {
				MessageUtil.show(R.string.must_first_answer);
			} else {
				nextQuestion(true);
			}
			break;
			
		case R.id.btn_up:
			checkAnswer(0);
			break;
		case R.id.btn_stop:
			checkAnswer(1);
			break;
		case R.id.btn_down:
			checkAnswer(2);
			break;
		}
	}
}
