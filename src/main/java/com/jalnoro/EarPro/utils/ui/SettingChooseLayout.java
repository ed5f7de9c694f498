/*
 * A settings row that shows one entry of a string-array resource and lets the user change it
 * through a ChooseDialog. init reads the selected index from SettingUtil and refreshContent shows
 * it. The view passes itself to the dialog as the IChoose callback, so onChoose receives the pick.
 * onChoose saves the index, redraws, and forwards the pick to an optional outside listener.
 */
package com.jalnoro.EarPro.utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.SettingUtil;

public class SettingChooseLayout extends RelativeLayout implements ChooseDialog.IChoose {
    @BindView(R.id.txt_name)
    public TextView mTxtName;

    @BindView(R.id.txt_content)
    public TextView mTxtContent;
    @BindView(R.id.line_end)
    public TextView mTxtLineEnd;
    @BindView(R.id.line_end_thin)
    public TextView mTxtLineEndThin;

    private RelativeLayout mTopView;

    private Context mContext;
    private String mConfigStr;
    private int mDefaultValue;
    private int mSelectIndex;
    private int mTitleId;
    private String[] mItems;
    private ChooseDialog.IChoose mIChoose;
    private int mArrayId;

    public SettingChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTopView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.setting_choose_layout, this);
        mContext = context;
        ButterKnife.bind(this, mTopView);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.SettingTxt);
        // Attribute 0 of SettingTxt is the title resource; setTitle ignores 0, so the layout's own
        // text stays.
        int title = a.getResourceId(0, 0);
        setTitle(title);
    }

    public void setTitle(int title) {
        mTitleId = title;
        if (mTitleId > 0) {
            mTxtName.setText(mTitleId);
        }
    }

    /**
     * The shorter forms pass no listener, and the two-argument form also defaults the stored index
     * to 0.
     */
    public void init(int arratId, String configStr, int defaultValue) {
        init(arratId, configStr, defaultValue, null);
    }

    public void init(int arratId, String configStr) {
        init(arratId, configStr, 0, null);
    }

    public void init(int arratId, String configStr, int defaultValue, ChooseDialog.IChoose iChoose) {
        mIChoose = iChoose;
        mArrayId = arratId;
        mItems = mContext.getResources().getStringArray(mArrayId);
        mConfigStr = configStr;
        mDefaultValue = defaultValue;
        // This index goes straight into mItems in refreshContent, so it must be within the array.
        mSelectIndex = SettingUtil.getInt(mConfigStr, mDefaultValue);
        refreshContent();
    }

    public void refreshContent() {

        mTxtContent.setText(mItems[mSelectIndex]);
    }

    @OnClick({R.id.txt_content})
    public void modeChoose() {
        (new ChooseDialog(mContext, this, mTitleId, mItems, mSelectIndex)).show();
    }

    @Override
    public void onChoose(int id) {
        // A result of -1 is ignored: nothing is saved, shown or forwarded.
        if (id != -1) {
            SettingUtil.setInt(mConfigStr, id);
            mSelectIndex = id;
            refreshContent();
            // Called after the new value is saved and shown, so the listener can read the updated
            // setting.
            if (mIChoose != null) {
                mIChoose.onChoose(id);
            }
        }
    }

    /**
     * Swaps the end separator for its thin variant.
     */
    public void hideEnd() {
        mTxtLineEnd.setVisibility(View.GONE);
        mTxtLineEndThin.setVisibility(View.VISIBLE);
    }
}
