/*
 * Runs an eight-choice chord listening quiz built the same way as the five-choice one, but with
 * ChordsQuizHelper2. nextQuestion gets the index of the right choice from the helper, eight choose
 * buttons send 0 to 7 to checkAnswer, and checkAnswer marks the question answered, updates
 * counters and streak, and shows the result. Because answered is shared between these two paths,
 * each question is scored once, and the next button is hidden and refused until an answer exists.
 * The helper's static mode is loaded from "chords_mode" before the first question and again on
 * every resume, before prepare is called.
 */
package com.jalnoro.EarPro.quize;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.SettingsUtil;
import com.jalnoro.EarPro.utils.ToastUtil;

public class ChordsActivity2 extends QuizeBaseActivty implements OnClickListener {

	private TextView questionIndexView, rightAnswerView;
	/**
	 * correctAnswer is the 0-based choice index returned by ChordsQuizHelper2.newQuestion for the
	 * current question.
	 */
	private int questionNumber = 0, correctAnswer;
	private boolean answered = false;

	/**
	 * Compares the tapped index with correctAnswer and writes the verdict, correct label and
	 * helper detail into rightAnswerView.
	 */
	private void checkAnswer(final int choice) {
		// Repeat taps after the first answer only warn, so neither countAnswer nor the streak is
		// applied twice.
		if (answered) {
            ToastUtil.show(R.string.already_done_warn);
			return;
		} else {
			findViewById(R.id.btn_question_next).setVisibility(View.VISIBLE);
		}
		// Setting the flag here is what lets btn_question_next advance in onClick.
		answered = true;
		countAnswer();
		int right = R.string.answer_wrong;
		// Green text and a longer streak for a match; red text and a streak of 0 otherwise.
		if (choice == correctAnswer) {
			right = R.string.answer_right;
			rightAnswerView.setTextColor(getResources().getColor(
					R.color.green));
            streak ++;
            updateMaxHit();
		} else {
			rightAnswerView.setTextColor(getResources().getColor(R.color.red));
            streak = 0;
		}

		// Starts empty, so an index outside 0 to 7 adds no label and the text shows only verdict,
		// prefix and detail.
		String reco = "";
		// Each index 0 to 7 picks its label in the same order as choose_1 to choose_8.
		if (correctAnswer == 0) {
			reco = getString(R.string.chords_reco_2_1);
		} else if (correctAnswer == 1) {
			reco = getString(R.string.chords_reco_2_2);
		} else if (correctAnswer == 2) {
			reco = getString(R.string.chords_reco_2_3);
		} else if (correctAnswer == 3) {
			reco = getString(R.string.chords_reco_2_4);
		} else if (correctAnswer == 4) {
			reco = getString(R.string.chords_reco_2_5);
		} else if (correctAnswer == 5) {
			reco = getString(R.string.chords_reco_2_6);
		} else if (correctAnswer == 6) {
			reco = getString(R.string.chords_reco_2_7);
		} else if (correctAnswer == 7) {
			reco = getString(R.string.chords_reco_2_8);
		}

		// The string is verdict, then the right_answer prefix, then the label, then the helper's
		// detail for this question.
		rightAnswerView.setText(getResources().getString(right)
                + getResources().getString(R.string.right_answer) + reco
                + ChordsQuizHelper2.getAnswerDetail());

        showHits();

	}

	/**
	 * Clears the answered state and the old result, then asks the helper for the next question and
	 * stores its right index.
	 */
	private void nextQuestion(boolean play) {
		findViewById(R.id.btn_question_next).setVisibility(View.INVISIBLE);
		answered = false;
		// Pre-incremented, so the first question created in onCreate is shown as number 1, the
		// next as 2.
		questionNumber ++;
		correctAnswer = ChordsQuizHelper2.newQuestion(this);

		String questionOrder=getResources().getString(R.string.question_order);
        questionIndexView.setText(String.format(questionOrder, questionNumber));
		rightAnswerView.setText("");
		// onCreate passes false, so the first question is built silently and is heard only through
		// btn_play.
		if (play)
			ChordsQuizHelper2.play(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back :
				finish();
				break;
			case R.id.btn_question_next :
				// Advancing is blocked with a warning until the current question is answered.
				if (!answered) ToastUtil.show(R.string.question_next_warn);
				else {
					nextQuestion(true);
				}
				break;
			case R.id.txt_right :
				startActivity(new Intent(ChordsActivity2.this,
						ChordsSettingActivity.class));
				break;
			case R.id.btn_play :
				ChordsQuizHelper2.play(this);
				break;
			// choose_1 to choose_8 map to indices 0 to 7, matching the reco chain in checkAnswer.
			case R.id.choose_1 :
				checkAnswer(0);
				break;
			case R.id.choose_2 :
				checkAnswer(1);
				break;
			case R.id.choose_3 :
				checkAnswer(2);
				break;
			case R.id.choose_4 :
				checkAnswer(3);
				break;
			case R.id.choose_5 :
				checkAnswer(4);
				break;
			case R.id.choose_6 :
				checkAnswer(5);
				break;
			case R.id.choose_7 :
				checkAnswer(6);
				break;
			case R.id.choose_8 :
				checkAnswer(7);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// Quiz mode 3 is set for the base class before the layout is inflated.
		quizMode = 3;
		setContentView(R.layout.activity_quize_chords_2);
        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_question_next).setOnClickListener(this);
        findViewById(R.id.choose_1).setOnClickListener(this);
        findViewById(R.id.choose_2).setOnClickListener(this);
        findViewById(R.id.choose_3).setOnClickListener(this);
        findViewById(R.id.choose_4).setOnClickListener(this);
        findViewById(R.id.choose_5).setOnClickListener(this);
        findViewById(R.id.choose_6).setOnClickListener(this);
        findViewById(R.id.choose_7).setOnClickListener(this);
        findViewById(R.id.choose_8).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        questionIndexView = (TextView) findViewById(R.id.txt_question_index);
        rightAnswerView = (TextView) findViewById(R.id.txt_right_answer);
		maxHitView = (TextView) findViewById(R.id.txt_max_hit);
		curHitView = (TextView) findViewById(R.id.txt_cur_hit);

		// mode is set before nextQuestion makes its first newQuestion call.
		ChordsQuizHelper2.mode = SettingsUtil.getInt("chords_mode");
		nextQuestion(false);
        showHits();
    }

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreate and after returning from the settings screen opened by txt_right, so
		// prepare always sees the stored mode.
		ChordsQuizHelper2.mode = SettingsUtil.getInt("chords_mode");
		ChordsQuizHelper2.prepare(this);
	}
}
