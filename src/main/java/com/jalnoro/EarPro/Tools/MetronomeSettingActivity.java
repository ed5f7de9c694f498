/*
 * A settings screen with one option row and a back button. The row is set up with the volume_level
 * choices and the "metronome_volume" key; this activity does nothing else with the chosen value.
 */
package com.jalnoro.EarPro.Tools;

import android.os.Bundle;
import android.view.View;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

/**
 * Metronome options: the volume of the beats after the first, read by MetronomeActivity through
 * TempoPattern.getDefultVolumeLevel("metronome_volume").
 */
public class MetronomeSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metronome_setting);

        // The back button is the only view this listener is attached to.
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((SettingChooseLayout) findViewById(R.id.volume_setting)).init(R.array.volume_level, "metronome_volume");
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.metronome_setting);
    }

    /**
     * The only id this listener can receive is btn_back.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
