/*
 * Paint preset with anti-aliasing, bitmap filtering, dithering and subpixel text turned on; the
 * copy constructor takes its settings from the source paint instead.
 */
package com.jalnoro.EarPro.utils;

import android.graphics.Paint;

/**
 * 重定义Paint，统一设置
 */
public class MyPaint extends Paint {

	public MyPaint() {
		super();
		setAntiAlias(true);
		setFilterBitmap(true);
		setDither(true);
		setSubpixelText(true);
	}

	public MyPaint(MyPaint paint) {
		super(paint);
	}
}
