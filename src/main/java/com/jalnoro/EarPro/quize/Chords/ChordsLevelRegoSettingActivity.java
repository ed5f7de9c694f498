/*
 * Builds the settings screen for the chord level quiz: a mode chooser, a toggle and a range
 * chooser over note names. onCreate binds the views first, gives each control a string key and a
 * default, then fills a 48-name list from BasicNoteData entries 15 to 62 and hands it to the range
 * chooser. The back button closes the screen.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.RangeChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingToggleLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

public class ChordsLevelRegoSettingActivity extends BaseActivity {
    private int mNoteLength = 48;
    /**
     * Field initialisers run in order, so the array is sized 48 here; it must equal CHORDS_HIGH -
     * CHORDS_LOW (63 - 15 = 48), or the fill loop in onCreate overruns it or leaves null names.
     */
    private String[] mAllNotes = new String[mNoteLength];

    @BindView(R.id.mode_setting)
    public SettingChooseLayout mModeSetting;
    @BindView(R.id.range_setting)
    public RangeChooseLayout mRangeChooseLayout;
    @BindView(R.id.change_setting)
    public SettingToggleLayout mChangeSetting;

    public static final int CHORDS_LOW = 15;
    public static final int CHORDS_HIGH = 63;
    public static final int CHORDS_LOW_DEFAULT = 0;
    /**
     * 63 - 16 = 47, the last index of the 48-entry name list, so the default top is the highest
     * choosable position.
     */
    public static final int CHORDS_HIGH_DEFAULT = CHORDS_HIGH - 16;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chords_level_reco_setting);
        // Must come before the init calls, since the bound fields stay null until bind runs.
        ButterKnife.bind(this);
        mModeSetting.init(R.array.chords_mode, "chords_level_mode", ChordsLevelRecoUtil.ZHUSHI);
        mChangeSetting.init("chords_level_reco_change", false);

        // i runs from 15 to 62 and is stored at 0 to 47; for example, BasicNoteData entry 15
        // becomes list position 0.
        for (int i = CHORDS_LOW; i < CHORDS_HIGH; i++) {
            mAllNotes[i - CHORDS_LOW] = BasicNoteData.getAllNotes()[i].getName();
        }

        mRangeChooseLayout.init(mAllNotes, "chords_level_reco_high", CHORDS_HIGH_DEFAULT,
                "chords_level_reco_low", CHORDS_LOW_DEFAULT, 0, R.string.interval_range_chooose_error, 0, mNoteLength - 1);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.chords_level_rego_setting);
    }

}
