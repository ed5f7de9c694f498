/*
 * Shows a non-cancelable dialog with two tabs, WeChat and Alipay, each revealing its own payment
 * image layout. The chosen tab is kept in mPayType, which setPayMode updates together with tab
 * selection and layout visibility. The save button writes the current tab's image under the app
 * root directory and reports where it went; the done button closes the dialog.
 */
package com.jalnoro.EarPro.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.BitmapUtil;
import com.jalnoro.EarPro.utils.PathUtil;
import com.jalnoro.EarPro.utils.ToastMaker;

public class DonationDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Tab identifiers stored in mPayType; setPayMode and saveImg do nothing for any other value.
	 */
	private static final int PAY_WECHAT = 1;
	private static final int PAY_ALIPAY = 2;
	
	protected Context mContext;
	private TextView mMenuWeChat, mMenuAlipay;
	private View mWeChatLayout, mAlipayLayout;
	/**
	 * Starts as WeChat, matching the constructor's final setPayMode call, so saveImg has a valid
	 * tab even before any tab is clicked.
	 */
	private int mPayType = PAY_WECHAT;

	public DonationDialog(Context context) {
		super(context, R.style.update_dialog);
		setContentView(R.layout.donation_dialog);
		mContext = context;
		setCancelable(false);
		findViewById(R.id.btn_done).setOnClickListener(this);
		findViewById(R.id.menu_wechat).setOnClickListener(this);
		findViewById(R.id.menu_alipay).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		
		mMenuWeChat = (TextView) findViewById(R.id.menu_wechat);
		mMenuAlipay = (TextView) findViewById(R.id.menu_alipay);
		mWeChatLayout = findViewById(R.id.layout_wechat);
		mAlipayLayout = findViewById(R.id.layout_alipay);
		
		// Must run after the four view lookups above, because setPayMode uses those cached views;
		// it opens the dialog with WeChat selected and shown.
		setPayMode(PAY_WECHAT);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_save:
			saveImg();
			break;
		case R.id.menu_wechat:
			setPayMode(PAY_WECHAT);
			break;
		case R.id.menu_alipay:
			setPayMode(PAY_ALIPAY);
			break;
		case R.id.btn_done:
			dismiss();
			break;
		default:
		}
	}

	/**
	 * Keeps one tab selected and one layout visible; for example, PAY_ALIPAY selects mMenuAlipay
	 * and hides mWeChatLayout with GONE so it takes no space.
	 */
	private void setPayMode(int payType) {
		mPayType = payType;
		switch (mPayType) {
		case PAY_WECHAT:
			mMenuWeChat.setSelected(true);
			mMenuAlipay.setSelected(false);
			mWeChatLayout.setVisibility(View.VISIBLE);
			mAlipayLayout.setVisibility(View.GONE);
			break;
		case PAY_ALIPAY:
			mMenuWeChat.setSelected(false);
			mMenuAlipay.setSelected(true);
			mWeChatLayout.setVisibility(View.GONE);
			mAlipayLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Decodes the bundled drawable for the current tab and saves it under PathUtil.MY_ROOT with a
	 * fixed file name, so saving twice reuses the same name; the long toast shows the name
	 * PathUtil.getPathName derives from the returned path.
	 */
	private void saveImg() {
		switch (mPayType) {
		case PAY_WECHAT:
			Bitmap bitmapWecaht = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.wechat);
			String pathWechat = BitmapUtil.saveImage(mContext, PathUtil.MY_ROOT, "wechat.jpg", bitmapWecaht);
			ToastMaker.showToastLong("二维码已经保存到" + PathUtil.getPathName(pathWechat));
			break;
			
		case PAY_ALIPAY:
			Bitmap bitmapAlipay = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.alipay);
			String pathAlipay = BitmapUtil.saveImage(mContext, PathUtil.MY_ROOT, "alipay.jpg", bitmapAlipay);
			ToastMaker.showToastLong("二维码已经保存到" + PathUtil.getPathName(pathAlipay));
			break;
		}
		
	}
	
}
