/*
 * Settings screen for the chained-interval quiz. Each control writes straight to SettingUtil under
 * the keys that CIntervalRegoUtil and CIntervalRecoActivity read, so there is no save step. It
 * covers auto-next, adding a standard note to playback, the number of intervals, the first-note
 * range, which intervals may be used, and playback speed.
 */
package com.jalnoro.EarPro.quize.Interval;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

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

import java.util.ArrayList;

public class CIntervalRecoSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Bounds for the speed control. The chosen value is stored under "interval_reco_speed", which
     * CIntervalRegoUtil.reset reads for playback.
     */
    private static final int SPEED_MIN = 10;
    private static final int SPEED_MAX = 240;

    private SpeedChangeLayout mSpeedChangeLayout;

    @BindView(R.id.count_setting)
    public SettingChooseLayout mCountSetting;

    @BindView(R.id.range_first_setting)
    public RangeChooseLayout mFirstRangeChooseLayout;

    @BindView(R.id.autonext_setting)
    public SettingToggleLayout mAutoNextSetting;

    @BindView(R.id.standard_setting)
    public SettingToggleLayout mStandardSetting;


    private GridView mGridView;
    private IntervalRecoAdapter mIntervalRecoAdapter;

    private ArrayList<IntervalData> mList = null;
    /**
     * Filled in onCreate with the names of the first 88 entries of BasicNoteData.getAllNotes(), in
     * table order, as labels for the range chooser.
     */
    private String[] mAllNotes = new String[88];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinterval_rego_setting);

        ButterKnife.bind(this);

        mAutoNextSetting.init("auto_next_question_cinterval", false);

        mStandardSetting.init("interval_reco_is_add_standard", false);

        // The stored value, default 1, plus 2 is the number of intervals the quiz asks for in each
        // question.
        mCountSetting.init(R.array.cinterval_count, "cinterval_count", 1);

        for (int i = 0; i < 88; i++) {
            mAllNotes[i] = BasicNoteData.getAllNotes()[i].getName();
        }

        // The range chooser limits its values to 12..74 and stores under
        // "interval_reco_high"/"interval_reco_low": the range of the chain's first note, which
        // CIntervalRegoUtil.reset also lets the steps reach.
        mFirstRangeChooseLayout.init(mAllNotes, "interval_reco_high", CIntervalRegoUtil.HIGH_DEFAULT, "interval_reco_low", CIntervalRegoUtil.LOW_DEFAULT, 0, R.string.interval_range_chooose_error, 12, 74);

        mGridView = (GridView) findViewById(R.id.gridview);
        // Built from getAllIntervalData, so every interval is listed here, while the quiz screen
        // lists only the enabled ones.
        mIntervalRecoAdapter = new IntervalRecoAdapter(this, true);
        mGridView.setAdapter(mIntervalRecoAdapter);
        mList = IntervalData.getAllIntervalData(this);
        mIntervalRecoAdapter.setList(mList);
        mIntervalRecoAdapter.notifyDataSetChanged();
        mGridView.setOnItemClickListener(this);
        initSpeedChange();
    }

    @Override
    protected String title() {
        return ResourceUtils.resourceString(this, R.string.interval_rego_setting);
    }

    @OnClick(R.id.btn_back)
    public void back() {
        this.finish();
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        String setting = mList.get(position).mSetttingStr;
        boolean choose = !mList.get(position).mIsChoose;

        if (IntervalData.getOKIntervalData(this).size() == 2 && !choose) {
            ToastMaker.showToastShort(R.string.interval_choose_hint);
        } else {
            mList.get(position).mIsChoose = choose;
            SettingUtil.setBoolean(setting, choose);
            mIntervalRecoAdapter.notifyDataSetChanged();
        }
    }

    private void initSpeedChange() {
        mSpeedChangeLayout = (SpeedChangeLayout) this.findViewById(R.id.speed_layout);
        mSpeedChangeLayout.setRange(SPEED_MIN, SPEED_MAX);
        mSpeedChangeLayout.setSettingConfig("interval_reco_speed");
    }
}
