/*
 * Binds a TextView to a stored choice. initTextView shows the item at the saved index, and a click
 * opens a ChooseDialog preselected on the current saved value. The pick is written back to
 * SettingUtil, shown in the text view and forwarded to an optional IChoose. The overloads differ
 * only in taking a string-array resource or a String array and in the callback; all end in the
 * seven-argument String[] version.
 */
package com.jalnoro.EarPro.utils.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalnoro.EarPro.utils.SettingUtil;
import com.jalnoro.EarPro.utils.StringUtil;

/**
 * 多选弹窗帮助类,方便调用
 *
 */
public class ChooseDialogHelper {


    public static void initTextView(Context context, TextView textView, int titleId, int arrayId, final String configStr, final int defaultValue, ChooseDialog.IChoose iChoose) {

        String[] items = context.getResources().getStringArray(arrayId);
        initTextView(context,textView,titleId, items, configStr,defaultValue, iChoose);
    }

    public static void initTextView(final Context context, final TextView textView, final int titleId, final String[] items, final String configStr, final int defaultValue, final ChooseDialog.IChoose iChoose) {

        // The saved index, or defaultValue when none is stored, is used directly as an array
        // index, e.g. a saved 2 with three items shows items[2]; a value outside the array throws.
        int selectIndex = SettingUtil.getInt(configStr, defaultValue);
        textView.setText(items[selectIndex]);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is reread at click time so the dialog opens on the latest saved
                // choice; with an empty configStr it always opens on defaultValue.
                int temp = defaultValue;
                if(!StringUtil.isEmpty(configStr))
                    temp = SettingUtil.getInt(configStr, defaultValue);
                ChooseDialog dialog = new ChooseDialog(context, new ChooseDialog.IChoose() {
                    @Override
                    public void onChoose(int index) {
                        // -1 is ChooseDialog's cancel signal, so cancelling leaves the setting and
                        // the text unchanged and skips the callback.
                        if(index != -1){
                            // With an empty key nothing is stored, so the text shows the pick but
                            // the next dialog still opens on defaultValue.
                            if(!StringUtil.isEmpty(configStr))
                                SettingUtil.setInt(configStr, index);
                            textView.setText(items[index]);
                            if(iChoose != null)
                                iChoose.onChoose(index);
                        }
                    }
                }, titleId, items, temp);
                dialog.show();
            }
        });
    }

    public static void initTextView(final Context context, final TextView textView, final int titleId, final String[] items, final String configStr, final int defaultValue) {

        // A null callback is allowed; the click handler checks for it before forwarding.
        initTextView(context, textView, titleId, items, configStr, defaultValue, null);
    }

    public static void initTextView(final Context context, final TextView textView, final int titleId, final int arrayId, final String configStr, final int defaultValue) {
        String[] items = context.getResources().getStringArray(arrayId);
        initTextView(context, textView, titleId, items ,configStr, defaultValue);
    }
}
