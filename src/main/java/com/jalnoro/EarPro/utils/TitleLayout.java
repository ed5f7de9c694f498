/*
 * Title bar view that inflates the title layout into itself and applies TitleBar attributes. These
 * set the title text, whether the right image is shown, and that image's background.
 */
package com.jalnoro.EarPro.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoro.EarPro.R;

public class TitleLayout extends RelativeLayout {
	private TextView titleView, rightImgView;
	private RelativeLayout root;

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		root = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.title, this);
		titleView = (TextView) root.findViewById(R.id.title_view);
		rightImgView = (TextView) root.findViewById(R.id.right_img);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.TitleBar);
		// Attributes are read by their index in R.styleable.TitleBar. A resource id of 0 means
		// unset, so the guards skip it.
		int title_resid = array.getResourceId(0, 0);
		if (title_resid > 0) {
			titleView.setText(title_resid);
		}

		boolean isShowRightImg = array.getBoolean(1, false);
		if (isShowRightImg) {
			rightImgView.setVisibility(VISIBLE);
		}

		int img_resid = array.getResourceId(2, 0);
		if (img_resid > 0) {
			rightImgView.setBackgroundResource(img_resid);
		}
	}

	public void setRightImg(int img_resid) {
		// Always shows the view, and a non-positive id leaves the existing background in place.
		rightImgView.setVisibility(VISIBLE);
		if (img_resid > 0) {
			rightImgView.setBackgroundResource(img_resid);
		}
	}
}
