/*
 * Settings screen for the staff editor. It binds views with ButterKnife, sets up a speed control
 * ranged 10 to 120 under the setting key staff_make_speed, and fills a color chooser from the
 * staff_color array under the key staff_color. The back button closes the screen.
 */
package com.jalnoro.EarPro.Staff;

import android.os.Bundle;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.jalnoro.EarPro.utils.ui.SpeedChangeLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

public class StaffMakeSettingActivity extends BaseActivity {

    private SpeedChangeLayout mSpeedChangeLayout;

    private static final int SPEED_MIN = 10;
    private static final int SPEED_MAX = 120;

    @BindView(R.id.color_setting)
    public SettingChooseLayout mColorSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_make_setting);
        // Must run before mColorSetting is used below, since this bind fills that field.
        ButterKnife.bind(this);
        initSpeedChange();
        ((ScrollView) findViewById(R.id.scroll_view)).smoothScrollTo(0, 0);
        mColorSetting.init(R.array.staff_color, "staff_color");
        mColorSetting.hideEnd();
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.staff_make_setting);
    }

    private void initSpeedChange() {
        mSpeedChangeLayout = (SpeedChangeLayout) findViewById(R.id.speed_layout);
        // The speed control is limited to SPEED_MIN through SPEED_MAX, 10 to 120.
        mSpeedChangeLayout.setRange(SPEED_MIN, SPEED_MAX);
        mSpeedChangeLayout.setSettingConfig("staff_make_speed");
    }

    @OnClick(R.id.btn_back)
    public void back() {
        this.finish();
    }
}
