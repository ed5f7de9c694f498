/*
 * Runs a metronome screen: resetMode turns the stored mode, sound and speed settings into one bar
 * of BasicNote beats, play hands that array to a PlayThread through PlayThreadController, and
 * onPlay lights the TempoStartLayout image for each beat index it receives. The mode, sound and
 * speed are stored through SettingUtil under "metronome_mode", "tempo_original" and
 * "metronome_speed". Every control that changes one of them calls stopPlay first, and play calls
 * resetMode again, so each start uses the latest settings. mIsPlay decides whether the play button
 * calls play or stopPlay next.
 */
package com.jalnoro.EarPro.Tools;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.tempo.TempoEvent;
import com.jalnoro.EarPro.tempo.TempoPattern;
import com.jalnoro.EarPro.tempo.TempoStartLayout;
import com.jalnoro.EarPro.utils.PlayThread;
import com.jalnoro.EarPro.utils.PlayThreadController;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.note.BasicNote;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.note.SpeedUtil;
import com.jalnoro.EarPro.utils.ui.ChooseDialog;
import com.jalnoro.EarPro.utils.ui.ChooseDialogHelper;
import com.jalnoro.EarPro.utils.ui.SpeedChangeLayout;
import com.ypy.eventbus.EventBus;

public class MetronomeActivity extends BaseActivity implements View.OnClickListener{

    private TempoStartLayout mTempoStartLayout;

    private ImageView mBtnPlay;

    /**
     * True between play and stopPlay; the play button toggles on it, and onResume rebuilds the bar
     * only while it is set.
     */
    private boolean mIsPlay = false;
    /**
     * Index into the metronome_mode choices; resetMode maps 0 to 6 onto the number of beats per
     * bar and onto mNotesTogether.
     */
    private int mMode;
    /**
     * Index of the sound choice; resetMode picks the note for each beat from it, with values 0 to
     * 3 handled.
     */
    public int mTempoOriginal;
    /**
     * One note per beat of the bar, rebuilt on every resetMode call; its length always equals the
     * length last set on mTempoStartLayout.
     */
    private BasicNote[] mPlayNotes;

    /**
     * Passed both to SpeedUtil.getRightSpeed and to each BasicNote; modes 0 to 2 use 4, modes 3 to
     * 5 use 2 and mode 6 uses 8.
     */
    private int mNotesTogether = 4;
    private SpeedChangeLayout mSpeedChangeLayout;

    /**
     * Bounds and default for the speed control; resetMode also reads DEFAULT_SPEED as the fallback
     * when metronome_speed holds nothing.
     */
    private static final int DEFAULT_SPEED = 120;
    private static final int SPEED_MAX = 240;
    private static final int SPEED_MIN = 10;

    @BindView(R.id.original_txt)
    public TextView mOriginalTxt;
    @BindView(R.id.mode_txt)
    public TextView mModeTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.activity_metronome);

        ButterKnife.bind(this);

        mBtnPlay = (ImageView) findViewById(R.id.btn_play);
        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);

        mTempoStartLayout = (TempoStartLayout) findViewById(R.id.tempo_start_layout);

        // Sizes the beat layout before the stored mode is read; mMode is still 0 here, so this
        // first pass builds a two-beat bar that the call after the mode is read replaces.
        resetMode();

        mIsOnStopPlay = false;
        initSpeedChange();

        // Sound chooser: an index of -1 changes nothing, and any other index stops playback, is
        // stored and read back into mTempoOriginal, then the bar is rebuilt with the new note.
        ChooseDialogHelper.initTextView(this, mOriginalTxt, R.string.metronome_sound
                , R.array.tempo_oringal_type, "tempo_original", 0, new ChooseDialog.IChoose() {
            @Override
            public void onChoose(int index) {
                if (index == -1) {
                    return;
                }
                stopPlay();
                SettingUtil.setInt("tempo_original", index);
                mTempoOriginal = SettingUtil.getInt("tempo_original");
                resetMode();
            }
        });
        // Mode 2 is the fallback both here and in the mode chooser below, so with nothing stored
        // the bar has four beats with mNotesTogether 4.
        mMode = SettingUtil.getInt("metronome_mode", 2);
        resetMode();
        mTempoOriginal = SettingUtil.getInt("tempo_original");
        // Mode chooser, in the same order as the sound chooser: stop, store, update mMode, then
        // rebuild.
        ChooseDialogHelper.initTextView(this, mModeTxt, R.string.tempo_choose, R.array.metronome_mode
                ,"metronome_mode", 2, new ChooseDialog.IChoose() {
            @Override
            public void onChoose(int index) {
                if (index == -1) {
                    return;
                }
                stopPlay();
                SettingUtil.setInt("metronome_mode", index);
                mMode = index;
                resetMode();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the bar from the current settings when the screen returns while marked as
        // playing.
        if (mIsPlay) {
            resetMode();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                if (!mIsPlay) {
                    play();
                } else {
                    stopPlay();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_right:
                stopPlay();
                startActivity(new Intent(this, MetronomeSettingActivity.class));
                break;
        }
    }

    /**
     * Limits the speed control to SPEED_MIN through SPEED_MAX and ties it to the metronome_speed
     * key with DEFAULT_SPEED; any speed change stops playback, and the next play reads the key
     * again through resetMode.
     */
    private void initSpeedChange() {
        mSpeedChangeLayout = (SpeedChangeLayout) findViewById(R.id.speed_layout);
        mSpeedChangeLayout.setRange(SPEED_MIN, SPEED_MAX);
        mSpeedChangeLayout.setIOnSpeedChange(speed -> stopPlay());
        mSpeedChangeLayout.setSettingConfig("metronome_speed", DEFAULT_SPEED);
    }

    /**
     * Rebuilds the bar from mMode, mTempoOriginal and the stored speed. Example: mode 4 gives six
     * beats with mNotesTogether 2, so six notes are made, the first at volume 1.0 and the other
     * five at the metronome_volume level. A mode outside 0 to 6 keeps length 2 and leaves
     * mNotesTogether at its previous value.
     */
    public void resetMode() {
        int length = 2;
        switch (mMode) {
            case 0:
                length = 2;
                mNotesTogether = 4;
                break;
            case 1:
                length = 3;
                mNotesTogether = 4;
                break;
            case 2:
                length = 4;
                mNotesTogether = 4;
                break;
            case 3:
                length = 3;
                mNotesTogether = 2;
                break;
            case 4:
                length = 6;
                mNotesTogether = 2;
                break;
            case 5:
                length = 7;
                mNotesTogether = 2;
                break;
            case 6:
                length = 2;
                mNotesTogether = 8;
                break;
        }
        mTempoStartLayout.setLength(length);
        mPlayNotes = new BasicNote[length];
        // The stored speed is converted once for the whole bar, so every beat shares the same
        // speed value.
        int speed = SpeedUtil.getRightSpeed(
                SettingUtil.getInt("metronome_speed", DEFAULT_SPEED), mNotesTogether);
        for (int i = 0; i < length; ++i) {
            // the first beat of each bar is played at full volume
            float volume = i == 0 ? 1.0f : TempoPattern.getDefultVolumeLevel(
                    "metronome_volume");
            // Sounds 0, 1 and 3 use one note for every beat; sound 2 uses a separate note for the
            // first beat, so the first beat differs in note as well as volume.
            switch (mTempoOriginal) {
                case 0:
                    mPlayNotes[i] = new BasicNote(
                            BasicNoteData.getAllNotes()[48], mNotesTogether, speed)
                            .setPosition(i).setVolume(volume);
                    break;
                case 1:
                    mPlayNotes[i] = new BasicNote(
                            BasicNoteData.getAllNotes()[39], mNotesTogether, speed)
                            .setPosition(i).setVolume(volume);
                    break;
                case 2:
                    if (i == 0) {
                        mPlayNotes[i] = new BasicNote(
                                BasicNoteData.getAllNotes()[88], mNotesTogether, speed)
                                .setPosition(i).setVolume(volume);
                    } else {
                        mPlayNotes[i] = new BasicNote(
                                BasicNoteData.getAllNotes()[89], mNotesTogether, speed)
                                .setPosition(i).setVolume(volume);
                    }
                    break;
                case 3:
                    mPlayNotes[i] = new BasicNote(
                            BasicNoteData.getAllNotes()[89], mNotesTogether, speed)
                            .setPosition(i).setVolume(volume);
                    break;
            }
        }
    }


    /**
     * Stops the shared PlayThreadController, clears every beat highlight and restores the play
     * icon; it is also called when nothing is playing, from the choosers, the speed control and
     * the settings button.
     */
    public void stopPlay() {
        PlayThreadController.stopPlay();
        mTempoStartLayout.reset();

        mBtnPlay.setImageResource(R.drawable.btn_play_main_);
        mIsPlay = false;
    }

    /**
     * Rebuilds the bar first so mPlayNotes reflects any setting changed since the last build, then
     * marks the screen as playing and starts a new PlayThread on those notes.
     */
    public void play() {
        resetMode();

        mIsPlay = true;
        mBtnPlay.setImageResource(R.drawable.btn_stop_main_);
        PlayThreadController.play(new PlayThread(this, mPlayNotes, true));
    }

    /**
     * Highlights the beat named by tempoEvent.mIndex. Index 0 clears the layout first, so each bar
     * starts with only the first image lit. Indices 0 to 6 cover the longest bar, the seven beats
     * of mode 5. Other indices change nothing.
     */
    @Override
    public void onPlay(TempoEvent tempoEvent) {
        switch (tempoEvent.mIndex) {
            case 0:
                mTempoStartLayout.reset();
                mTempoStartLayout.setImg1();
                break;
            case 1:
                mTempoStartLayout.setImg2();
                break;
            case 2:
                mTempoStartLayout.setImg3();
                break;
            case 3:
                mTempoStartLayout.setImg4();
                break;
            case 4:
                mTempoStartLayout.setImg5();
                break;
            case 5:
                mTempoStartLayout.setImg6();
                break;
            case 6:
                mTempoStartLayout.setImg7();
                break;
        }
    }
}
