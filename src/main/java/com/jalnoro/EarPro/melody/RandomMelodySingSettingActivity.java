/*
 * Settings screen for the random melody singing exercise: it binds six setting views with
 * ButterKnife, ties each one to a stored key, fills the range chooser with note names, and sets up
 * the speed chooser. The count, standard, gamut, range and speed keys are the same ones
 * RandomMelodySettingActivity writes, so both screens edit one shared set of values, and this
 * screen reuses that class's LOW, HIGH and default offsets. The extra "sing_sex" and
 * "sing_response" keys are read by RandomMelodySingActivity to scale the detected pitch and to
 * choose how many matching detections accept a note.
 */
package com.jalnoro.EarPro.melody;

import android.os.Bundle;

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

/**
 * 随机旋律演唱设置界面Activity
 */

public class RandomMelodySingSettingActivity extends BaseActivity {

    private SpeedChangeLayout mSpeedChangeLayout;
    private String[] mAllNotes;
    /**
     * Must equal RandomMelodySettingActivity.HIGH - LOW (60) so the fill loop in onCreate covers
     * every slot.
     */
    private int mNoteLength = 60;

    @BindView(R.id.count_setting) public SettingChooseLayout mCountSetting;
    @BindView(R.id.range_setting) public RangeChooseLayout mRangeChooseLayout;
    @BindView(R.id.standard_setting) public SettingChooseLayout mStandardSetting;
    @BindView(R.id.gamut_setting) public SettingChooseLayout mGamutSetting;
    @BindView(R.id.sex_setting) public SettingChooseLayout mSexSetting;
    @BindView(R.id.respoonse_setting) public SettingChooseLayout mRespoonseSetting;

    public RandomMelodySingSettingActivity() {
        mAllNotes = new String[mNoteLength];
    }

    /**
     * 初始化各项设置、音域选择和播放速度
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_melody_sing_setting);
        ButterKnife.bind(this);

        mCountSetting.init(R.array.random_melody_count, "random_melody_counts", 4);
        mStandardSetting.init(R.array.random_melody_standard, "melody_range_add_standard");
        mGamutSetting.init(R.array.random_melody_gamut, "random_melody_gamut", 1);
        // RandomMelodySingActivity multiplies each detected frequency by this value plus one.
        mSexSetting.init(R.array.sing_sex, "sing_sex");
        // The default 1 maps to 10 consecutive detections in RandomMelodySingActivity; 0 and 2 map
        // to 5 and 15.
        mRespoonseSetting.init(R.array.sing_response, "sing_response", 1);
        mRespoonseSetting.hideEnd();

        // Slot i gets the name of note LOW + i, the same list as the other settings screen, so
        // stored range offsets mean the same on both screens.
        for (int i = RandomMelodySettingActivity.LOW; i < RandomMelodySettingActivity.HIGH; i++) {
            mAllNotes[i - RandomMelodySettingActivity.LOW] = BasicNoteData.getAllNotes()[i].getName();
        }



        // Bounds 0 and mNoteLength - 1 are the first and last index of mAllNotes.
        mRangeChooseLayout.init(mAllNotes, "melody_range_high",
                RandomMelodySettingActivity.HIGH_DEFAULT, "melody_range_low",
                RandomMelodySettingActivity.LOW_DEFAULT, 1,
                R.string.melody_range_chooose_error, 0, mNoteLength - 1);


        initSpeedChange();
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.sing_ramdon_melody_setting);
    }

    /**
     * 初始化speed_layout，速度保存在设置项random_melody_speed中，默认120，范围10到240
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
