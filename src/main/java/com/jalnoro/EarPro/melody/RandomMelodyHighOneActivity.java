/*
 * Runs the no-hint quiz with a single note: setIsHighOne makes onResume set the note count to 1
 * whatever count is stored, and the flag is also passed to the settings screen as is_high_one.
 */
package com.jalnoro.EarPro.melody;

import android.os.Bundle;
import android.widget.TextView;

import com.jalnoro.EarPro.R;

public class RandomMelodyHighOneActivity extends RandomMelodyHighActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.quiz_random_melody_high_one);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.quiz_random_melody_high_one);
    }
    
    @Override
    public void setIsHighOne() {
        mIsHighOne = true;
    }
}
