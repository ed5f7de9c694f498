/*
 * Runs a chord-recognition quiz: the intent extra under chordsTypeKey picks the chord family, and
 * a grid lists the chords that a ChordsDataManager gives for that family. onResume refills the
 * grid, re-reads the chord mode and starts a new question without sound. Tapping a grid cell calls
 * checkAnswer, which compares the tapped chord's index with correctIndex, updates the streak and
 * shows the result. Next calls nextQuestion, which picks and plays a new chord. The flag answering
 * ties these steps together: it blocks a second answer and lets Next work only after an answer.
 */
package com.jalnoro.EarPro.quize;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.MessageUtil;
import com.jalnoro.EarPro.utils.Prefs;

public class ChordsActivity extends QuizeBaseActivty implements
		View.OnClickListener, AdapterView.OnItemClickListener {

    private ChordsDataManager chordGenerator;
    /**
     * Holds the chord index returned by ChordsUtil.pickChord, not a grid position; checkAnswer
     * compares it with the tapped chord's index field.
     */
    private int correctIndex;
    private int questionCount = 0;
    
    private TextView countView;
    private TextView answerView;
    private GridView gridView;
    
    /**
     * True from the first answer until nextQuestion runs. While true, more grid taps only show a
     * message, and only then does Next advance.
     */
    private boolean answering = false;
    /**
     * Extra key shared with ChordsSettingActivity, which receives chordsType under this same key
     * when the setting button is pressed.
     */
    public static String chordsTypeKey = "chords_type";
	public int chordsType;
	
	private ChordAdapter chordsAdapter;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.chords_activity);
		
        // chords type
        chordsType = (getIntent()).getIntExtra(chordsTypeKey, 1);
        // Types 1 to 4 map to quizeType 2, 3, 6 and 7 and set the matching label. With any other
        // value, both quizeType and the label keep what they had.
        if (chordsType == 1) {
        	quizeType = 2;
        	
        	TextView quizeItem = (TextView) findViewById(R.id.quize_item);
    		quizeItem.setText(R.string.chord_major);
        } else if (chordsType == 2) {
        	quizeType = 3;
        	
        	TextView quizeItem = (TextView) findViewById(R.id.quize_item);
    		quizeItem.setText(R.string.chord_minor);
        } else if (chordsType == 3) {
        	quizeType = 6;
        	
        	TextView quizeItem = (TextView) findViewById(R.id.quize_item);
    		quizeItem.setText(R.string.chord_major_7th);
        } else if (chordsType == 4) {
        	quizeType = 7;
        	
        	TextView quizeItem = (TextView) findViewById(R.id.quize_item);
    		quizeItem.setText(R.string.chord_minor_7th);
        }
        
		// setup event listeners
        findViewById(R.id.button_replay).setOnClickListener(this);
        findViewById(R.id.button_return).setOnClickListener(this);
        findViewById(R.id.button_next).setOnClickListener(this);
        findViewById(R.id.chords_setting).setOnClickListener(this);
        
        countView = (TextView) findViewById(R.id.question_count);
        answerView = (TextView) findViewById(R.id.answer_result);
        bestView = (TextView) findViewById(R.id.quize_best);
        comboView = (TextView) findViewById(R.id.quize_combo);
        
        // mode
    	gridView = (GridView) findViewById(R.id.grid_chords_view);
    	chordsAdapter = new ChordAdapter(this, false);
    	gridView.setAdapter(chordsAdapter);
    	
    	IntervalUtil.mode = Prefs.getInt("interval_mode");
    	gridView.setOnItemClickListener(this);
    	
    	refreshScore();
        
        // Built after the grid adapter. The adapter gets no chords here; onResume, which runs
        // after onCreate, fills it from this generator.
        chordGenerator = new ChordsDataManager(this, chordsType);
        
        if (chordsType == 1) {
        	((TextView)findViewById(R.id.quize_item)).setText(
        		     R.string.chord_major);
        } else if (chordsType == 2) {
        	((TextView)findViewById(R.id.quize_item)).setText(
       			     R.string.chord_minor);
        } else if (chordsType == 3) {
        	((TextView)findViewById(R.id.quize_item)).setText(
      			     R.string.chord_major_7th);
        } else if (chordsType == 4) {
        	((TextView)findViewById(R.id.quize_item)).setText(
      			     R.string.chord_minor_7th);
        }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume so that a mode changed on the settings screen applies when
		// the user returns.
		ChordsUtil.mode = Prefs.getInt("chords_mode");
		
		// Reloads the grid from the generator's current list each time, so grid positions line up
		// with the list that onItemClick indexes.
		chordsAdapter.setChords(chordGenerator.getChords());
    	chordsAdapter.notifyDataSetChanged();
    	
    	// Every resume, including a return from settings, starts a fresh question and raises
    	// questionCount, but plays nothing until Replay or Next.
    	nextQuestion(false);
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
			ChordsUtil.play(this);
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
			Intent intent = new Intent(this, ChordsSettingActivity.class);
			intent.putExtra(chordsTypeKey, chordsType);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Looks up the tapped position in getChords(). This assumes the adapter shows that same
		// list in the same order, which onResume ensures by handing it that list.
		checkAnswer(chordGenerator.getChords().get(position).index);
	}
	
	// check the answer once you touch a chord
	private void checkAnswer(int answerIndex) {
		if (answering) {
			MessageUtil.showMessage(R.string.replay_press);
			return;
		}
		
		// show the next button
		findViewById(R.id.button_next).setVisibility(View.VISIBLE);
				
		int result;
		answering = true;
				
		// onAnswer runs before combo changes. onRightAnswer runs only after combo has been
		// incremented, so it sees the new streak.
		onAnswer();

		if (answerIndex == correctIndex) {
			answerView.setTextColor(getResources().getColor(R.color.right));
			result = R.string.right_answer;
			combo++;
			onRightAnswer();
		} else {
			answerView.setTextColor(getResources().getColor(R.color.wrong));
			result = R.string.wrong_answer;
			// Any wrong tap resets the streak to zero.
			combo = 0;
		}

		showResult(result);
	}

	// show the result of the quiz
	private void showResult(int result) {
		// refresh the given answer
		String chordname = chordGenerator.getChordName(this, correctIndex);
		// Always names the correct chord, right or wrong. The text is the result string, then the
		// R.string.is text, then that name, then ChordsUtil's detail string.
		answerView.setText(getResources().getString(result) +
						getResources().getString(R.string.is) +
						chordname + ChordsUtil.getResultDetail());
		
		refreshScore();
	}
	
	// start a new question
	void nextQuestion(boolean play) {
		// Hidden until checkAnswer makes it visible again, so Next appears only after an answer.
		findViewById(R.id.button_next).setVisibility(View.INVISIBLE);

		answering = false;
		
		// pick next chord
		questionCount ++;
		// The returned index becomes the value that later taps are checked against.
		correctIndex = ChordsUtil.pickChord(this, chordGenerator.getChords());
		
		// show next round
		String countText = getResources().getString(R.string.question);
		// R.string.question is a format string filled with the running count; for example, after
		// three questions it is formatted with 3.
		countView.setText(String.format(countText, questionCount));
		answerView.setText("");

		// False for the question started by onResume, true for Next.
		if (play) {
			// play the chord
			ChordsUtil.play(this);
		}
	}
}
