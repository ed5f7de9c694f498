package com.jalnoro.EarPro.quize;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.Analytics;
import com.jalnoro.EarPro.utils.MessageUtil;
import com.jalnoro.EarPro.utils.Prefs;

import java.util.ArrayList;

/**
 * Runs an interval-recognition quiz whose answer choices are the intervals selected on the
 * settings screen, shown as a grid. onResume loads the range, mode and direction settings from
 * Prefs into IntervalUtil's static fields, rebuilds the item list and prepares an unplayed
 * question, so changes made in settings apply on return. Tapping a grid item compares that item's
 * interval with the one IntervalUtil.newQuestion returned; each question takes one answer, and the
 * next button works only after it. Consecutive wrong answers trigger a limited number of hint
 * messages, and each answer is logged as an analytics event.
 */
public class IntervalRecoActivity extends QuizeBaseActivty implements OnClickListener, OnItemClickListener {
	private RelativeLayout hintLayout;
	private TextView counterView;
	private TextView feedbackView;
	private int questionCount = 0;
	private boolean answered = false;
	private int currentAnswer;
	
	private GridView gridView;
	private	ItemGridAdapter adapter;
	/**
	 * Stays null until onResume fills it, and both nextQuestion and onItemClick read it, so both
	 * depend on onResume having run first.
	 */
	private ArrayList items = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Hide the status bar
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // Use a 32-bit pixel format
      getWindow().setFormat(PixelFormat.RGBA_8888);

      quizType = 1;
      
      
      setContentView(R.layout.interval_reco);
      
      findViewById(R.id.btn_replay).setOnClickListener(this);
      findViewById(R.id.btn_next).setOnClickListener(this);
      findViewById(R.id.btn_setting).setOnClickListener(this);

      findViewById(R.id.btn_back).setOnClickListener(this);
      findViewById(R.id.btn_hint_close).setOnClickListener(this);
      hintLayout = (RelativeLayout)findViewById(R.id.layout_hint);
      Boolean isClicked = Prefs.getBoolean("is_interval_hit_click_0715");

      // The hint panel stays visible until its close button has stored this flag as true.
      if(!isClicked) hintLayout.setVisibility(View.VISIBLE);
      
      counterView = (TextView) findViewById(R.id.counter);
      feedbackView = (TextView) findViewById(R.id.feedback);
      descView = (TextView)findViewById(R.id.text_desc); 
      textView = (TextView)findViewById(R.id.text_text); 
      
      gridView = (GridView)findViewById(R.id.grid_items);

    	adapter = new ItemGridAdapter(this, false);
    	gridView.setAdapter(adapter);

    	
    	// The mode is read again in onResume, which runs after onCreate, together with the other
    	// IntervalUtil settings.
    	IntervalUtil.mode = Prefs.getInt("interval_mode");
    	
    	gridView.setOnItemClickListener(this);		
      
      updateStats();
	}
	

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
		
		if (answer == currentAnswer) {
			feedbackView.setTextColor(getResources().getColor(R.color.correct_answer));
			feedbackRes = R.string.correct;
			streak++;
			
			// wrongCount counts consecutive wrong answers, so a correct answer clears it.
			wrongCount = 0;
			
			onCorrectAnswer();
			
			Analytics.onEvent(this, Analytics.EVENT_INTERVAL_ANSWER, "正确");
		} else {
			feedbackView.setTextColor(getResources().getColor(R.color.wrong_answer));
			feedbackRes = R.string.incorrect;
			streak = 0;
			
			wrongCount++;
			
			// After three wrong answers in a row, show a hint (at most five times)
			if(wrongCount >= 3 && Prefs.getInt("interval_reco_hint_count") < 5) {
				MessageUtil.showLong(R.string.reco_too_hard_hint);
				wrongCount = 0;
				
				Prefs.increment("interval_reco_hint_count");
			}
			
			Analytics.onEvent(this, Analytics.EVENT_INTERVAL_ANSWER, "错误");
		}
		
		showFeedback(feedbackRes);

	}
	
	protected int wrongCount = 0;
	
	/**
	 * Shows feedback with the given message resource followed by the right
	 * answer, then refreshes the stats display.
	 * 
	 * @param feedbackRes
	 *            A resource for the type of feedback to give.
	 */
	private void showFeedback(int feedbackRes) {
		// The right answer is named through IntervalItem.getName for the stored interval, with
		// IntervalUtil's suffix added.
		feedbackView.setText(getResources().getString(feedbackRes)
				+ getResources().getString(R.string.the_right_answer_is)
				+ IntervalItem.getName(this, currentAnswer) + IntervalUtil.getAnswerSuffix());
		updateStats();
	}
	
	/**
	 * @param changeAnswer
	 *            If true, the new question is played right away.
	 */
	void nextQuestion(boolean changeAnswer) {
		findViewById(R.id.btn_next).setVisibility(View.INVISIBLE);
		answered = false;
		questionCount++;
		
		// The currently selected items are passed in, and the returned interval is what
		// onItemClick compares the tapped item's interval against.
		currentAnswer = IntervalUtil.newQuestion(this, items);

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
			IntervalUtil.play(this);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_replay:			
				IntervalUtil.play(this);
				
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
			case R.id.btn_setting:	
				
				startActivity(new Intent(this, IntervalRecoSettingActivity.class));
				break;
			case R.id.btn_hint_close:
				hintLayout.setVisibility(View.GONE);
				
				Prefs.putBoolean("is_interval_hit_click_0715", true);
				break;
	
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowId) {
		// The position indexes items, which is the same list handed to the adapter in onResume, so
		// it matches the tapped cell.
		checkAnswer(((IntervalItem) items.get(position)).interval);
		
	}
	
	@Override
	public void onResume() {
	  super.onResume();
	  
	  IntervalUtil.lowNote = Prefs.getInt("interval_reco_low", 24);
	  // The stored high value is a key index with one added, so the default of 63 makes highNote
	  // 64 while lowNote stays at 24.
	  IntervalUtil.highNote = Prefs.getInt("interval_reco_high", 63) + 1;
	
	   IntervalUtil.mode = Prefs.getInt("interval_mode");
	   
	   IntervalUtil.updownMode = Prefs.getInt("interval_updown_mode");
		
		// The list is rebuilt on every resume, so selection changes made in the settings screen
		// show up in the grid.
		items = IntervalItem.getSelectedItems(this);
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		
		// A fresh question is made on each resume, so returning from another screen drops the
		// current question and raises the counter.
		nextQuestion(false);
		
		Analytics.onEvent(this, Analytics.EVENT_INTERVAL_COUNT, String.valueOf(items.size()));
	}
}
