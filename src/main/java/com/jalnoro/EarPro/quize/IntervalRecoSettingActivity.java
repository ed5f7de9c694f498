package com.jalnoro.EarPro.quize;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.MessageUtil;
import com.jalnoro.EarPro.utils.PianoKey;
import com.jalnoro.EarPro.utils.Prefs;

import java.util.ArrayList;

/**
 * Configures the interval-recognition quiz: direction mode, up/down mode, the low and high notes,
 * whether a standard is added, and which intervals take part. Each spinner is given an adapter and
 * a listener that receives this activity, then set to the position stored in Prefs. The note
 * spinners list 88 piano key names, so a position is a key index. The grid shows every interval,
 * and tapping one toggles its selected flag and stores it under the item's own pref key.
 * Deselecting is refused when only two intervals are selected.
 */
public class IntervalRecoSettingActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	private Spinner modeSpinner;
	private Spinner updownSpinner;
	private GridView gridView;

	private ItemGridAdapter adapter;
	private ArrayList items = null;

	Spinner highSpinner;
	Spinner lowSpinner;
	private Spinner standardSpinner;

	/**
	 * Index i holds the name of PianoKey.getKeys()[i], and both note spinner adapters wrap this
	 * array.
	 */
	private String[] noteNames = new String[88];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hide the status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Use a 32-bit pixel format
		getWindow().setFormat(PixelFormat.RGBA_8888);

		setContentView(R.layout.interval_reco_setting);

		findViewById(R.id.btn_back).setOnClickListener(this);

		modeSpinner = (Spinner) findViewById(R.id.spinner_direction);
		updownSpinner = (Spinner) findViewById(R.id.spinner_updown);
		highSpinner = (Spinner) findViewById(R.id.spinner_high);
		lowSpinner = (Spinner) findViewById(R.id.spinner_low);
		standardSpinner = (Spinner) findViewById(R.id.add_standard);

		setupModeSpinner();
		setupUpDownSpinner();

		for (int i = 0; i < 88; i++) {
			noteNames[i] = PianoKey.getKeys()[i].getName();
		}

		// The low and high spinners must be set up after the loop above, because their adapters
		// show noteNames.
		setupLowSpinner();
		setupHighSpinner();

		gridView = (GridView) findViewById(R.id.grid_items);

		// Passes true here, whereas the quiz screen passes false for the same adapter class.
		adapter = new ItemGridAdapter(this, true);
		gridView.setAdapter(adapter);

		// All intervals are shown here, unlike the quiz grid, which gets only the selected ones.
		items = IntervalItem.getAllItems(this);
		adapter.setItems(items);

		adapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(this);

		setupStandardSpinner();
	}

	public void setupModeSpinner() {
		ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
				R.array.interval_mode_arrays,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		modeSpinner.setAdapter(adapter);

		modeSpinner
				.setOnItemSelectedListener(new ModeSpinnerListener(this));

		modeSpinner.setSelection(Prefs.getInt("interval_mode"));
	}

	public void setupUpDownSpinner() {
		ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
				R.array.interval_updown_arrays,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		updownSpinner.setAdapter(adapter);

		updownSpinner
				.setOnItemSelectedListener(new UpDownSpinnerListener(this));

		updownSpinner.setSelection(Prefs.getInt("interval_updown_mode"));
	}

	public void setupLowSpinner() {
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, noteNames);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		lowSpinner.setAdapter(adapter);

		lowSpinner.setOnItemSelectedListener(new LowSpinnerListener(this));

		// The defaults 24 and 63 match those used when IntervalRecoActivity.onResume reads the
		// same keys.
		lowSpinner.setSelection(Prefs.getInt("interval_reco_low", 24));
	}

	public void setupHighSpinner() {

		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, noteNames);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		highSpinner.setAdapter(adapter);

		highSpinner.setOnItemSelectedListener(new HighSpinnerListener(this));

		// The stored value is the raw spinner position, while the quiz adds one to it when setting
		// highNote.
		highSpinner.setSelection(Prefs.getInt("interval_reco_high", 63));
	}
	
	public void setupStandardSpinner() {
		ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
				R.array.interval_standard_arrays,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		standardSpinner.setAdapter(adapter);

		standardSpinner
				.setOnItemSelectedListener(new StandardSpinnerListener(this));

		// Position 0 stands for a stored value of true and position 1 for false; the default is
		// false, which selects position 1.
		if(Prefs.getBoolean("interval_reco_is_add_standard", false)) {
			standardSpinner.setSelection(0);
		} else {
			standardSpinner.setSelection(1);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowId) {
		// The item's prefKey names the preference that holds its selected state.
		String id = ((IntervalItem) items.get(position)).prefKey;
		boolean selected;

		boolean isSelected = ((IntervalItem) items.get(position)).selected;

		if (!isSelected) {
			selected = true;
		} else {
			selected = false;
		}

		// At least two intervals must stay selected
		if (IntervalItem.getSelectedItems(this).size() == 2 && !selected) {
			MessageUtil.show(R.string.reco_too_less);
			return;
		}

		((IntervalItem) items.get(position)).selected = selected;
		// The grid item and the preference are both updated before the redraw, so the display and
		// the stored choice agree.
		Prefs.putBoolean(id, selected);
		adapter.notifyDataSetChanged();
	}
}
