/*
 * Grid view that measures its full content height instead of scrolling within a limited height.
 */
package com.jalnoro.EarPro.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class IndexGridView extends GridView {
	public IndexGridView(Context context) {
		super(context);
	}

	public IndexGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 展开全部行，不在内部滚动
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The size is shifted right by one because a MeasureSpec keeps its mode in the top bits.
		// AT_MOST with this large bound lets every row be measured.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 1, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
