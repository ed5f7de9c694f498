package com.jalnoro.EarPro.quize.Chords;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.RangeChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingToggleLayout;
import com.jalnoro.EarPro.utils.ui.SpeedChangeLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

public class ChordsChangeSettingActivity extends BaseActivity implements
		View.OnClickListener {

	@BindView(R.id.mode_setting) public SettingChooseLayout mModeSetting;
	@BindView(R.id.updown_setting) public SettingChooseLayout mUpdownSetting;
	@BindView(R.id.range_setting) public RangeChooseLayout mRangeChooseLayout;
	@BindView(R.id.standard_setting) public SettingToggleLayout mStandardSetting;
	@BindView(R.id.loop_setting) public SettingToggleLayout mLoopSetting;

	private SpeedChangeLayout mSpeedChangeLayout;
	private static final int SPEED_MIN = 10;
	private static final int SPEED_MAX = 240;


	/**
	 * Offers 36 notes taken from the global note table starting at index 27, as the recognition
	 * settings do over the same keys; ChordsChangeUtil.reset adds the same offset of 27 to the
	 * stored range.
	 */
	private int mNoteLength = 36;
	private String[] mAllNotes = new String[mNoteLength];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chords_change_setting);
		ButterKnife.bind(this);
		mModeSetting.init(R.array.chords_mode, "chords_mode");

		mUpdownSetting.init(R.array.chords_updown_mode, "chords_updown");
		findViewById(R.id.btn_back).setOnClickListener(this);

		mStandardSetting.init("chords_is_add_standard", false);
		mLoopSetting.init("chords_is_loop", false);

			for (int i = 0; i < mNoteLength; i++) {
				// Maps picker position i to global note i+27, so picker 0 is note 27 and picker 35
				// is note 62.
				mAllNotes[i] = BasicNoteData.getAllNotes()[i+27].getName();
			}
			// Default high is 35 and default low is 0, matching the fallbacks in
			// ChordsChangeUtil.reset; the selectable bounds are 0 to 35.
			mRangeChooseLayout.init(mAllNotes,
					"chord_reco_high",
					35, "chord_reco_low",
					0,
					0,
					R.string.interval_range_chooose_error,
					0,
					mNoteLength-1);

		initSpeedChange();
	}

	@Override
	protected String title() {
		return ResourceUtils.resourceString(this,
				R.string.chrods_change_setting);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	private void initSpeedChange() {
		mSpeedChangeLayout = (SpeedChangeLayout) findViewById(R.id.speed_layout);
		// Tempo limits are 10 to 240, saved under the key read by SpeedUtil in reset.
		mSpeedChangeLayout.setRange(SPEED_MIN, SPEED_MAX);
		mSpeedChangeLayout.setSettingConfig("chords_speed");

	}
}
