package com.jalnoro.EarPro.quize.Interval;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.config.ConfigDataAdapter;
import com.jalnoro.EarPro.utils.config.ConfigDataUtil;
import com.jalnoro.EarPro.utils.ui.SettingToggleLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

/**
 * Settings for the interval-in-key quiz: auto-next, and which keys and intervals it asks. Each
 * key and interval is a setting of its own, toggled by ConfigDataAdapter, which keeps at least
 * one of each chosen; the quiz reads them again for every question.
 */
public class IntervalInGamutSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.autonext_setting)
    public SettingToggleLayout mAutoNextSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interval_in_gamut_setting);
        ButterKnife.bind(this);

        // The key string names the stored toggle; the quiz must read auto-next under the same
        // spelling.
        mAutoNextSetting.init("auto_next_question_interval_in_gamut", false);
        ((GridView) findViewById(R.id.gridview_gamut)).setAdapter(
                new ConfigDataAdapter(this, ConfigDataUtil.INTERCAL_IN_GAMUT_GAMUT));
        ((GridView) findViewById(R.id.gridview_interval)).setAdapter(
                new ConfigDataAdapter(this, ConfigDataUtil.INTERCAL_IN_GAMUT_INERVAL));

        // Back only closes the screen; every toggle is saved as it is made.
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.interval_in_gamut_setting);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
