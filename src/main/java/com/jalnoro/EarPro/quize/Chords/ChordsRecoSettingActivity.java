/*
 * Builds the settings screen for the chord-recognition quiz and stores every choice through
 * SettingUtil keys that ChordsRecoUtil later reads. onCreate binds the views, gives each setting
 * widget its key, fills the range picker with 36 note names and fills a grid with the chords from
 * ChordsRecoDataHelper. A tap on a grid cell flips that chord's boolean setting, makes the helper
 * re-read the flags and redraws the grid. The speed control is set up last.
 */
package com.jalnoro.EarPro.quize.Chords;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoro.EarPro.BaseActivity;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.ToastMaker;
import com.jalnoro.EarPro.utils.note.BasicNoteData;
import com.jalnoro.EarPro.utils.ui.RangeChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingChooseLayout;
import com.jalnoro.EarPro.utils.ui.SettingToggleLayout;
import com.jalnoro.EarPro.utils.ui.SpeedChangeLayout;
import com.selnevo.support.ui.utils.ResourceUtils;

public class ChordsRecoSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.mode_setting)
    public SettingChooseLayout mModeSetting;
    @BindView(R.id.updown_setting)
    public SettingChooseLayout mUpdownSetting;
    @BindView(R.id.range_setting)
    public RangeChooseLayout mRangeChooseLayout;
    @BindView(R.id.standard_setting)
    public SettingToggleLayout mStandardSetting;
    @BindView(R.id.loop_setting)
    public SettingToggleLayout mLoopSetting;

    private GridView mGridView;
    private ChordsRecoAdapter mChordsRecoAdapter;
    private ChordsRecoDataHelper mChordsRecoDataHelper;

    public int mChordsType;

    /**
     * Index of the first note in BasicNoteData.getAllNotes() offered by the range picker; the
     * stored range values are offsets from it, and 63 - 27 gives the 36 of mNoteLength.
     */
    public final static int CHORDS_LOW = 27;
    public final static int CHORDS_HIGH = 63;
    //默认范围
    public final static int CHORDS_LOW_DEFAULT = 0;
    /**
     * 0 and 35 are the first and last index of the 36-name picker array, so by default the whole
     * list is allowed.
     */
    public final static int CHORDS_HIGH_DEFAULT = 35;

    /**
     * Sizes the name array and sets the picker's top index (35); with CHORDS_LOW 27, getAllNotes()
     * needs at least 63 entries.
     */
    private int mNoteLength = 36;
    private String[] mAllNotes = new String[mNoteLength];

    private static final int SPEED_MIN = 10;
    private static final int SPEED_MAX = 240;
    //速度布局
    private SpeedChangeLayout mSpeedChangeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chords_reco_setting);
        ButterKnife.bind(this);
        // The recognition types get the recognition title, the "all" types the "all" title; any
        // other value keeps the layout's title.
        mChordsType = getIntent().getIntExtra(ChordsRecoActivity.CHORDS_TYPE, ChordsRecoData.CHORDS_TYPE_THREE);
        if (mChordsType == ChordsRecoData.CHORDS_TYPE_THREE || mChordsType == ChordsRecoData.CHORDS_TYPE_SEVEN) {
            ((TextView) findViewById(R.id.txt_title)).setText(R.string.chrods_rego_setting);
        } else if (mChordsType == ChordsRecoData.CHORDS_TYPE_THREE_ALL || mChordsType == ChordsRecoData.CHORDS_TYPE_SEVEN_ALL) {
            ((TextView) findViewById(R.id.txt_title)).setText(R.string.chrods_all_setting);
        }
        mModeSetting.init(R.array.chords_mode, "chords_mode");
        mUpdownSetting.init(R.array.chords_updown_mode, "chords_updown");
        mStandardSetting.init("chords_is_add_standard", false);
        mLoopSetting.init("chords_is_loop", false);

        // Copies the names of notes 27 to 62, so picker index i shows note i + 27.
        for (int i = 0; i < mNoteLength; i++) {
            mAllNotes[i] = BasicNoteData.getAllNotes()[i + CHORDS_LOW].getName();
        }
        // The two keys hold picker indexes, not note numbers; ChordsRecoUtil.reset adds CHORDS_LOW
        // back when it reads them.
        mRangeChooseLayout.init(mAllNotes, "chord_reco_high", CHORDS_HIGH_DEFAULT, "chord_reco_low", CHORDS_LOW_DEFAULT, 0, R.string.interval_range_chooose_error, 0, mNoteLength - 1);

        mGridView = (GridView) findViewById(R.id.gridview);
        mChordsRecoAdapter = new ChordsRecoAdapter(this, true);
        mGridView.setAdapter(mChordsRecoAdapter);
        // The adapter is given the helper's getAllChords() list, so a grid position is also an
        // index into that list, which onItemClick relies on.
        mChordsRecoDataHelper = new ChordsRecoDataHelper(this, mChordsType);
        mChordsRecoAdapter.setList(mChordsRecoDataHelper.getAllChords());
        mChordsRecoAdapter.notifyDataSetChanged();
        mGridView.setOnItemClickListener(this);

        initSpeedChange();
    }

    /**
     * Always gives the recognition title, whatever mChordsType chose for the on-screen header.
     */
    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.chrods_rego_setting);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the grid, whose rows are this same getAllChords() list.
        String key = mChordsRecoDataHelper.getAllChords().get(position).mSettingStr;
        boolean value = false;
        if (!mChordsRecoDataHelper.getAllChords().get(position).mIsChoose) {
            value = true;
        } else {
            value = false;
        }
        // When the helper reports exactly two OK chords and the tap would clear one, only a toast
        // is shown and nothing is saved.
        if (mChordsRecoDataHelper.getOKChords().size() == 2 && !value) {
            ToastMaker.showToastShort(R.string.chords_choose_hint);
        } else {
            // Save first, then refresh, so the helper re-reads the new flag before the grid
            // redraws.
            SettingUtil.setBoolean(key, value);
            mChordsRecoDataHelper.refresh();
            mChordsRecoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Speed is kept between 10 and 240 under "chords_speed", the key ChordsRecoUtil.reset passes
     * to SpeedUtil.getRightSpeed.
     */
    private void initSpeedChange(){
        mSpeedChangeLayout = (SpeedChangeLayout) findViewById(R.id.speed_layout);
        mSpeedChangeLayout.setRange(SPEED_MIN,SPEED_MAX);
        mSpeedChangeLayout.setSettingConfig("chords_speed");
    }
}
