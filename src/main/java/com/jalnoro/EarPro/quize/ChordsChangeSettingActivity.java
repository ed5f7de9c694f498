/*
 * Settings screen for the chord-change quizzes, with two spinners. The mode spinner lists
 * chords_modes, starts at the "chords_mode" preference, and reports changes to
 * ChordsChangeSettingModeListener. The type spinner lists chords_change_type_two, reports to
 * ChordsChangeSettingTypeListener, and its first position comes from the "chords_is_add_standard"
 * flag. Return just closes the screen, and the quiz screens re-read "chords_mode" when they
 * resume.
 */
package com.jalnoro.EarPro.quize;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.Prefs;

public class ChordsChangeSettingActivity extends BaseActivity implements View.OnClickListener {

    private Spinner modeSpinner;
    private Spinner typeSpinner;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		
        setContentView(R.layout.settings_chords_change);
        
        findViewById(R.id.button_return).setOnClickListener(this);
        
        // result mode
        modeSpinner = (Spinner)findViewById(R.id.modes);
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
	                this, R.array.chords_modes, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeSpinner.setAdapter(adapter);
			
		modeSpinner.setOnItemSelectedListener(new ChordsChangeSettingModeListener(this));
		// The listener is attached first, so the saved mode position is applied with it in place.
		modeSpinner.setSelection(Prefs.getInt("chords_mode"));
        
		// question type
        typeSpinner = (Spinner)findViewById(R.id.types);
        // typeSpinner must be assigned before this call, since setupTypeSpinner uses the field.
        setupTypeSpinner();
    }
    
    public void setupTypeSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.chords_change_type_two, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(adapter);
		
		typeSpinner.setOnItemSelectedListener(new ChordsChangeSettingTypeListener(this));
		
		// Maps a boolean onto a two-entry list: a stored true selects position 0, and false or no
		// stored value (default false) selects position 1.
		if (Prefs.getBoolean("chords_is_add_standard", false)) {
			typeSpinner.setSelection(0);
		} else {
			typeSpinner.setSelection(1);
		}
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		
		switch(vid) {
		case R.id.button_return:
			finish();
			break;
		}
	}
}
