/*
 * Shows a generated rhythm exercise on a staff, plays it, and lets the user regenerate it, change
 * its tempo or save it. Settings are copied into TempoUtil's static fields in onResume, and
 * resetTempo then takes the new notes and section sizes from TempoUtil and hands them to the
 * StaffView. Playback starts with TempoUtil.play. onPlay gets each TempoEvent index and either
 * steps the count-in images or moves the staff highlight. endPlay and every button path end in
 * resetPlayState, which stops the play thread and returns the UI to idle.
 */
package com.jalnoro.EarPro.tempo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.Staff.StaffSaveData;
import com.jalnoro.EarPro.Staff.StaffView;
import com.jalnoro.EarPro.utils.ObjSaveUtil;
import com.jalnoro.EarPro.utils.PathUtil;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.ScreenUtil;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.TimeUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.SpeedUtil;
import com.jalnoro.EarPro.utils.ui.ChooseDialog;
import com.jalnoro.EarPro.utils.ui.MyInputDialog;
import com.jalnoro.EarPro.utils.ui.SpeedChangeLayout;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 节奏听辨
 *
 */

public class TempoLearnActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fallback tempo for the "tempo_speed" setting, used both when settings are reread and by the
     * speed control.
     */
    public static final int DEFAULT_SPEED = 60;

    /**
     * Set to true only after play has started; resetPlayState clears it, so the play button
     * toggles between start and stop.
     */
    protected boolean mIsPlaying = false;


    private ImageView mBtnPlay;

    private StaffView mStaffView;

    /**
     * Notes returned by TempoUtil.reset; the staff draws them and saveStafffData writes them out.
     */
    private ArrayList<BasicNote> mCurTempoData;

    private SpeedChangeLayout mSpeedChangeLayout;

    private TempoStartLayout mTempoStartLayout;

    /**
     * Tempo after SpeedUtil.getRightSpeed has adjusted it; passed to both TempoUtil.reset and
     * TempoUtil.resetSpeed.
     */
    private int mSpeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_tempo);
        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_refresh).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        mBtnPlay = (ImageView) findViewById(R.id.btn_play);
        mStaffView = (StaffView) findViewById(R.id.staff_view);
        mStaffView.mStaffMode = StaffView.STAFF_HIGH;
        mTempoStartLayout = (TempoStartLayout) findViewById(R.id.tempo_start_layout);
        initSpeedChange();
        getSupportActionBar().setTitle(R.string.learn_tempo);
        enableRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks that settings may change so the next onResume rebuilds the exercise.
                mIsResumeRefresh = true;
                startActivity(new Intent(TempoLearnActivity.this, LearnTempoSettingActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The inherited flag is set by both settings entry points and cleared at the end, so
        // ordinary resumes keep the current exercise.
        if (mIsResumeRefresh) {
            mStaffView.refreshColor();
            TempoUtil.mTempoOriginal = SettingUtil.getInt("learn_tempo_original");
            TempoUtil.setMode(SettingUtil.getInt("tempo_mode", 2));
            mSpeed = SpeedUtil.getRightSpeed(SettingUtil.getInt("tempo_speed", DEFAULT_SPEED), TempoUtil.mSingleSectionLength);
            TempoUtil.resetSpeed(mSpeed);
            // Stores one more than the saved count, for example the default 3 becomes 4.
            TempoUtil.mTotalCount = SettingUtil.getInt("learn_tempo_count", 3) + 1;
            // Runs after the fields above are assigned, because TempoUtil.reset reads them.
            resetTempo();
            mIsResumeRefresh = false;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initSpeedChange() {
        mSpeedChangeLayout = (SpeedChangeLayout) findViewById(R.id.speed_layout);
        mSpeedChangeLayout.setIOnSpeedChange(new SpeedChangeLayout.OnSpeedChange() {
            @Override
            public void speedChange(int bmpNo) {
                // Playback stops before the tempo changes. mNotesTogether equals
                // TempoUtil.mSingleSectionLength once resetTempo has run, so this matches the
                // calculation in onResume.
                PlayThreadController.stopPlay();
                mSpeed = SpeedUtil.getRightSpeed(bmpNo, mStaffView.mNotesTogether);
                resetPlayState();
                TempoUtil.resetSpeed(mSpeed);
            }
        });
        mSpeedChangeLayout.setSettingConfig("tempo_speed", DEFAULT_SPEED);
    }


    /**
     * Dialog labels; index 0 saves a file and index 1 saves an image, matching onChoose below.
     */
    public final static String[] SaveStrs = new String[]{"保存为文件（可以在‘五线谱制谱’中再次打开编辑）", "保存为图片"};

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                if (!mIsPlaying) {
                    // Clears any earlier progress and thread first; it sets mIsPlaying to false,
                    // so the flag is set to true only after play.
                    resetPlayState();
                    TempoUtil.play(this);
                    mIsPlaying = true;
                    mBtnPlay.setImageResource(R.drawable.btn_stop_main_);
                } else {
                    resetPlayState();
                }
                break;
            case R.id.btn_refresh:
                resetPlayState();
                resetTempo();
                break;
            case R.id.btn_save:
                final ChooseDialog dialog = new ChooseDialog(this, new ChooseDialog.IChoose() {
                    @Override
                    public void onChoose(int index) {
                        switch (index) {
                            case 0:
                                openSaveDialog();
                                break;
                            case 1:
                                mStaffView.saveBitmap();
                                break;
                        }
                    }
                }, R.string.save_type, SaveStrs,-1);
                dialog.show();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_right:
                mIsResumeRefresh = true;
                startActivity(new Intent(this, LearnTempoSettingActivity.class));
                break;
        }
    }

    /**
     * Stops playback, draws new notes from TempoUtil, then copies its section counts into the
     * StaffView before init, because init receives only the width and the notes.
     */
    public void resetTempo() {
        PlayThreadController.stopPlay();
        mCurTempoData = TempoUtil.reset(this, mSpeed);
        mStaffView.mNotesNumOfSeciton = TempoUtil.mOneSection;
        mStaffView.mNotesCount = TempoUtil.mSingleSectionCount;
        mStaffView.mNotesTogether = TempoUtil.mSingleSectionLength;
        mStaffView.init(ScreenUtil.gitScreenWidth(this), mCurTempoData);
        resetPlayState();
    }

    /**
     * Safe to call repeatedly. It restores the play icon, clears the highlight with -1, hides the
     * count-in layout and stops the thread.
     */
    public void resetPlayState() {
        mBtnPlay.setImageResource(R.drawable.btn_play_main_);
        mIsPlaying = false;
        mStaffView.mPlayProgress = -1;
        mStaffView.invalidate();
        mStaffView.requestLayout();
        mTempoStartLayout.reset();
        mTempoStartLayout.setVisibility(View.GONE);
        PlayThreadController.stopPlay();
    }

    @Override
    public void onPlay(TempoEvent tempoEvent) {
        // With preview on, the leading indices drive the count-in instead of the staff. Example:
        // mOneSection 16 and mSingleSectionLength 4 send indices 0 to 12 here.
        if (SettingUtil.getBoolean("tempo_preview", true) && tempoEvent.mIndex <= TempoUtil.mOneSection
                - TempoUtil.mSingleSectionLength) {
            // Example: index 5 with a section length of 4 gives 1, which shows image 2. Only
            // results 0 to 6 have an image; higher results change nothing.
            int index = tempoEvent.mIndex / TempoUtil.mSingleSectionLength;
            if (index == 0) {
                mTempoStartLayout.setLength(TempoUtil.mSingleSectionCount);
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
            // Hides the count-in on its last step, for example index 3 when mSingleSectionCount is
            // 4.
            if (index + 1 == TempoUtil.mSingleSectionCount) {
                mTempoStartLayout.setVisibility(View.GONE);
            }
        } else {
            // Also reached for every index when preview is off, so then the whole playback moves
            // the highlight.
            mStaffView.mPlayProgress = tempoEvent.mIndex;
            mStaffView.invalidate();
        }
    }

    @Override
    public void endPlay() {
        resetPlayState();
    }

    private void openSaveDialog() {
        // The current time is offered as the default file name.
        String fileName = TimeUtil.getCurTimeFormatString();
        new MyInputDialog(this)
                .setMyTitle(R.string.save_name)
                .setPositiveButton(R.string.ok, new MyInputDialog.MyOnClickListener() {

                    @Override
                    public void onClick(String message) {
                        // Names that are null or only whitespace are refused with a toast and
                        // nothing is saved.
                        if (message == null || message.trim().equals("")) {
                            ToastMaker.showToastShort(R.string.save_name_not_null);
                        } else {
                            saveStafffData(message);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setMessage(fileName).show();
    }

    private void saveStafffData(String fileName) {
        // Saves the notes together with the staff's section sizes, so the file holds its layout as
        // well as its pitches.
        StaffSaveData staffSaveData = new StaffSaveData(mCurTempoData, mStaffView.mNotesNumOfSeciton, mStaffView.mNotesCount, mStaffView.mNotesTogether);
        // Writes under the tempo folder with a ".erpt" extension; the boolean result picks the
        // success or failure toast.
        if (ObjSaveUtil.saveData(PathUtil.MY_ROOT_TEMPO, fileName + ".erpt", staffSaveData)) {
            ToastMaker.showToastLong(getString(R.string.save_to) + PathUtil.getPathName(PathUtil.MY_ROOT_TEMPO + fileName + ".erpt"));
        } else {
            ToastMaker.showToastShort(R.string.save_fail);
        }
    }


}
