/*
 * Shows the tempo exercise settings. Each bound widget is given its option array, a settings key
 * and, for some, a default, and the range chooser gets 60 note names. An int extra switches
 * between training and quiz; quiz changes the title and shows a speed control. A boolean "mode"
 * extra decides whether the pitch section stays visible. The keys are shared with
 * OldLearnTempoSettingActivity and OldTempoLearnActivity.
 */
package com.jalnoro.EarPro.tempo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.RangeChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingToggleLayout;
import com.jalnoro.EarPro.utils.ui.SpeedChangeLayout;

public class LearnTempoSettingActivity extends BaseActivity {
    /**
     * Values of the TEMPO_TYPE intent extra; a missing extra means training.
     */
    public static final int TEMPO_TYPE_LEARN = 0;
    public static final int TEMPO_TYPE_QIUZE = 1;
    public static final String TEMPO_TYPE = "tempo_type";
    @BindView(R.id.count_setting)
    public SettingChooseLayout mCountSetting;
    @BindView(R.id.difficult_setting)
    public SettingChooseLayout mDiffSetting;
    @BindView(R.id.volume_setting)
    public SettingChooseLayout mVolumeSetting;
    @BindView(R.id.original_setting)
    public SettingChooseLayout mOrinigalSetting;
    @BindView(R.id.mode_setting)
    public SettingChooseLayout mModeSetting;
    @BindView(R.id.color_setting)
    public SettingChooseLayout mColorSetting;
    @BindView(R.id.gamut_setting)
    public SettingChooseLayout mGamutSetting;
    @BindView(R.id.connect_setting)
    public SettingToggleLayout mConnectSetting;
    @BindView(R.id.rests_setting)
    public SettingToggleLayout mRestsSetting;
    @BindView(R.id.preview_setting)
    public SettingToggleLayout mPreviewSetting;
    @BindView(R.id.range_setting)
    public RangeChooseLayout mRangeChooseLayout;
    private int mTempoType = TEMPO_TYPE_LEARN; // 0=训练 1=测试
    private SpeedChangeLayout mSpeedChangeLayout;
    private Boolean mIsPitchMode = false;
    /**
     * Must stay at least 60, because the loop in onCreate always writes indexes 0 to 59 of
     * mAllNotes.
     */
    private int mNoteLength = 60; // 可选音符数量 12*5=60
    private String[] mAllNotes = new String[mNoteLength];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsPitchMode = getIntent().getBooleanExtra("mode", false);
        setContentView(R.layout.activity_learn_tempo_setting);
        ButterKnife.bind(this);
        // Copies global notes 15 to 74 into mAllNotes 0 to 59, e.g. getAllNotes()[15] becomes
        // mAllNotes[0]; getAllNotes() must therefore hold at least 75 entries.
        for (int i = 15; i < 75; i++) {
            mAllNotes[i - 15] = BasicNoteData.getAllNotes()[i].getName();
        }
        // OldTempoLearnActivity.onResume reads learn_tempo_count and tempo_mode with the same
        // fallbacks used here, 3 and 2.
        mCountSetting.init(R.array.learn_tempo_count, "learn_tempo_count", 3);
        mDiffSetting.init(R.array.learn_tempo_diff, "learn_tempo_diff", TempoPattern.LEVEL_NORMAL);
        mVolumeSetting.init(R.array.volume_level, "learn_tempo_volume");
        mOrinigalSetting.init(R.array.learn_tempo_oringal_type, "learn_tempo_original");
        mModeSetting.init(R.array.metronome_mode, "tempo_mode", 2);
        mColorSetting.init(R.array.staff_color, "staff_color");
        mGamutSetting.init(R.array.random_melody_gamut, "random_melody_gamut", 1);
        mConnectSetting.init("tempo_connect", true);
        mRestsSetting.init("tempo_rests", true);
        mPreviewSetting.init("tempo_preview", true);
        // The bounds 0 and mNoteLength - 1 span the mAllNotes indexes, so the chosen range stays
        // within the copied names.
        mRangeChooseLayout.init(mAllNotes, "melody_range_high", 36, "melody_range_low", 24, 1,
                R.string.melody_range_chooose_error, 0, mNoteLength - 1);

        mTempoType = getIntent().getIntExtra(TEMPO_TYPE, TEMPO_TYPE_LEARN);
        // Only quiz mode retitles the screen and adds the speed control.
        if (mTempoType == TEMPO_TYPE_QIUZE) {
            TextView txtTitle = (TextView) findViewById(R.id.txt_title);
            txtTitle.setText(R.string.quize_tempo_setting);
            initSpeedChange();
        }

        if (!mIsPitchMode) {
            findViewById(R.id.pitch_layout).setVisibility(View.GONE);
        }
        // The action bar title is set in both modes, separately from the txt_title text changed
        // above.
        getSupportActionBar().setTitle(R.string.learn_tempo_setting);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    private void initSpeedChange() {
        mSpeedChangeLayout = (SpeedChangeLayout) findViewById(R.id.speed_layout);
        mSpeedChangeLayout.setVisibility(View.VISIBLE);
        // Uses the same tempo_speed key that OldTempoLearnActivity reads, though with
        // TempoLearnActivity's default.
        mSpeedChangeLayout.setSettingConfig("tempo_speed", TempoLearnActivity.DEFAULT_SPEED);
    }
}
