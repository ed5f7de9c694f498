/*
 * Settings screen for random melody practice: it binds four setting views with ButterKnife, ties
 * each one to a stored setting key, and fills a range chooser with note names. The range chooser
 * stores offsets into a 60-name window that starts at note LOW, and
 * RandomMelodySingActivity.onResume adds LOW back when it reads "melody_range_low" and
 * "melody_range_high". The speed chooser writes "random_melody_speed", which
 * RandomMelodyUtil.reset reads when it builds a melody.
 */
package com.jalnoro.EarPro.melody;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.RangeChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.jalnoro.EarPro.utils.ui.SpeedChangeLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

public class RandomMelodySettingActivity extends BaseActivity {

    private SpeedChangeLayout mSpeedChangeLayout;

    @BindView(R.id.count_setting)
    public SettingChooseLayout mCountSetting;

    @BindView(R.id.standard_setting)
    public SettingChooseLayout mStandardSetting;

    @BindView(R.id.gamut_setting)
    public SettingChooseLayout mGamutSetting;

    @BindView(R.id.range_setting)
    public RangeChooseLayout mRangeChooseLayout;


    /**
     * Note names shown by the range chooser; slot i holds the name of note LOW + i.
     */
    private String[] mAllNotes;
    /**
     * Must equal HIGH - LOW (75 - 15 = 60) so the fill loop in onCreate writes every slot and
     * stays in bounds.
     */
    private int mNoteLength = 60;
    public static final int LOW = 15;
    public static final int HIGH = 75;
    /**
     * Defaults are offsets from LOW: 24 maps to note 39 and 36 maps to note 51, the same pair as
     * RandomMelodyUtil's defaults.
     */
    public static final int HIGH_DEFAULT = 36;
    public static final int LOW_DEFAULT = 24;
    /**
     * Intent extra; when it is true the note-count setting is hidden.
     */
    public static final String IS_HIGH_ONE = "is_high_one";



    public RandomMelodySettingActivity() {
        mAllNotes = new String[mNoteLength];
    }

    /**
     * Create the activity boilerplate
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_melody_setting);
        // Binding must come before the init calls below, because they use the bound fields.
        ButterKnife.bind(this);
        mCountSetting.init(R.array.random_melody_count, "random_melody_counts", 4);
        mStandardSetting.init(R.array.random_melody_standard, "melody_range_add_standard");
        mGamutSetting.init(R.array.random_melody_gamut, "random_melody_gamut", 1);
        mGamutSetting.hideEnd();

        // Copies the names of notes 15 through 74 into slots 0 through 59.
        for (int i = LOW; i < HIGH; i++) {
            mAllNotes[i - LOW] = BasicNoteData.getAllNotes()[i].getName();
        }

        if (getIntent().getBooleanExtra(IS_HIGH_ONE, false)) {
            mCountSetting.setVisibility(View.GONE);
        }
        initSpeedChange();
        // The last two arguments are the first and last index of mAllNotes.
        mRangeChooseLayout.init(mAllNotes, "melody_range_high", HIGH_DEFAULT, "melody_range_low", LOW_DEFAULT, 1, R.string.melody_range_chooose_error, 0, mNoteLength - 1);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.random_melody_setting);
    }

    /**
     * 配置播放速度的SpeedChangeLayout
     */
    private void initSpeedChange() {
        mSpeedChangeLayout = (SpeedChangeLayout) findViewById(R.id.speed_layout);
        mSpeedChangeLayout.setIOnSpeedChange(new SpeedChangeLayout.OnSpeedChange() {
            @Override
            public void speedChange(int bmpNo) {
            }
        });

        mSpeedChangeLayout.setSettingConfig("random_melody_speed", MelodyNote.RANDOM_MELODY_SPPED_DEFAULT);
        mSpeedChangeLayout.setRange(MelodyNote.RANDOM_MELODY_SPPED_MIN, MelodyNote.RANDOM_MELODY_SPPED_MAX);
    }
}
