/*
 * Runs a five-choice chord listening quiz: nextQuestion asks ChordsQuizHelper1 for a new question
 * and keeps its return value as the index of the right choice, the five choose buttons pass 0 to 4
 * into checkAnswer, and checkAnswer scores the pick, updates the streak and shows the answer text.
 * The answered flag links the two steps, so each question takes one answer, and the next button
 * works only after it. Chord mode comes from the stored "chords_mode" setting on create and on
 * every resume.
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

public class ChordsActivity1 extends QuizeBaseActivty implements OnClickListener {

	private TextView questionIndexView, rightAnswerView;
	/**
	 * questionNumber counts questions shown so far; correctAnswer holds the 0-based index returned
	 * by the helper for the current question.
	 */
	private int questionNumber=0, correctAnswer;
	private boolean answered=false;

	/**
	 * Scores one pick against correctAnswer, then fills rightAnswerView with verdict, correct
	 * label and helper detail.
	 */
	private void checkAnswer(final int choice) {
		// A second tap on any choice for the same question only shows a warning, so countAnswer
		// and the streak change once per question.
		if (answered) {
		    ToastUtil.show(R.string.already_done_warn);
			return;
		}else {
			findViewById(R.id.btn_question_next).setVisibility(View.VISIBLE);
		}
		// The flag is set before counting, which also unlocks the next button in onClick.
		answered=true;
		countAnswer();
		int right=R.string.answer_wrong;
		if (choice==correctAnswer) {
			right=R.string.answer_right;
			rightAnswerView.setTextColor(getResources().getColor(R.color.green));
			// A right pick extends the streak; a wrong one resets it to 0.
			streak ++;
			updateMaxHit();
		}else {
			rightAnswerView.setTextColor(getResources().getColor(R.color.red));
			streak = 0;
		}

		// Index 0 to 3 picks its own label; every other value, including 4, falls through to the
		// fifth.
		String reco = correctAnswer == 0 ? getString(R.string.chords_reco_1_1) :
				correctAnswer == 1 ? getString(R.string.chords_reco_1_2) :
						correctAnswer == 2 ? getString(R.string.chords_reco_1_3) :
								correctAnswer == 3 ? getString(R.string.chords_reco_1_4) : getString(R.string.chords_reco_1_5);

		rightAnswerView.setText(getResources().getString(right)+getResources().getString(R.string.right_answer)+reco+
		        ChordsQuizHelper1.getAnswerDetail());
        showHits();

	}

	/**
	 * Resets the per-question state, hides the next button until an answer comes in and replaces
	 * the question.
	 */
	private void nextQuestion(boolean play) {
		findViewById(R.id.btn_question_next).setVisibility(View.INVISIBLE);
		answered = false;
		// Incremented before formatting, so starting from 0 the first question shows as number 1.
		questionNumber ++;
		correctAnswer = ChordsQuizHelper1.newQuestion(this);

		String questionOrder=getResources().getString(R.string.question_order);
        questionIndexView.setText(String.format(questionOrder, questionNumber));
		rightAnswerView.setText("");	
		// Playback is optional so onCreate can build the first question without sounding it.
		if (play) ChordsQuizHelper1.play(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_question_next:
			// Skipping ahead is refused until the current question has been answered.
			if (!answered) ToastUtil.show(R.string.question_next_warn);
			else nextQuestion(true);
			break;
		case R.id.txt_right:
			startActivity(new Intent(ChordsActivity1.this,ChordsSettingActivity.class));
			break;
		case R.id.btn_play:
			ChordsQuizHelper1.play(this);
			break;
		// Buttons map to 0-based indices in the same order as the reco labels.
		case R.id.choose_1:
			checkAnswer(0);
			break;
		case R.id.choose_2:
			checkAnswer(1);
			break;
		case R.id.choose_3:
			checkAnswer(2);
			break;
		case R.id.choose_4:
			checkAnswer(3);
			break;
		case R.id.choose_5:
			checkAnswer(4);
			break;
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// Mode 2 is the value this quiz sets for the base class before the layout is loaded.
		quizMode = 2;
		setContentView(R.layout.activity_quize_chords_1);
        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_question_next).setOnClickListener(this);
        findViewById(R.id.choose_1).setOnClickListener(this);
        findViewById(R.id.choose_2).setOnClickListener(this);
        findViewById(R.id.choose_3).setOnClickListener(this);
        findViewById(R.id.choose_4).setOnClickListener(this);
        findViewById(R.id.choose_5).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        questionIndexView = (TextView) findViewById(R.id.txt_question_index);
        rightAnswerView = (TextView) findViewById(R.id.txt_right_answer);
		maxHitView = (TextView) findViewById(R.id.txt_max_hit);
		curHitView = (TextView) findViewById(R.id.txt_cur_hit);
		
		// mode is assigned before the first newQuestion call below.
		ChordsQuizHelper1.mode = SettingsUtil.getInt("chords_mode");
		nextQuestion(false);
        showHits();
    }

	@Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, including the one that follows onCreate, so a value changed on
        // the settings screen opened by txt_right is picked up on return; prepare then runs with
        // that mode.
        ChordsQuizHelper1.mode = SettingsUtil.getInt("chords_mode");
        ChordsQuizHelper1.prepare(this);	
	}
}
