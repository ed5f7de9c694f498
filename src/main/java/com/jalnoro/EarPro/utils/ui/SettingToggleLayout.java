/*
 * A settings row whose icon shows a stored on/off flag. init reads the flag from SettingUtil under
 * the given key. Each click on the title view flips the flag, redraws the icon and saves the new
 * value under the same key.
 */
package com.jalnoro.EarPro.utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.SettingUtil;

public class SettingToggleLayout extends RelativeLayout {
    @BindView(R.id.txt_name)
    public TextView mTxtName;

    @BindView(R.id.toggle_icon)
    public ImageView mToggleIcon;

    private RelativeLayout mTopView;

    private String mConfigStr;
    private boolean mIsChoose;

    public SettingToggleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTopView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.setting_toggle_layout, this);
        ButterKnife.bind(this, mTopView);
        mTxtName = (TextView) mTopView.findViewById(R.id.txt_name);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.SettingTxt);
        // Attribute 0 of SettingTxt is the label resource; 0 means none was set.
        int name = a.getResourceId(0, 0);
        if (name > 0) {
            mTxtName.setText(name);
        }
    }

    /**
     * Must run before the first toggle, since toggle saves under mConfigStr.
     */
    public void init(String configStr, boolean defaultvalue) {
        mConfigStr = configStr;
        mIsChoose = SettingUtil.getBoolean(mConfigStr, defaultvalue);
        refreshContent();
    }

    public void refreshContent() {
        mToggleIcon.setImageResource(mIsChoose ? R.drawable.setting_toggle_open : R.drawable.setting_toggle_close);
    }

    @OnClick({R.id.title})
    public void toggle() {
        // Flips the in-memory copy; the setting is not re-read before flipping.
        mIsChoose = !mIsChoose;
        refreshContent();
        SettingUtil.setBoolean(mConfigStr, mIsChoose);
    }
}
