/*
 * Builds a single TextView cell for a list or grid of choices that fills the row width at a fixed
 * item height. In edit mode the text is left-aligned with a choose or unchoose icon on its left.
 * Otherwise it is centered on a pressable button background with no icon.
 */
package com.jalnoro.EarPro.utils.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jalnoro.EarPro.R;
import com.telrevel.sapling.foundation.style.Color;

/**
 * 选择项,可复选的
 *
 */
public class GridChooseItem {

    /**
     * 可选择项
     */
    public static View getGridChooseItem(Context context ,boolean isEdit ,String name, boolean isChoosed) {

        Drawable choose = context.getResources().getDrawable(R.drawable.choose);
        Drawable unchoose = context.getResources().getDrawable(R.drawable.unchoose);

        // 创建文字控件
        TextView textView = new TextView(context);
        textView.setText(name);
        textView.setBackgroundColor(Color.Gray_Shallow);
        textView.setTextColor(context.getResources().getColor(R.color.Brown_Coffee));
        // The gap between icon and text is given in pixels.
        textView.setCompoundDrawablePadding(5);

        // getDimension returns pixels as a float and the cast truncates, e.g. 44.6 becomes 44.
        int itemHeight = (int) context.getResources().getDimension(R.dimen.quize_adapter_item_height);
        int commonPadding = (int) context.getResources().getDimension(R.dimen.quize_adapter_item_padding);

        // 设置布局
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        // AbsListView params suit a child returned from a list or grid adapter.
        textView.setLayoutParams(layoutParams);
        textView.setPadding(commonPadding, 0, commonPadding, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        // isChoosed only matters in edit mode; outside it the choice state is not shown.
        if(isEdit) {
            if (isChoosed) {
                textView.setCompoundDrawablesWithIntrinsicBounds(choose, null, null, null);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(unchoose, null, null, null);
            }
        }else{
            // Both the centered gravity and the background resource override the values set above.
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.exercise_button_pressable);
        }

        // setTextSize with a plain number is in scaled pixels, so 13 follows the user's font
        // scale.
        textView.setTextSize(13);

        return textView;
    }
}
