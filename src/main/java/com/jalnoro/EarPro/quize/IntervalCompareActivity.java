/*
 * Runs an interval-comparison quiz. Each round, CompareUtil.newQuestion supplies the expected
 * answer code. The user taps one of three buttons, and the code behind that button is checked
 * against the expected code; the result is coloured, counted into the inherited streak and shown
 * together with the right answer. The answered flag controls the flow: an answer is accepted only
 * once per question, and the next button appears and works only after an answer. A question is
 * played only on replay or when moving to the next one, and two further buttons shift the
 * comparison through CompareUtil.
 */
package com.jalnoro.EarPro.quize;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.MessageUtil;

public class IntervalCompareActivity extends QuizeBaseActivty  implements
		OnClickListener{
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

      quizType = 0;
    	
      setContentView(R.layout.interval_compare);
      
      findViewById(R.id.btn_replay).setOnClickListener(this);
      findViewById(R.id.btn_next).setOnClickListener(this);
      findViewById(R.id.btn_law_up).setOnClickListener(this);
      findViewById(R.id.btn_law_down).setOnClickListener(this);
      findViewById(R.id.btn_1).setOnClickListener(this);
      findViewById(R.id.btn_2).setOnClickListener(this);
      findViewById(R.id.btn_same).setOnClickListener(this);

      findViewById(R.id.btn_back).setOnClickListener(this);
      counterView = (TextView) findViewById(R.id.counter);
      feedbackView = (TextView) findViewById(R.id.feedback);
      descView = (TextView)findViewById(R.id.text_desc); 
      textView = (TextView)findViewById(R.id.text_text); 
      
      // The first question is prepared without being played, so the user hears it only through the
      // replay button; questionCount becomes 1 here.
      nextQuestion(false);
      updateStats();
	}
	
	/**
	 * @param changeAnswer
	 *            If true, the new question is played right away.
	 */
	private void nextQuestion(boolean changeAnswer) {
		// The next button stays hidden until this question is answered, and checkAnswer shows it
		// again.
		findViewById(R.id.btn_next).setVisibility(View.INVISIBLE);
		
		answered = false;
		questionCount++;
		 
		// The returned value is kept as the expected answer code, and checkAnswer compares the
		// tapped button's code against it.
		currentAnswer = CompareUtil.newQuestion();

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
		if (changeAnswer) {
			CompareUtil.play(this);
		}
	}
	
	private void checkAnswer(int answer) {
		// A second tap on the same question only shows a message, so the streak and the stats
		// cannot be counted twice.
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
		
		// Example: if currentAnswer equals CompareUtil.answerB and the user taps btn_2, the text
		// takes the correct colour and streak rises by one; tapping btn_1 or btn_same instead
		// resets streak to 0.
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
		
		// Any code other than answerA or answerB falls through to the label for the same case.
		if (currentAnswer == CompareUtil.answerA) {
			answerName = "A";
		} else if (currentAnswer == CompareUtil.answerB) {
			answerName = "B";
		} else {
			answerName = "一样";
		}
		

		// The message joins the correct or incorrect text, the right-answer prefix and the label
		// picked above.
		feedbackView.setText(getResources().getString(feedbackRes)
				+ getResources().getString(R.string.the_right_answer_is)
				+ answerName);
		updateStats();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_replay:
				CompareUtil.play(this);
				
				break;
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_next:
				if (!answered) {
					MessageUtil.show(R.string.must_first_answer);
				} else {
					nextQuestion(true);
				}
				break;	
				
			case R.id.btn_law_up:
				
				// Shifting leaves currentAnswer and the answered flag as they are, so the current
				// question can still be answered.
				CompareUtil.shiftUp(this);
				break;
			case R.id.btn_law_down:
				CompareUtil.shiftDown(this);
				break;
			case R.id.btn_1:
				checkAnswer( CompareUtil.answerA);
				break;
			case R.id.btn_2:
				checkAnswer( CompareUtil.answerB);
				break;	
			case R.id.btn_same:
				checkAnswer( CompareUtil.answerSame);
				break;
		}
	}
	
}
