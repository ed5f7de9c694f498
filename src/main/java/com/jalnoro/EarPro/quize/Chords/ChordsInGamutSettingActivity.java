/*
 * onCreate inflates the layout, binds the auto-next toggle and ties it to its key. It then gives
 * two grids ConfigDataAdapters over the ConfigDataUtil key and chord lists, which handle the
 * toggling themselves. The back button finishes the screen.
 */
package com.jalnoro.EarPro.quize.Chords;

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
 * Settings for the chords-in-a-key quiz: auto-next, and which keys and chord degrees it asks,
 * toggled by ConfigDataAdapter, which keeps at least one of each chosen.
 */
public class ChordsInGamutSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.next_setting)
    public SettingToggleLayout mNextSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chords_in_gamut_setting);
        // Must come after setContentView: ButterKnife looks up mNextSetting in the inflated
        // layout, and before inflation the lookup would find nothing.
        ButterKnife.bind(this);

        // Passes the auto-next key and false to the toggle; the quiz reads the same key.
        mNextSetting.init("auto_next_question_chords_in_gamut", false);
        ((GridView) findViewById(R.id.gridview_gamut)).setAdapter(
                new ConfigDataAdapter(this, ConfigDataUtil.CHORDS_IN_GAMUT_GAMUT));
        ((GridView) findViewById(R.id.gridview_chords)).setAdapter(
                new ConfigDataAdapter(this, ConfigDataUtil.CHORDS_IN_GAMUT_CHORDS));

        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    protected String title() {
        // BaseActivity takes the screen title from this override.
        return ResourceUtils.resourceString(this, R.string.chords_in_gamut_setting);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener, and it only finishes the
        // screen.
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
