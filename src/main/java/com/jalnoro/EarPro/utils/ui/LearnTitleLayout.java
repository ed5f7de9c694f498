/*
 * Title bar for tutorial sections. It inflates learn_title_layout into itself and fills its text
 * and image from the LearnTitleBar styled attributes. Callers flip the arrow icon between its
 * expanded and collapsed states with open and close.
 */
package com.jalnoro.EarPro.utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoro.EarPro.R;

/**
 * 教程界面标题布局文件
 *
 */
public class LearnTitleLayout extends RelativeLayout {

    private TextView mTxtName;
    private ImageView mImageView;
    private RelativeLayout mTopView;
    private ImageView mArrowView;

    public LearnTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取界面布局
        mTopView = (RelativeLayout) LayoutInflater.from(context).inflate( R.layout.learn_title_layout, this);

        mTxtName =(TextView) mTopView.findViewById(R.id.txt_name);
        mImageView = (ImageView) mTopView.findViewById(R.id.img);
        mArrowView = (ImageView) mTopView.findViewById(R.id.arrow);// 箭头用来展开和缩回页面

        // The attributes are read at positions 0 and 1 of the LearnTitleBar array, not through
        // named index constants.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.LearnTitleBar);

        int leftStringId = a.getResourceId(0, 0);
        // A resource id of 0 means the attribute was not set, so the layout's own text stays.
        if (leftStringId > 0)
            mTxtName.setText(leftStringId);

        int rightImageId = a.getResourceId(1, 0);
        // Likewise, an unset image attribute keeps the layout's own image.
        if (rightImageId > 0)
            mImageView.setImageResource(rightImageId);
    }

    /**
     * Only the icon changes; showing or hiding the section's content is left to the caller.
     */
    public void open(){
        mArrowView.setImageResource(R.drawable.group_open);// 设置ImageView为展开图标
    }

    public void close(){
        mArrowView.setImageResource(R.drawable.group_close);// 设置ImageView为缩回图标
    }
}
