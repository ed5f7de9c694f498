/*
 * Older tempo settings screen with three choosers: practice count, difficulty and volume. They are
 * stored under the same keys as in LearnTempoSettingActivity, and OldTempoLearnActivity re-reads
 * the count when it resumes after opening this screen.
 */
package com.jalnoro.EarPro.tempo;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;

public class OldLearnTempoSettingActivity extends BaseActivity {
    @BindView(R.id.count_setting)
    public SettingChooseLayout mCountSetting;
    @BindView(R.id.difficult_setting)
    public SettingChooseLayout mDifficultSetting;
    @BindView(R.id.volume_setting)
    public SettingChooseLayout mVolumeSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_tempo_old_setting);
        ButterKnife.bind(this);

        // The default count of 3 matches the fallback OldTempoLearnActivity uses, which then adds
        // one to it.
        mCountSetting.init(R.array.learn_tempo_count, "learn_tempo_count", 3);
        // The difficulty default comes from OldTempoPattern, not the TempoPattern the newer screen
        // uses.
        mDifficultSetting.init(R.array.learn_tempo_diff, "learn_tempo_diff", OldTempoPattern.LEVEL_NORMAL);
        mVolumeSetting.init(R.array.volume_level, "learn_tempo_volume");
        mVolumeSetting.hideEnd();
        getSupportActionBar().setTitle(R.string.learn_tempo_setting);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }
}
