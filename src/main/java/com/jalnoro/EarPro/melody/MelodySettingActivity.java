package com.jalnoro.EarPro.melody;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;

/**
 * Settings of the melody quiz: the speed (MelodyNote.TOTAL_SPEED_*) and the difficulty (0 any, k
 * only the melodies of difficulty k - 1), read by MelodyActivity and MelodyData.
 */
public class MelodySettingActivity extends BaseActivity {
    @BindView(R.id.speed_setting)
    public SettingChooseLayout mSpeedSetting;
    @BindView(R.id.difficult_setting)
    public SettingChooseLayout mDifficultSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_melody_setting);
        // Binding must follow setContentView, or the views can't be found.
        ButterKnife.bind(this);

        // The speed chooser also gets TOTAL_SPEED_MIDDLE; the difficulty chooser gets no such
        // value.
        mSpeedSetting.init(R.array.melody_speed, "melody_speed", MelodyNote.TOTAL_SPEED_MIDDLE);
        mDifficultSetting.init(R.array.melody_difficult, "melody_difficult");
        getSupportActionBar().setTitle(R.string.quiz_melody_setting);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }
}
