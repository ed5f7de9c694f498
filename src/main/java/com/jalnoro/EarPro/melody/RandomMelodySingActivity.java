/*
 * Screen where the user sings a random melody back into the microphone. onResume copies the stored
 * settings into RandomMelodyUtil's static fields and asks for a new melody, which fills the upper
 * grid, while the lower grid holds one empty slot per note to be sung. Pressing and holding
 * btn_hold starts pitch reception, and onReceive turns each detected frequency into a note index
 * and fills the next slot once the same index has been seen enough times in a row. When every slot
 * is filled, the button that replays the sung melody appears.
 */
package com.jalnoro.EarPro.melody;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnoro.EarPro.Pitch.Music;
import com.jalnoro.EarPro.Pitch.PitchDetector;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.sing.BaseSingActivity;
import com.jalnoro.EarPro.sing.SingOneUtil;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.selnevo.support.ui.utils.ResourceUtils;

/**
 * 随机旋律演唱界面Activity
 */

public class RandomMelodySingActivity extends BaseSingActivity implements View.OnClickListener, View.OnTouchListener {
    TextView mHoldBtn;

    /**
     * Number of repeated identical detections needed before a sung note is accepted; it is set
     * from "sing_response" in onResume.
     */
    int mSingResponseCount;

    /**
     * Notes of the question melody, shown by mMelodyAdapter.
     */
    MelodyNote[] mCurMelodyData;

    /**
     * Notes sung so far, one slot per question note; unfilled slots hold a fresh MelodyNote.
     */
    MelodyNote[] mSingMelodyData;

    MelodyAdapter mMelodyRightAdapter;

    GridView mRightGridView;

    /**
     * Note indices returned by RandomMelodyUtil.reset; the two melody arrays are built with this
     * length.
     */
    int[] mCurResults;

    /**
     * 当前演唱到的音的序号
     */
    private int mCurSingIndex;

    /**
     * 连续哼唱的数量
     */
    private int mSingCount;

    /**
     * 上一次哼唱的值
     */
    private int mPreSing;

    /**
     * 上一次命中的值
     */
    private int mPreHit;

    /**
     * 播放自己演唱的旋律的按钮
     */
    Button mButtonMy;

    GridView mGridView;

    MelodyAdapter mMelodyAdapter;

    public RandomMelodySingActivity() {
        mCurSingIndex = 0;
        mSingCount = 0;
        mPreSing = -1;
        mPreHit = -1;
        mSingResponseCount = 10;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quize_random_melody_sing);

        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_question_next).setOnClickListener(this);
        findViewById(R.id.btn_play_standard).setOnClickListener(this);
        findViewById(R.id.btn_resing).setOnClickListener(this);
        mButtonMy = (Button) findViewById(R.id.btn_melody_my);
        mButtonMy.setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);

        mGridView = (GridView) findViewById(R.id.gridview);
        mMelodyAdapter = new MelodyAdapter(this, true);
        mGridView.setAdapter(mMelodyAdapter);
        
        mRightGridView = (GridView) findViewById(R.id.right_gridview);
        mMelodyRightAdapter = new MelodyAdapter(this, false);
        mRightGridView.setAdapter(mMelodyRightAdapter);

        mHoldBtn = (TextView) findViewById(R.id.btn_hold);
        mHoldBtn.setOnTouchListener(this);

        enableRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RandomMelodySingActivity.this, RandomMelodySingSettingActivity.class));
            }
        });
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.sing_ramdon_melody);
    }

    /**
     * 读取设置并出一道新题
     */
    @Override
    public void onResume() {
        super.onResume();
        // The stored count is one less than the number of notes, so the default 4 gives 5 notes.
        RandomMelodyUtil.mConut = SettingUtil.getInt("random_melody_counts", 4) + 1;
        // Range indices are relative to RandomMelodySettingActivity.LOW; default low 24 becomes
        // note 39 and high 36 becomes 51.
        RandomMelodyUtil.mLow = SettingUtil.getInt("melody_range_low", RandomMelodySettingActivity.LOW_DEFAULT) + RandomMelodySettingActivity.LOW;
        RandomMelodyUtil.mHigh = SettingUtil.getInt("melody_range_high", RandomMelodySettingActivity.HIGH_DEFAULT) + RandomMelodySettingActivity.LOW;
        RandomMelodyUtil.mIsAddStandard = SettingUtil.getInt("melody_range_add_standard");
        RandomMelodyUtil.mGamutMode = SettingUtil.getInt("random_melody_gamut", 1);

        // Runs on every resume, including the return from the settings screen, so changed settings
        // apply to a freshly built melody.
        setNextQuestion(false);

        // Maps response choice 0, 1 and 2 to 5, 10 and 15 consecutive detections; any other stored
        // value also gives 10.
        if (SettingUtil.getInt("sing_response", 1) == 0) {
            mSingResponseCount = 5;
        } else if (SettingUtil.getInt("sing_response", 1) == 2) {
            mSingResponseCount = 15;
        } else {
            mSingResponseCount = 10;
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_play:
                RandomMelodyUtil.play(this);
                break;
            case R.id.btn_question_next:
                setNextQuestion(false);
                break;
            case R.id.btn_melody_my:
                // Converts the sung slots to note indices for RandomMelodyUtil.playMy, which skips
                // any negative index.
                int countSing = mSingMelodyData.length;
                int[] curAnswers = new int[countSing];
                for (int i = 0; i < countSing; i++)
                    curAnswers[i] = MelodyNote.getIndexByMelodyNote(mSingMelodyData[i]);

                RandomMelodyUtil.playMy(this, curAnswers);
                break;
            case R.id.btn_play_standard:
                SingOneUtil.playStandard(this);
                break;
            case R.id.btn_resing:
                // Replaces the slots of the array handed to mMelodyRightAdapter in
                // setNextQuestion, so a refresh is enough to show them empty again.
                for (int i = 0; i < mSingMelodyData.length; i++) {
                    mSingMelodyData[i] = new MelodyNote();
                }
                mButtonMy.setVisibility(View.INVISIBLE);
                mCurSingIndex = 0;
                mMelodyRightAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_right:
                startActivity(new Intent(this, RandomMelodySingSettingActivity.class));
                break;
        }
    }

    /**
     * 设置下一道题目
     *
     * @param isPlay 是否立即播放
     */
    void setNextQuestion(boolean isPlay) {
        // Stops any playback of the previous melody before RandomMelodyUtil.reset replaces the
        // melody that play and playMy use.
        PlayThreadController.stopPlay();
        mButtonMy.setVisibility(View.INVISIBLE);
        mButtonMy.setVisibility(View.INVISIBLE);
        mCurResults = RandomMelodyUtil.reset(this);

        int length = mCurResults.length;
        mCurMelodyData = new MelodyNote[length];
        mSingMelodyData = new MelodyNote[length];
        mCurSingIndex = 0;
        // Example: mCurResults {40, 43, 45} gives three question notes and three blank sung slots,
        // and singing restarts at slot 0.
        for (int i = 0; i < length; i++) {
            mCurMelodyData[i] = MelodyNote.getMelodyNoteByIndex(mCurResults[i]);
            mSingMelodyData[i] = new MelodyNote();
        }
        mMelodyAdapter.setMelodyData(mCurMelodyData);
        mMelodyAdapter.notifyDataSetChanged();

        mMelodyRightAdapter.setMelodyData(mSingMelodyData);
        mMelodyRightAdapter.notifyDataSetChanged();

        if (isPlay) {
            RandomMelodyUtil.play(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btn_hold:
                // Releasing or cancelling resets the run counter and the last detected index, so
                // the next press starts a new run; mPreHit is kept.
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mHoldBtn.setBackgroundResource(R.drawable.exercise_button_2);
                    mHoldBtn.setText(R.string.hold);
                    mSingCount = 0;
                    mPreSing = -1;
                    stopReceive();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mHoldBtn.setBackgroundResource(R.drawable.answer_content_bg);
                    mHoldBtn.setText(R.string.singsing);
                    startReceive();
                }
                break;
        }
        // Returning true consumes ACTION_DOWN, which Android requires for the later UP and CANCEL
        // events of the same touch to reach this listener.
        return true;
    }

    @Override
    public void onReceive(PitchDetector.FreqResult fr) {
        // A stored sing_sex of 0 keeps the detected frequency and 1 doubles it, one octave up,
        // before conversion to a note index.
        double frquency = fr.bestFrequency * (SettingUtil.getInt("sing_sex", 0) + 1);

        int nowSing = Music.hzToNoteIndex(frquency);

        // mSingCount counts repeats after the first detection of a run, so with threshold 10 a
        // note is accepted on its 11th consecutive detection.
        if (mPreSing == nowSing) {
            mSingCount++;
        } else {
            mPreSing = nowSing;
            mSingCount = 0;
        }

        // If the run matches the last accepted note, this full run only clears mPreHit and
        // restarts the count. A repeated note therefore needs a second full run, about 20 more
        // detections at threshold 10, before it fills the next slot.
        if (mSingCount == mSingResponseCount && mPreHit == nowSing) {
            mPreHit = -1;
            mSingCount = 0;
        }
        // Accepting stops once all slots are filled; until resing or a new question, further
        // detections only update the counters.
        if (mSingCount == mSingResponseCount && mCurSingIndex < mSingMelodyData.length) {
            mPreHit = nowSing;
            mSingCount = 0;
            mSingMelodyData[mCurSingIndex] = MelodyNote.getMelodyNoteByIndex(nowSing);
            mCurSingIndex++;
            mMelodyRightAdapter.notifyDataSetChanged();
            if (mCurSingIndex == mSingMelodyData.length) {
                mButtonMy.setVisibility(View.VISIBLE);
            }
        }
    }
}
