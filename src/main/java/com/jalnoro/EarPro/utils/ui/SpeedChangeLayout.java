/*
 * A stepper for a whole-number speed. Four buttons change it by 1 or 10 in either direction.
 * changeSpeed clamps the result to the range set by setRange, saves it under the optional settings
 * key and reports it to the optional OnSpeedChange listener. setSettingConfig loads the starting
 * value from that key and reports it the same way.
 */
package com.jalnoro.EarPro.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.StringUtil;

public class SpeedChangeLayout extends RelativeLayout implements View.OnClickListener {

  private RelativeLayout mTopView;
  private Context mContext;
  private TextView mTxtSpeed;
  private TextView mTxtTitle;
  private OnSpeedChange mIOnSpeedChange;

  private static final int DEFAULT_MIN = 10;
  private static final int DEFAULT_MAX = 100;
  private static final int DEFAULT_SPEED = 80;

  private int mMin = DEFAULT_MIN;
  private int mMax = DEFAULT_MAX;
  private int mCurSpeed = DEFAULT_SPEED;
  private String mSettingConfig = null;

  public SpeedChangeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;

    mTopView =
        (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.speed_change_layout,
            this);
    mTxtSpeed = (TextView) findViewById(R.id.txt_speed);
    mTxtTitle = (TextView) findViewById(R.id.speed_change_title);

    mTopView.findViewById(R.id.btn_speed_up).setOnClickListener(this);
    mTopView.findViewById(R.id.btn_speed_down).setOnClickListener(this);
    mTopView.findViewById(R.id.btn_speed_up_10).setOnClickListener(this);
    mTopView.findViewById(R.id.btn_speed_down_10).setOnClickListener(this);

    // Fills the range title with the default bounds; callers can replace them later.
    setRange(DEFAULT_MIN, DEFAULT_MAX);
  }

  public void setSettingConfig(String settingConfig) {
    setSettingConfig(settingConfig, DEFAULT_SPEED);
  }

  /**
   * An empty key returns at once, leaving the current speed and any earlier key; a loaded value is
   * shown as stored, without clamping.
   */
  public void setSettingConfig(String settingConfig, int defultSpeed) {
    if (StringUtil.isEmpty(settingConfig)) {
      return;
    }
    mSettingConfig = settingConfig;
    mCurSpeed = SettingUtil.getInt(mSettingConfig, defultSpeed);

    mTxtSpeed.setText(String.valueOf(mCurSpeed));
    if (mIOnSpeedChange != null) {
      mIOnSpeedChange.speedChange(mCurSpeed);
    }
  }

  /**
   * Only the bounds and title change here; the current speed is brought inside them at the next
   * button press.
   */
  public void setRange(int min, int max) {
    mMin = min;
    mMax = max;

    final String rangeFormat = getResources().getString(R.string.tempo_speed_setting);
    mTxtTitle.setText(String.format(rangeFormat, mMin, mMax));
  }

  public void setIOnSpeedChange(OnSpeedChange iOnSpeedChange) {
    mIOnSpeedChange = iOnSpeedChange;
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
    case R.id.btn_speed_down_10:
      mCurSpeed = mCurSpeed - 10;
      changeSpeed();
      break;
    case R.id.btn_speed_down:
      mCurSpeed--;
      changeSpeed();
      break;
    case R.id.btn_speed_up:
      mCurSpeed++;
      changeSpeed();
      break;
    case R.id.btn_speed_up_10:
      mCurSpeed = mCurSpeed + 10;
      changeSpeed();
      break;
    }
  }

  private void changeSpeed() {

    // Example: with range 10 to 100, a speed of 95 plus 10 gives 105 and is set to 100; another
    // press at 100 still saves and reports 100.
    if (mCurSpeed > mMax) {
      mCurSpeed = mMax;
    }
    if (mCurSpeed < mMin) {
      mCurSpeed = mMin;
    }

    // With no key set, the speed lives only in this view.
    if (mSettingConfig != null) {
      SettingUtil.setInt(mSettingConfig, mCurSpeed);
    }
    mTxtSpeed.setText(String.valueOf(mCurSpeed));
    if (mIOnSpeedChange != null) {
      mIOnSpeedChange.speedChange(mCurSpeed);
    }
  }

  public interface OnSpeedChange {
    public void speedChange(int speed);
  }
}
