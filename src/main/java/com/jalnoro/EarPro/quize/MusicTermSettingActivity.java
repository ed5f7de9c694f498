/*
 * onCreate inflates the layout, wires the back button and binds a SettingChooseLayout to the
 * music_term_mode options array under the "music_term_mode" key. The back button finishes the
 * screen.
 */
package com.jalnoro.EarPro.quize;

import android.os.Bundle;
import android.view.View;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

/**
 * Music-term quiz options: which language the question shows ("music_term_mode":
 * MusicTermActivity.MODE_ITALIAN or MODE_CHINEES); the quiz reads it from its next question.
 */
public class MusicTermSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_term_setting);

        // The back button is the only view that gets this listener.
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((SettingChooseLayout) findViewById(R.id.mode_setting)).init(R.array.music_term_mode, "music_term_mode");
    }

    @Override
    protected String title() {
        // BaseActivity takes the screen title from this override.
        return ResourceUtils.resourceString(this, R.string.music_term_setting);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
