/*
 * Runs the random melody quiz with no given first note, so every slot, slot 0 included, has to be
 * entered, and onResume adds no extra hint slot. It also replaces the action bar and txt_title
 * text with its own title.
 */
package com.jalnoro.EarPro.melody;

import android.os.Bundle;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.mine.ResultUtil;

public class RandomMelodyHighActivity extends RandomMelodyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.quiz_random_melody_high);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.quiz_random_melody_high);
    }
    
    @Override
    public void setCountType() {
        // This count type keeps this mode's statistics apart from the base quiz's RANDOM_MELODY.
        mCountType = ResultUtil.RANDOM_MELODY_HIGH;
    }

    @Override
    public void setIsHint() {
        mIsHint = false;
    }
}
