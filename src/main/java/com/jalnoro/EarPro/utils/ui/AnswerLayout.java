/*
 * Compound view that inflates answer_layout into itself and shows whether an answer was right.
 * setIsRight swaps the icon, text and color on both the large and the small image view. setContent
 * and setPs reveal and fill optional text lines, and setSmallMode changes which image is visible.
 * The child views are injected in the constructor, so the setters work only after construction.
 */
package com.jalnoro.EarPro.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnoro.EarPro.R;

/**
 * 回答是否正确布局文件
 *
 */
public class AnswerLayout extends LinearLayout {

    private LinearLayout mTopView;
    private Context mContext;

    @BindView(R.id.answer_img) public ImageView mAnswerImg;
    @BindView(R.id.answer_img_small) public ImageView mAnswerImgSmall;
    @BindView(R.id.txt_is_right) public TextView mTxtIsRight;
    @BindView(R.id.txt_content) public TextView mTxtContent;
    @BindView(R.id.txt_ps) public TextView mTxtPs;

    public AnswerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        // 获取界面布局
        mTopView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.answer_layout, this);
        // Inflating with this as root attaches the layout and returns this, so mTopView is this
        // view itself; the bind call then fills the annotated fields from its children.
        ButterKnife.bind(mTopView, this);
    }

    // 设置回答是否正确
    public void setIsRight(boolean isRight) {
        // Both images are set in either branch, so the icon is correct whichever one setSmallMode
        // leaves visible.
        if (isRight){
            mAnswerImg.setImageResource(R.drawable.right_img);
            mAnswerImgSmall.setImageResource(R.drawable.right_img);
            mTxtIsRight.setText(R.string.answer_right);
            mTxtIsRight.setTextColor(mContext.getResources().getColor(R.color.Blue_Deep));
        }else{
            mAnswerImg.setImageResource(R.drawable.wrong_img);
            mAnswerImgSmall.setImageResource(R.drawable.wrong_img);
            mTxtIsRight.setText(R.string.answer_wrong);
            mTxtIsRight.setTextColor(mContext.getResources().getColor(R.color.Black_Main));
        }

    }

    /**
     * 设置附加的内容
     * @param content 内容
     */
    public void setContent(String content) {
        // Visibility is forced on every call and nothing in this class hides the line again, so
        // passing an empty string still shows an empty line.
        mTxtContent.setVisibility(VISIBLE);
        mTxtContent.setText(content);
    }

    public void setPs(String ps) {
        mTxtPs.setVisibility(VISIBLE);
        mTxtPs.setText(ps);
    }

    public void setSmallMode()
    {
        // Only this method switches to the small image, and nothing here switches back.
        mAnswerImg.setVisibility(GONE);
        mAnswerImgSmall.setVisibility(VISIBLE);
    }
}
