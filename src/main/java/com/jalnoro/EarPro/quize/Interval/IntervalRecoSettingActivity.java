/*
 * Edits the settings the interval quiz reads. onCreate ties each control to a SettingUtil key such
 * as interval_mode, auto_next_question_interval or interval_reco_speed. The interval_range_mode
 * choice decides which of the two range choosers is visible. Tapping a grid cell flips the stored
 * flag of that interval, but a deselect is refused while only two are enabled.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.ChooseDialog;
import com.jalnoro.EarPro.utils.ui.RangeChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingToggleLayout;
import com.jalnoro.EarPro.utils.ui.SpeedChangeLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

import java.util.ArrayList;

public class IntervalRecoSettingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView mGridView;
	private IntervalRecoAdapter mIntervalRecoAdapter;
	private SpeedChangeLayout mSpeedChangeLayout;
	private ArrayList<IntervalData> mList = null;
	private static final int SPEED_MAX = 240;
	private static final int SPEED_MIN = 10;

	/**
	 * Note names for the range choosers, filled up to BasicNoteData.NOTE_NUMBER, which must not
	 * exceed the 88 slots.
	 */
	private String[] mAllNotes = new String[88];
	@BindView(R.id.mode_setting)
	public SettingChooseLayout mModeSetting;
	@BindView(R.id.updown_setting)
	public SettingChooseLayout mUpdownSetting;
	@BindView(R.id.range_mode_setting)
	public SettingChooseLayout mRangeModeSetting;
	@BindView(R.id.autonext_setting)
	public SettingToggleLayout mAutoNextSetting;
	@BindView(R.id.standard_setting)
	public SettingToggleLayout mStandardSetting;
	@BindView(R.id.loop_setting)
	public SettingToggleLayout mLoopSetting;
	@BindView(R.id.range_first_setting)
	public RangeChooseLayout mFirstRangeChooseLayout;
	@BindView(R.id.range_stan_setting)
	public RangeChooseLayout mStanRangeChooseLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interval_rego_setting);
		ButterKnife.bind(this);

		mModeSetting.init(R.array.interval_mode, "interval_mode");
		mUpdownSetting.init(R.array.updown_mode, "interval_updown_mode");
		// Choosing a range mode runs resetRangeMode again, so the matching range chooser is shown.
		mRangeModeSetting.init(R.array.interval_range_mode, "interval_range_mode", 0, new ChooseDialog.IChoose() {
			@Override
			public void onChoose(int index) {
				resetRangeMode();
			}
		});
		mAutoNextSetting.init("auto_next_question_interval", false);
		mStandardSetting.init("interval_reco_is_add_standard", false);
		mLoopSetting.init("interval_reco_is_loop", false);

		for (int i = 0; i < BasicNoteData.NOTE_NUMBER; i++) {
			mAllNotes[i] = BasicNoteData.getAllNotes()[i].getName();
		}
		// The two choosers keep their high and low notes under separate keys with separate
		// IntervalRegoUtil defaults, so editing one range leaves the other untouched.
		mFirstRangeChooseLayout.init(mAllNotes,
				"interval_reco_high", IntervalRegoUtil.HIGH_DEFAULT,
				"interval_reco_low", IntervalRegoUtil.LOW_DEFAULT,
				0, R.string.interval_range_chooose_error,
				12, 74);
		mStanRangeChooseLayout.init(mAllNotes,
				"interval_reco_stan_high", IntervalRegoUtil.HIGH_STAN_DEFAULT,
				"interval_reco_stan_low", IntervalRegoUtil.LOW_STAN_DEFAULT,
				24, R.string.interval_range_stan_chooose_error,
				0, 87);

		findViewById(R.id.btn_back).setOnClickListener(this);

		ButterKnife.bind(this);
		mGridView = (GridView) findViewById(R.id.gridview);
		mIntervalRecoAdapter = new IntervalRecoAdapter(this, true);
		mGridView.setAdapter(mIntervalRecoAdapter);

		// The full interval list is shown here, while the quiz loads only the enabled ones through
		// getOKIntervalData.
		mList = IntervalData.getAllIntervalData(this);
		mIntervalRecoAdapter.setList(mList);
		mIntervalRecoAdapter.notifyDataSetChanged();
		mGridView.setOnItemClickListener(this);

		this.initSpeedChange();

		this.resetRangeMode();
		((ScrollView) findViewById(R.id.scroll_view)).smoothScrollTo(0, 0);
	}

	@Override
	protected String title() {
		return ResourceUtils.resourceString(this, R.string.interval_rego_setting);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String setting = mList.get(position).mSetttingStr;
		boolean choose;
		if (mList.get(position).mIsChoose == false) {
			choose = true;
		} else {
			choose = false;
		}
		// getOKIntervalData counts the enabled intervals from stored settings, and a select is
		// always allowed. Example: with three enabled, one deselect succeeds and leaves two; the
		// next deselect shows the hint instead.
		if (IntervalData.getOKIntervalData(this).size() == 2 && choose == false) {
			ToastMaker.showToastShort(R.string.interval_choose_hint);
		} else {
			mList.get(position).mIsChoose = choose;
			// The new state is stored under the interval's own key, which the quiz reloads in
			// onResume after returning from here.
			SettingUtil.setBoolean(setting, choose);
			mIntervalRecoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化速度调整信息
	 */
	private void initSpeedChange() {
		mSpeedChangeLayout = (SpeedChangeLayout) findViewById(R.id.speed_layout);
		mSpeedChangeLayout.setRange(SPEED_MIN, SPEED_MAX);
		mSpeedChangeLayout.setSettingConfig("interval_reco_speed");
	}

	public void resetRangeMode() {
		// Mode 0 shows mStanRangeChooseLayout and hides mFirstRangeChooseLayout; any other value
		// does the reverse. The mode is read back from SettingUtil, so the same method serves at
		// startup and after each range mode choice.
		if (SettingUtil.getInt("interval_range_mode") == 0) {
			mStanRangeChooseLayout.setVisibility(View.VISIBLE);
			mFirstRangeChooseLayout.setVisibility(View.GONE);
		} else {
			mStanRangeChooseLayout.setVisibility(View.GONE);
			mFirstRangeChooseLayout.setVisibility(View.VISIBLE);
		}
	}
}
