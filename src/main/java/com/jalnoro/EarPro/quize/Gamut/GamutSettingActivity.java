/*
 * Settings screen for the scale quiz. It reads the scale type from the same intent extra and hides
 * the up/down chooser for GAMUT_1, since GamutUtil.getNotes ignores gamut_updown for that type.
 * The chooser is tied to "gamut_updown" and the speed control to "gamut_speed", and GamutUtil
 * reads both when the next question is built.
 */
package com.jalnoro.EarPro.quize.Gamut;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.jalnoro.EarPro.utils.ui.SpeedChangeLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

public class GamutSettingActivity extends BaseActivity {

    /**
     * Bounds passed to the speed control for the "gamut_speed" setting.
     */
    private static final int SPEED_MAX = 240;
    private static final int SPEED_MIN = 10;
    private SpeedChangeLayout mSpeedChangeLayout;
    private int mGamutType;
    @BindView(R.id.updown_setting)
    public SettingChooseLayout mCountSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gamut_setting);
        ButterKnife.bind(this);
        mGamutType = getIntent().getIntExtra(GamutActivity.GAMUT_TYPE, GamutActivity.GAMUT_1);
        if (mGamutType == GamutActivity.GAMUT_1) {
            mCountSetting.setVisibility(View.GONE);
        }
        // The chooser is initialised even when it is hidden.
        mCountSetting.init(R.array.gamut_updown, "gamut_updown");

        initSpeedChange();
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.gamut_setting);
    }

    private void initSpeedChange() {
        mSpeedChangeLayout = (SpeedChangeLayout) findViewById(R.id.speed_layout);
        mSpeedChangeLayout.setRange(SPEED_MIN, SPEED_MAX);
        mSpeedChangeLayout.setSettingConfig("gamut_speed");
    }

    @OnClick(R.id.btn_back)
    public void back() {
        this.finish();
    }


}
