/*
 * Shows one list screen for the learn type passed in the intent. onCreate maps the type to a title
 * string and an array resource and wires the back and right buttons. Every onResume reads the base
 * note setting again and rebuilds the list from GamutData. So a change made in
 * GamutLearnSettingActivity, which the right button opens with the same learn type, appears as
 * soon as the user returns.
 */
package com.jalnoro.EarPro.learn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.ui.TitleLayout;

public class LearnGamutActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;
    /**
     * Array resource id for the list, or -1 when the learn type matches no branch. In that case
     * setAdapater sets no adapter.
     */
    private int mArrayId;
    private int mLearnType;
    /**
     * Base note used to build the list. The default 39 matches the fallback used when onResume
     * reads the setting.
     */
    private int mBaseNote = 39;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives -1, which matches no branch below, so no title is set and mArrayId
        // stays -1.
        mLearnType = getIntent().getIntExtra(LearnFragment.LEARN_TYPE, -1);

        // The content view must be set before the branches below, because some of them look up the
        // title view.
        setContentView(R.layout.activity_learn_gamut);

        int titleStr = -1;
        mArrayId = -1;

        if (mLearnType == LearnFragment.LEARN_TYPE_GAMUT) {
            titleStr = R.string.learn_gamut;
            mArrayId = R.array.gamuts;
        } else if (mLearnType == LearnFragment.LEARN_TYPE_INTERVAL) {
            titleStr = R.string.learn_interval;
            mArrayId = R.array.intervals;
        } else if (mLearnType == LearnFragment.LEARN_TYPE_CHORDS) {
            titleStr = R.string.learn_chords;
            mArrayId = R.array.chords;
        } else if (mLearnType == LearnFragment.LEARN_TYPE_CHORDS_CHANGE) {
            titleStr = R.string.learn_chords_change;
            mArrayId = R.array.chords_change;
        } else if (mLearnType == LearnFragment.LEARN_TYPE_CHORDS_CHANGE2) {
            titleStr = R.string.learn_chords_change2;
            mArrayId = R.array.chords_change2;
        } else if (mLearnType == LearnFragment.LEARN_TYPE_GAMUT_2) {
            titleStr = R.string.learn_gamut_2;
            mArrayId = R.array.gamuts_2;
        } else if (mLearnType == LearnFragment.LEARN_TYPE_GAMUT_3) {
            titleStr = R.string.learn_gamut_3;
            mArrayId = R.array.gamuts_3;
        } else if (mLearnType == LearnFragment.LEARN_TYPE_GAMUT_4) {
            titleStr = R.string.learn_gamut_4;
            mArrayId = R.array.gamuts_4;
        } else if (mLearnType == LearnFragment.LEARN_TYPE_GAMUT_5) {
            titleStr = R.string.learn_gamut_5;
            mArrayId = R.array.gamuts_5;
        } else if (mLearnType == LearnFragment.LEARN_TYPE_INTERVAL_EXAMPLE) {
            // The example types hide the title's right button, because their lists are not tied to
            // base-note settings.
            titleStr = R.string.interval_example;
            mArrayId = R.array.interval_example;
            ((TitleLayout) findViewById(R.id.title)).hideRightBtn();
        } else if (mLearnType == LearnFragment.LEARN_TYPE_INTERVAL_EXAMPLE_DOWN) {
            titleStr = R.string.interval_example_down;
            mArrayId = R.array.interval_example_down;
            ((TitleLayout) findViewById(R.id.title)).hideRightBtn();
        }else if (mLearnType == LearnFragment.LEARN_TYPE_CHORDS_EXAMPLE) {
            titleStr = R.string.chords_example;
            mArrayId = R.array.chords_example;
            ((TitleLayout) findViewById(R.id.title)).hideRightBtn();
        }

        // The same string resource is used for both the action bar title and the layout's own
        // title text.
        if (titleStr != -1){
            getSupportActionBar().setTitle(titleStr);
            ((TextView) findViewById(R.id.txt_title)).setText(titleStr);
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        // txt_right opens GamutLearnSettingActivity through onClick. The listener given to
        // enableRightButton below opens the same screen with the same extra.
        findViewById(R.id.txt_right).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.list);

        enableRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LearnGamutActivity.this, GamutLearnSettingActivity.class);
                intent.putExtra(LearnFragment.LEARN_TYPE, mLearnType);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once, so a base note saved in the settings screen takes
        // effect when the user comes back.
        mBaseNote = SettingUtil.getInt("learn_gamut_base",39);
        setAdapater();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.txt_right:
                Intent intent = new Intent(this, GamutLearnSettingActivity.class);
                intent.putExtra(LearnFragment.LEARN_TYPE, mLearnType);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a new adapter each time from GamutData.getDatas. The adapter uses the current array
     * id, base note and learn type, and the type is also passed to GamutListAdapter.
     */
    private void setAdapater() {
        if (mArrayId != -1) {
            mListView.setAdapter(new GamutListAdapter( this, GamutData.getDatas(this,mArrayId,mBaseNote,mLearnType), mLearnType));
        }
    }
}
