/*
 * Presents a non-cancelable choice of three buttons and turns the tapped button into one of the
 * HELP_ constants. That value goes to the caller's MyOnClickListener, after which the dialog
 * closes.
 */
package com.jalnoro.EarPro.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jalnoro.EarPro.R;

public class HelpDialog extends Dialog implements android.view.View.OnClickListener {

	public static final int HELP_DONATION = 0;
	public static final int HELP_AD = 1;
	public static final int HELP_NOTHING = 2;

	protected MyOnClickListener mClickListener;
	protected Context mContext;
	protected Button mBtnAd;
	protected Button mBtnNothing;
	protected Button mBtnDonation;

	public HelpDialog(Context context, MyOnClickListener clickListener) {
		super(context, R.style.update_dialog);
		setContentView(R.layout.alert_help);
		mContext = context;
		mClickListener = clickListener;
		mBtnAd = (Button) findViewById(R.id.btn_ad);
		mBtnNothing = (Button) findViewById(R.id.btn_nothing);
		mBtnDonation = (Button) findViewById(R.id.btn_donation);
		mBtnAd.setOnClickListener(this);
		mBtnNothing.setOnClickListener(this);
		mBtnDonation.setOnClickListener(this);
		setCancelable(false);
	}

	@Override
	public void onClick(View view) {
		// Defaults to HELP_NOTHING, so a click from any other view is reported as that choice.
		int helpType = HELP_NOTHING;
		switch (view.getId()) {
		case R.id.btn_donation:
			helpType = HELP_DONATION;
			dismiss();
			break;
		case R.id.btn_ad:
			helpType = HELP_AD;
			break;
		case R.id.btn_nothing:
			helpType = HELP_NOTHING;
			break;

		default:
		}
		// The listener may be null, in which case the choice is dropped but the dialog still
		// closes; when present, it is called before the final dismiss.
		if (mClickListener != null) {
			mClickListener.onClick(helpType);
		}
		dismiss();
	}

	/**
	 * 点击事件接口
	 */
	public interface MyOnClickListener {
		/**
		 * Receives HELP_DONATION, HELP_AD or HELP_NOTHING.
		 */
		public void onClick(int helpType);

	}

}
