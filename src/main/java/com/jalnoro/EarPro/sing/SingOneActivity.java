/*
 * Screen for singing a shown note with a play button that is always available. Each question draws
 * a random note through SingOneUtil.reset and shows its name. While the hold button is pressed,
 * each detected pitch is compared with the note's frequency and moves a progress bar up or down,
 * and reaching 100 reveals the next button. The action-bar right button and txt_right both open
 * the settings screen.
 */
package com.jalnoro.EarPro.sing;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnoro.EarPro.Pitch.Music;
import com.jalnoro.EarPro.Pitch.PitchDetector;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Tools.RecordNoteLayout;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.BasicNoteData;

public class SingOneActivity extends BaseSingActivity implements View.OnClickListener, View.OnTouchListener {

    private ProgressBar mProgressBar;
    private TextView mNoteTxtView;
    /**
     * Index into BasicNoteData.getAllNotes() of the target note. onResume always draws a question,
     * so this index is set before the hold button can enable results.
     */
    private int mCurNoteIndex = -2;
    private TextView mHoldBtn;

    private RecordNoteLayout mRecordNoteLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quize_sing_one);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);

        mNoteTxtView = (TextView) findViewById(R.id.txt_cur_note);

        mRecordNoteLayout = (RecordNoteLayout) findViewById(R.id.note_layout);

        mProgressBar = (ProgressBar) findViewById(R.id.pb_progressbar);

        mHoldBtn = (TextView) findViewById(R.id.btn_hold);
        findViewById(R.id.btn_question_next).setOnClickListener(this);

        mHoldBtn.setOnTouchListener(this);

        getSupportActionBar().setTitle(R.string.sing_one_practise);

        enableRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SingOneActivity.this, SingOneSettingActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        // Drawing on every resume applies any range or gamut change made on the settings screen.
        super.onResume();

        setStartEnd();
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.btn_play:
                SingOneUtil.play(this);
                break;
            case R.id.btn_question_next:
                // Unlike the question drawn on resume, a question requested with the next button
                // plays its note right away.
                setNextQuestion(true);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_right:
                startActivity(new Intent(this, SingOneSettingActivity.class));
                break;
        }
    }

    /**
     * Only the next button is hidden here; the play button stays visible so the target can be
     * heard at any time.
     */
    void setNextQuestion(boolean isPlay) {
        mProgressBar.setProgress(0);
        findViewById(R.id.btn_question_next).setVisibility(View.INVISIBLE);

        mCurNoteIndex = SingOneUtil.reset(this);
        mNoteTxtView.setText(BasicNoteData.getAllNotes()[mCurNoteIndex].getName());

        if (isPlay)
            SingOneUtil.play(this);
    }

    @Override
    public void onReceive(PitchDetector.FreqResult fr) {
        // A sing_sex value of 1 doubles the detected frequency before matching, so 110 Hz becomes
        // 220 Hz. A value of 0 leaves the frequency unchanged.
        double frequency = fr.bestFrequency * (SettingUtil.getInt("sing_sex", 0) + 1);
        mRecordNoteLayout.setNoteFrequency(frequency);
        // Each hit adds 2, so 50 matching results fill the bar from 0 to 100. A miss takes away 2
        // only while the bar is below 100, so the next button stays shown once it appears.
        if (Music.isHit(BasicNoteData.getAllNotes()[mCurNoteIndex].mHz, frequency)) {
            mProgressBar.setProgress(mProgressBar.getProgress() + 2);
            if (mProgressBar.getProgress() >= 100) {
                findViewById(R.id.btn_question_next).setVisibility(View.VISIBLE);
            }
        } else {
            if (mProgressBar.getProgress() < 100) {
                mProgressBar.setProgress(mProgressBar.getProgress() - 2);
            }
        }
    }

    private void setStartEnd() {
        setNextQuestion(false);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Pressing the hold button turns result delivery on, and releasing or cancelling the touch
        // turns it off. Returning true consumes the whole gesture.
        switch (view.getId()) {
            case R.id.btn_hold:
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {// 停止录音
                    mHoldBtn.setBackgroundResource(R.drawable.exercise_button_2);
                    mHoldBtn.setText(R.string.hold);
                    stopReceive();

                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {// 开始录音
                    mHoldBtn.setBackgroundResource(R.drawable.answer_content_bg);
                    mHoldBtn.setText(R.string.singsing);
                    startReceive();
                }
                break;
        }
        return true;
    }
}
