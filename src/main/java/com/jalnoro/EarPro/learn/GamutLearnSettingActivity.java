/*
 * Settings screen for ear-training exercises that changes with the learn type passed in the
 * intent. The interval type shows a mode chooser and an up/down chooser, and chord types show a
 * chords mode chooser with the up/down chooser hidden. Every type has a root note picker. Its
 * choice is stored under learn_gamut_base and limited to indexes 12 through 74.
 */
package com.jalnoro.EarPro.learn;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.ChooseDialog;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

public class GamutLearnSettingActivity extends BaseActivity {

    @BindView(R.id.mode_setting)
    public SettingChooseLayout mModeSetting;
    @BindView(R.id.updown_setting)
    public SettingChooseLayout mUpdownSetting;
    @BindView(R.id.txt_root_content)
    public TextView mTxtRootContent;

    private int mSelectIndex;
    private int mLearnType;

    /**
     * Display names of the 88 notes, used for both the chooser list and the root label;
     * mSelectIndex indexes into it.
     */
    private String[] mAllNotes = new String[88];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamut_learn_setting);
        ButterKnife.bind(this);

        // Defaults to -1 when the intent carries no learn type.
        mLearnType = getIntent().getIntExtra(LearnFragment.LEARN_TYPE,-1);
        for (int i = 0; i < 88; ++i) {
            mAllNotes[i] = BasicNoteData.getAllNotes()[i].getName();
        }

        if (LearnFragment.LEARN_TYPE_INTERVAL == mLearnType) {
            mModeSetting.setVisibility(View.VISIBLE);
            mModeSetting.setVisibility(View.VISIBLE);
            mModeSetting.setTitle(R.string.interval_mode_setting);
            // learn_interval_updown_mode is the key GamutData reads; a value of 1 makes interval
            // notes step downward from the base.
            mModeSetting.init(R.array.interval_mode, "learn_interval_mode");
            mUpdownSetting.init(R.array.learn_updown_mode, "learn_interval_updown_mode");
        } else {
            mUpdownSetting.setVisibility(View.GONE);
        }

        if (LearnFragment.LEARN_TYPE_CHORDS == mLearnType || LearnFragment.LEARN_TYPE_CHORDS_CHANGE == mLearnType || LearnFragment.LEARN_TYPE_CHORDS_CHANGE2 == mLearnType) {
            mModeSetting.setVisibility(View.VISIBLE);
            mModeSetting.setTitle(R.string.chords_mode_setting);
            mModeSetting.init(R.array.chords_mode, "learn_chords_mode");
        }
        // Stored root index, defaulting to 39 when unset.
        mSelectIndex = SettingUtil.getInt("learn_gamut_base",39);
        refreshContent();

    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.gamut_learn_setting);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.txt_root_content)
    public void rootChoose() {
        new ChooseDialog(this, new ChooseDialog.IChoose() {
            @Override
            public void onChoose(int index) {
                // Accepted root indexes run from 12 to 74 (39 - 27 to 39 + 35); choosing 10 shows
                // the low-range toast and keeps the old root. refreshContent runs in every case,
                // so the label always matches mSelectIndex.
                if (index < 39 - 27) {
                    ToastMaker.showToastLong(R.string.interval_range_low_error);
                } else if (index > 39 + 35) {
                    ToastMaker.showToastLong(R.string.interval_range_high_error);
                } else {
                    mSelectIndex = index;
                    SettingUtil.setInt("learn_gamut_base", index);
                }
                refreshContent();
            }
        }, R.string.gamut_learn_root, mAllNotes, mSelectIndex).show();
    }

    public void refreshContent() {
        mTxtRootContent.setText(mAllNotes[mSelectIndex]);
    }
}
