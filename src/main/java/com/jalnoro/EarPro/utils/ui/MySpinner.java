/*
 * Spinner that loads its entries from a string-array resource and keeps the selected index in
 * SettingUtil under a given key. init must be called after construction. It stores the key,
 * attaches the adapter, installs a listener that saves each selection, and finally restores the
 * saved index or the default.
 */
package com.jalnoro.EarPro.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.SettingUtil;

/**
 * 自定义下拉框控件
 *
 */
public class MySpinner extends Spinner {

    private Context mContext;// 上下文
    private String mConfigStr;// 配置项
    private int mDefaultValue;// 默认值
    private int mArrayInt = 0;// 数据

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
    }

    /**
     * 初始化
     * @param configStr 保存选中项的配置项
     * @param arrayInt 预先定义值
     */
    public void init(String configStr, int arrayInt) {
        // The two-argument form defaults to index 0, the first entry.
        init(configStr, arrayInt, 0);
    }

    /**
     * 初始化
     * @param configStr 保存选中项的配置项
     * @param arrayInt 预先定义值
     * @param defaultValue 默认值
     */
    public void init(String configStr, int arrayInt, int defaultValue){
        mConfigStr = configStr;
        mArrayInt = arrayInt;
        mDefaultValue = defaultValue;
        // Entries use my_spin_item for the closed spinner and the platform dropdown layout for the
        // open list.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext,
                mArrayInt, R.layout.my_spin_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        setAdapter(adapter);

        // The listener is installed before setSelection, so restoring the saved index can write
        // the same value back once the selection is delivered.
        setOnItemSelectedListener(new OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int index, long arg3) {
                // The key is read from the field when the event fires, so a later init with
                // another key sends further saves there.
                SettingUtil.setInt(mConfigStr, index);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // With nothing saved, mDefaultValue picks the shown entry, e.g. 0 shows the first item of
        // the array.
        setSelection(SettingUtil.getInt(mConfigStr, mDefaultValue));
    }
}
