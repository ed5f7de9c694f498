/*
 * Settings screen for the chord quiz, opened with a chord-type extra that picks both the header
 * text and the chord list. Two spinners restore their positions from Prefs, and the grid shows the
 * chords supplied by ChordsDataManager. Prefs is the shared store: tapping a chord writes its
 * selected flag under the chord's key, then the manager reloads and the adapter redraws.
 */
package com.jalnoro.EarPro.quize;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.MessageUtil;
import com.jalnoro.EarPro.utils.Prefs;

public class ChordsSettingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	private GridView chordsGrid;
	private ChordsDataManager chordsManager;
	public int chordsType;
	private ChordAdapter chordsAdapter;
	private Spinner modeSpinner;
	private Spinner standardSpinner;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.activity_chords_setting);
        
        
        // Falls back to type 1 when the launching intent has no type extra.
        chordsType = getIntent().getIntExtra(ChordsActivity.chordsTypeKey, 1);
        
        // types 1 and 2 are the common chords, 3 and 4 the complex ones
        TextView chordNum = (TextView)findViewById(R.id.chord_num);
        // Any type outside 1–4 leaves chord_num showing whatever text the layout gives it.
        if(chordsType == 1 || chordsType == 2)
        	chordNum.setText(R.string.music_theory_total_commmon_num);
        else if(chordsType == 3 || chordsType == 4)
        	chordNum.setText(R.string.music_theory_total_complex_num);

        
        findViewById(R.id.back_btn).setOnClickListener(this);
        
        modeSpinner = (Spinner)findViewById(R.id.mode_spinner);
        ArrayAdapter<CharSequence> modeSpinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.chord_mode, android.R.layout.simple_spinner_item);
        modeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeSpinnerAdapter);
        modeSpinner.setOnItemSelectedListener(new ModeSelectedListener(this));
        // Restores the last chosen mode from its stored index.
        modeSpinner.setSelection(Prefs.getInt("chords_mode"));

        
        standardSpinner = (Spinner)findViewById(R.id.standard_spinner);
        initStandardSpinner();
        
        chordsGrid = (GridView)findViewById(R.id.chordsGrid);
        chordsAdapter = new ChordAdapter(this, true);
        chordsGrid.setAdapter(chordsAdapter);
        // Reads the same extra with the same default as chordsType, so the list matches the header
        // text chosen above.
        int type = getIntent().getIntExtra(ChordsActivity.chordsTypeKey, 1);
        chordsManager = new ChordsDataManager(this, type);
        chordsAdapter.setChords(chordsManager.getChords());
        chordsAdapter.notifyDataSetChanged();
        
        chordsGrid.setOnItemClickListener(this);
               
	}
	
	public void initStandardSpinner(){
        ArrayAdapter<CharSequence> standardAdapter = ArrayAdapter.createFromResource(this, 
        		R.array.chord_standard, android.R.layout.simple_spinner_item);
        standardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        standardSpinner.setAdapter(standardAdapter);
        standardSpinner.setOnItemSelectedListener(new StandardSelectedListener(this));
        // The stored flag maps to an index: true selects entry 0, and false or an unset value
        // selects entry 1.
        if (Prefs.getBoolean("chords_is_add_standard", false)){
			standardSpinner.setSelection(0);
		}else{
			standardSpinner.setSelection(1);
		}
	}

	public void onClick(View v) {
		if(v.getId() == R.id.back_btn){
			finish();
		}
	}

	

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as an index into the manager's list, which is the list
		// handed to the adapter in onCreate.
		String key = ((ChordItem)chordsManager.getChords().get(position)).key;
		// isChecked is the state after this tap, the inverse of the current flag.
		boolean isChecked = !(((ChordItem)chordsManager.getChords().get(position)).selected);
		// at least two chords must stay selected
		if(chordsManager.getSelectedChords().size() == 2 && !isChecked){
			MessageUtil.showMessage(R.string.min_2_tones_warning);
			return;
		}
		// The flag must be written before reload so the manager rereads the new selection before
		// the grid redraws.
		Prefs.put(key, Boolean.valueOf(isChecked));
		chordsManager.reload();
		chordsAdapter.notifyDataSetChanged();
	}
}
