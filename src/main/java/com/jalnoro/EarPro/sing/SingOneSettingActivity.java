/*
 * Settings screen for the singing exercises. Each layout stores its choice under the key passed to
 * it: sing_sex, random_melody_gamut, sing_difficult, and the sing_range_low and sing_range_high
 * pair. SingOneUtil.reset reads the range and gamut keys, and the sing activities read sing_sex
 * when matching pitches, so edits take effect on their next question or result.
 */
package com.jalnoro.EarPro.sing;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.RangeChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;

public class SingOneSettingActivity extends BaseActivity {

    public static final int SINGE_FEMALE = 0;
    public static final int SINGE_MALE = 1;

    @BindView(R.id.sex_setting)
    public SettingChooseLayout mSexSetting;
    @BindView(R.id.difficult_setting)
    public SettingChooseLayout mDifficulSetting;

    @BindView(R.id.gamut_setting)
    public SettingChooseLayout mGamutSetting;
    @BindView(R.id.range_setting)
    public RangeChooseLayout mRangeChooseLayout;

    /**
     * Holds the display name of every note in the table. onCreate fills it, and the range picker
     * uses it as its list of choices.
     */
    private String[] mAllNotes = new String[BasicNoteData.NOTE_NUMBER];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singone_setting);

        // Binding must happen after setContentView and before any of the injected layout fields
        // are used.
        ButterKnife.bind(this);

        mSexSetting.init(R.array.sing_sex, "sing_sex");
        mGamutSetting.init(R.array.random_melody_gamut, "random_melody_gamut", 1);
        mDifficulSetting.init(R.array.sing_difficult, "sing_difficult", 1);

        mGamutSetting.hideEnd();

        for (int i = 0; i < BasicNoteData.NOTE_NUMBER; i++) {
            mAllNotes[i] = BasicNoteData.getAllNotes()[i].getName();
        }
        // The range defaults come from SingOneUtil, so this picker and the note draw agree when
        // nothing is stored yet. The picker is also given the bounds 0 and 87.
        mRangeChooseLayout.init(mAllNotes, "sing_range_high", SingOneUtil.HIGH_DEFAULT, "sing_range_low",
                SingOneUtil.LOW_DEFAULT, 1, R.string.melody_range_chooose_error, 0, 87);

        getSupportActionBar().setTitle(R.string.singone_setting);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }
}
