/*
 * Runs the older rhythm practice screen. resetTempo asks OldTempoUtil for a new list of TempoData
 * and shows each item as a BaseTempoLayout in horizontal rows inside a FlowLayout. It keeps those
 * views in mTempLayouts in the same order. The play button starts OldTempoUtil.play. Each
 * TempoEvent passed to onPlay first steps a count-in display, then paints green the symbols whose
 * position has been reached; endPlay and resetPlayState stop playback and restore white. Setting
 * dialogs, the speed control and returning from the settings screen regenerate or retime the
 * exercise.
 */
package com.jalnoro.EarPro.tempo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.SpeedUtil;
import com.jalnoro.EarPro.utils.ui.ChooseDialog;
import com.jalnoro.EarPro.utils.ui.ChooseDialogHelper;
import com.jalnoro.EarPro.utils.ui.SpeedChangeLayout;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

public class OldTempoLearnActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fallback for the tempo_speed setting and for the speed control.
     */
    private static final int DEFAULT_SPEED = 60;
    @BindView(R.id.mode_txt)
    public TextView mModeTxt;
    @BindView(R.id.original_txt)
    public TextView mOriginalTxt;
    private TempoStartLayout mTempoStartLayout;
    private SpeedChangeLayout mSpeedChangeLayout;
    private FlowLayout mFlowLayout;
    private ImageView mBtnPlay;
    private ArrayList<TempoData> mCurTempoData;
    private ArrayList<ITempoLayout> mTempLayouts = new ArrayList<>();
    /**
     * Index into mTempLayouts of the first symbol not yet painted. onPlay resumes from here so
     * each symbol is painted once per run, and resetPlayState returns it to 0.
     */
    private int mCurPlayedIndex = 0;
    /**
     * Playback speed from SpeedUtil.getRightSpeed, computed from the stored or chosen speed value
     * and OldTempoUtil.mSingleSectionLength.
     */
    private int mSpeed;
    protected boolean mIsPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_tempo_old);
        ButterKnife.bind(this);
        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_refresh).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        mBtnPlay = (ImageView) findViewById(R.id.btn_play);
        mFlowLayout = (FlowLayout) findViewById(R.id.main_layout);
        mTempoStartLayout = (TempoStartLayout) findViewById(R.id.tempo_start_layout);
        ChooseDialogHelper.initTextView(this, mOriginalTxt, R.string.metronome_sound, R.array.learn_tempo_oringal_type,
                "learn_tempo_original", 0, new ChooseDialog.IChoose() {
                    @Override
                    public void onChoose(int index) {
                        // Only an index other than -1 rebuilds the exercise.
                        if (index != -1) {
                            resetTempo();
                        }
                    }
                });
        ChooseDialogHelper.initTextView(this, mModeTxt, R.string.tempo_choose, R.array.metronome_mode, "tempo_mode",
                2, new ChooseDialog.IChoose() {
                    @Override
                    public void onChoose(int index) {
                        if (index != -1) {
                            // The mode is given to OldTempoUtil before resetTempo, so the rebuild
                            // runs with the new mode already set.
                            OldTempoUtil.setMode(index);
                            resetPlayState();
                            resetTempo();
                        }
                    }
                });
        initSpeedChange();
        getSupportActionBar().setTitle(R.string.learn_tempo);
        enableRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells onResume to reload the settings and rebuild when the user comes back.
                mIsResumeRefresh = true;
                startActivity(new Intent(OldTempoLearnActivity.this, OldLearnTempoSettingActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsResumeRefresh) {
            // Stored count plus one, e.g. the default 3 becomes 4.
            OldTempoUtil.mTotalCount = SettingUtil.getInt("learn_tempo_count", 3) + 1;
            OldTempoUtil.setMode(SettingUtil.getInt("tempo_mode", 2));
            resetTempo();
            resetPlayState();
            // Cleared so that later resumes, such as returning from another app, keep the current
            // exercise.
            mIsResumeRefresh = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the default EventBus before the activity is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                if (!mIsPlaying) {
                    // Stops any playback and repaints all symbols white before starting, so a new
                    // run begins at the first symbol.
                    resetPlayState();
                    OldTempoUtil.play(this);
                    mIsPlaying = true;
                    mBtnPlay.setImageResource(R.drawable.btn_stop_main_);
                } else {
                    // While playing, a second tap only stops and resets.
                    resetPlayState();
                }
                break;
            case R.id.btn_refresh:
                resetPlayState();
                resetTempo();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_right:
                mIsResumeRefresh = true;
                startActivity(new Intent(this, OldLearnTempoSettingActivity.class));
                break;
            default:
                break;
        }
    }

    private void initSpeedChange() {
        mSpeedChangeLayout = (SpeedChangeLayout) findViewById(R.id.speed_layout);
        mSpeedChangeLayout.setIOnSpeedChange(new SpeedChangeLayout.OnSpeedChange() {
            @Override
            public void speedChange(int bmpNo) {
                // Stops playback first, then recomputes the speed and hands it to OldTempoUtil;
                // the symbols themselves are kept.
                PlayThreadController.stopPlay();
                mSpeed = SpeedUtil.getRightSpeed(bmpNo, OldTempoUtil.mSingleSectionLength);
                resetPlayState();
                OldTempoUtil.resetSpeed(mSpeed);
            }
        });
        mSpeedChangeLayout.setSettingConfig("tempo_speed", DEFAULT_SPEED);
    }

    public void resetTempo() {
        // The views and mTempLayouts are cleared together so that onPlay's indexes match what is
        // on screen.
        PlayThreadController.stopPlay();
        mFlowLayout.removeAllViews();
        mTempLayouts.clear();

        mSpeed = SpeedUtil.getRightSpeed(SettingUtil.getInt("tempo_speed", DEFAULT_SPEED), OldTempoUtil.mSingleSectionLength);
        mCurTempoData = OldTempoUtil.reset(this, mSpeed);
        int length = mCurTempoData.size();
        LinearLayout onePatternlayout = new LinearLayout(this);
        onePatternlayout
                .setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        onePatternlayout.setOrientation(LinearLayout.HORIZONTAL);

        // A row ends after a NOTE_NULL symbol or after the last one, e.g. types A, B, NOTE_NULL, C
        // give rows [A, B, NOTE_NULL] and [C]; an empty list adds no row. Rows after the first
        // rely on LinearLayout's default horizontal orientation.
        for (int i = 0; i < length; i++) {
            TempoData tempoData = mCurTempoData.get(i);
            ITempoLayout iTempoLayout = new BaseTempoLayout(this, tempoData);
            onePatternlayout.addView((BaseTempoLayout) iTempoLayout);
            mTempLayouts.add(iTempoLayout);
            // 空白类型结束一个节奏型
            if (tempoData.mType == TempoData.NOTE_NULL || i == length - 1) {
                mFlowLayout.addView(onePatternlayout);
                onePatternlayout = new LinearLayout(this);
                onePatternlayout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public void resetPlayState() {
        mBtnPlay.setImageResource(R.drawable.btn_play_main_);
        mIsPlaying = false;
        mCurPlayedIndex = 0;
        // Repaints every built symbol white and then hides the count-in display.
        for (ITempoLayout iTempoLayout : mTempLayouts) {
            iTempoLayout.setInitColor();
        }
        mTempoStartLayout.reset();
        mTempoStartLayout.setVisibility(View.GONE);
        PlayThreadController.stopPlay();
    }

    @Override
    public void onPlay(TempoEvent tempoEvent) {
        // Indexes past mOneSection minus mSingleSectionLength fall in the exercise. Symbols are
        // painted in list order until one whose mPosition lies beyond the event index, which
        // assumes positions rise along the list.
        if (tempoEvent.mIndex > OldTempoUtil.mOneSection - OldTempoUtil.mSingleSectionLength) {
            mTempoStartLayout.setVisibility(View.GONE);
            int length = mTempLayouts.size();
            for (int i = mCurPlayedIndex; i < length; i++) {
                ITempoLayout iTempoLayout = mTempLayouts.get(i);
                if (iTempoLayout.getTempoData().mPosition > tempoEvent.mIndex) {
                    break;
                }
                iTempoLayout.setRightPlayed();
                mCurPlayedIndex++;
            }
            return;
        }
        // Earlier indexes are the count-in, where the beat is mIndex / mSingleSectionLength, e.g.
        // 9 / 4 = 2 shows image 3. Beats beyond 6 change no image.
        int index = tempoEvent.mIndex / OldTempoUtil.mSingleSectionLength;
        if (index == 0) {
            mTempoStartLayout.setLength(OldTempoUtil.mSingleSectionCount);
            mTempoStartLayout.setVisibility(View.VISIBLE);
            mTempoStartLayout.setImg1();
        } else if (index == 1) {
            mTempoStartLayout.setImg2();
        } else if (index == 2) {
            mTempoStartLayout.setImg3();
        } else if (index == 3) {
            mTempoStartLayout.setImg4();
        } else if (index == 4) {
            mTempoStartLayout.setImg5();
        } else if (index == 5) {
            mTempoStartLayout.setImg6();
        } else if (index == 6) {
            mTempoStartLayout.setImg7();
        }
        // The display hides on the last count-in beat, e.g. beat 3 when mSingleSectionCount is 4.
        if (index + 1 == OldTempoUtil.mSingleSectionCount) {
            mTempoStartLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void endPlay() {
        // Reaching the end of playback restores the idle state.
        resetPlayState();
    }

}
