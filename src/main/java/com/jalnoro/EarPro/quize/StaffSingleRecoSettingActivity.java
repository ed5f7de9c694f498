package com.jalnoro.EarPro.quize;

import android.os.Bundle;
import android.view.View;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

/**
 * Staff note-reading options: the clef of the notes shown ("staff_single_reco_clef": 0 both
 * clefs, 1 treble, 2 bass); the quiz reads it from its next question.
 */
public class StaffSingleRecoSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_single_reco_setting);

        findViewById(R.id.btn_back).setOnClickListener(this);
        ((SettingChooseLayout) findViewById(R.id.clef_setting)).init(R.array.staff_single_reco_clef, "staff_single_reco_clef");
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.staff_single_reco_setting);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
