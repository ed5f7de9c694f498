/*
 * Shows a low and a high choice from one string list, each picked through a ChooseDialog and saved
 * as a list index under its own settings key. init loads both indices from SettingUtil and draws
 * them. Each click handler opens a dialog preselected on its current index. A pick is kept only if
 * the high index stays at least mDistance above the low one and within the outer bound for its
 * side. Kept picks are written back to SettingUtil.
 */
package com.jalnoro.EarPro.utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.ToastMaker;

public class RangeChooseLayout extends RelativeLayout {
    @BindView(R.id.txt_name)
    public TextView mTxtName;

    @BindView(R.id.txt_high)
    public TextView mTxtHigh;
    @BindView(R.id.txt_low)
    public TextView mTxtLow;

    private RelativeLayout mTopView;

    private Context mContext;
    private String mHighConfigStr;
    private int mHighDefaultValue;
    /**
     * Indices into mItems, not values; mDistance is the smallest allowed gap between the high and
     * low index.
     */
    private int mHighSelectIndex;

    private String mLowConfigStr;
    private int mLowDefaultValue;
    private int mLowSelectIndex;

    private int mTitleId;
    private String[] mItems;
    private int mDistance;
    private int mErrorStrId;
    /**
     * Outer bounds: the lowest index the low side may take and the highest index the high side may
     * take.
     */
    private int mLowValue;
    private int mHighValue;

    public RangeChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTopView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.range_choose_layout, this);
        mContext = context;
        // ButterKnife.bind fills the @BindView fields and hooks txt_high and txt_low to the click
        // methods, so it must come before mTxtName is used below.
        ButterKnife.bind(this, mTopView);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.SettingTxt);
        // Attribute 0 of SettingTxt is the title resource, also used as both dialogs' title; 0
        // means absent.
        mTitleId = a.getResourceId(0, 0);
        if(mTitleId > 0) {
            mTxtName.setText(mTitleId);
        }

    }

    /**
     * Must run before refreshContent or either click; the stored indices must lie within items.
     */
    public void init(String[] items, String highConfigStr, int highDefaultValue,  String lowConfigStr, int lowDefaultValue,  int disrance, int errorStrId, int lowValue, int highValue) {
        mItems = items;
        mHighConfigStr = highConfigStr;
        mHighDefaultValue = highDefaultValue;
        mErrorStrId = errorStrId;
        mLowConfigStr = lowConfigStr;
        mLowDefaultValue = lowDefaultValue;
        mDistance = disrance;
        mLowValue = lowValue;
        mHighValue = highValue;
        mHighSelectIndex = SettingUtil.getInt(mHighConfigStr, mHighDefaultValue);
        mLowSelectIndex = SettingUtil.getInt(mLowConfigStr, mLowDefaultValue);
        refreshContent();
    }

    public void refreshContent() {

        mTxtHigh.setText(mContext.getString(R.string.interval_range_chooose_high) + mItems[mHighSelectIndex]);
        mTxtLow.setText(mContext.getString(R.string.interval_range_chooose_low) + mItems[mLowSelectIndex]);
    }

    @OnClick({R.id.txt_high})
    public void highClick() {
        (new ChooseDialog(mContext, new ChooseDialog.IChoose() {
            @Override
            public void onChoose(int id) {
                if (id != -1) {
                    // Example: with the low index at 2 and mDistance 3, a pick of 5 or more is
                    // kept and 4 is rejected; a pick above mHighValue gets its own message first.
                    if(id > mHighValue) {
                        ToastMaker.showToastLong(R.string.interval_range_high_error);
                    } else if(id < mLowSelectIndex + mDistance) {
                        // Without an error string id, a pick that is too close is dropped
                        // silently.
                        if(mErrorStrId > 0) {
                            ToastMaker.showToastLong(mErrorStrId);
                        }
                    } else {
                        mHighSelectIndex = id;
                        SettingUtil.setInt(mHighConfigStr, id);
                        refreshContent();
                    }
                }
            }
        }, mTitleId, mItems, mHighSelectIndex)).show();
    }

    @OnClick({R.id.txt_low})
    public void lowClick() {
        (new ChooseDialog(mContext, new ChooseDialog.IChoose() {
            @Override
            public void onChoose(int id) {
                if (id != -1) {
                    // Mirrors the high check: with the high index at 8 and mDistance 3, the low
                    // index may be at most 5 and no lower than mLowValue.
                    if(id < mLowValue) {
                        ToastMaker.showToastLong(R.string.interval_range_low_error);
                    } else if(id > mHighSelectIndex - mDistance) {
                        if(mErrorStrId > 0) {
                            ToastMaker.showToastLong(mErrorStrId);
                        }
                    } else {
                        mLowSelectIndex = id;
                        SettingUtil.setInt(mLowConfigStr, id);
                    }
                    // Runs after kept and rejected picks alike; on rejection it redraws the
                    // unchanged values.
                    refreshContent();
                }
            }
        }, mTitleId, mItems, mLowSelectIndex)).show();
    }
}
