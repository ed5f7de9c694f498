/*
 * Settings screen that binds five SettingChooseLayout rows, each to a string array of choices and
 * a settings key. piano_number is the key PianoActivity.initPiano reads on resume to choose
 * between one and two keyboards.
 */
package com.jalnoro.EarPro.Tools;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

public class PianoSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.name_setting)
    public SettingChooseLayout mNameSetting;
    @BindView(R.id.group_setting)
    public SettingChooseLayout mGroupSetting;
    @BindView(R.id.screen_number_setting)
    public SettingChooseLayout mScreenNumberSetting;
    @BindView(R.id.number_setting)
    public SettingChooseLayout mNumberSetting;
    @BindView(R.id.tenuto_setting)
    public SettingChooseLayout mTenutoSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano_setting);

        // Must run after setContentView so the @BindView fields are found in the inflated layout.
        ButterKnife.bind(this);

        findViewById(R.id.btn_back).setOnClickListener(this);

        // The name and group rows share one choice array but use separate keys; the screen number
        // and tenuto rows pass 1 and 2 as an extra argument, and the others call the two-argument
        // init.
        mNameSetting.init(R.array.pinao_name_setting, "piano_name_show");
        mGroupSetting.init(R.array.pinao_name_setting, "piano_group_show");
        mScreenNumberSetting.init(R.array.piano_screen_number_setting, "piano_screen_number", 1);
        mNumberSetting.init(R.array.piano_number_setting, "piano_number");
        mTenutoSetting.init(R.array.piano_tenuto_setting, "piano_tenuto", 2);
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.melody_setting);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
