/*
 * Full-screen dialog that lists string choices, marks the preselected one with a check icon and
 * reports the user's pick through IChoose. The constructors only store the title, the item texts
 * and the preselected index. Views are inflated, bound and filled in onCreate, which runs when the
 * dialog is first shown. Tapping an item passes its position to the callback and cancelling passes
 * -1; both paths then dismiss the dialog.
 */
package com.jalnoro.EarPro.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnoro.EarPro.R;

/**
 * 多项选择弹窗，附带复选框
 *
 */
public class ChooseDialog extends Dialog implements AdapterView.OnItemClickListener {

    private View localView;
    private Context mContext;
    private IChoose mIChoose;
    private int mTitleId;
    private String[] mItems;
    private int mSelectIndex;

    @BindView(R.id.choose_title) public TextView mChooseTitle;
    @BindView(R.id.choose_list) public ListView mListView;

    /**
     * 多项选择弹窗，附带复选框
     *
     * @param context      上下文对象
     * @param iChoose      回调接口
     * @param titleId      标题
     * @param itemIds      列表项目id
     * @param selectIndex  默认选中的项
     */
    public ChooseDialog(Context context, IChoose iChoose, int titleId, int[] itemIds, int selectIndex) {
        super(context, R.style.dialog_fullscreen);

        mContext = context;
        mIChoose = iChoose;
        mTitleId = titleId;
        // Each id is resolved to its string here, so the adapter only ever deals with a plain
        // String array, the same as with the other constructor.
        mItems = new String[itemIds.length];
        for (int i = 0; i< itemIds.length;i++)
            mItems[i] = context.getString(itemIds[i]);
        mSelectIndex = selectIndex;
    }

    /**
     * 多项选择弹窗，附带复选框
     * @param context        上下文对象
     * @param iChoose        回调接口
     * @param titleId        标题
     * @param items          列表项目
     * @param selectIndex    默认选中的项
     */
    public ChooseDialog(Context context, IChoose iChoose, int titleId, String[] items, int selectIndex) {
        super(context, R.style.dialog_fullscreen);

        mContext = context;
        mIChoose = iChoose;
        mTitleId = titleId;
        // The caller's array is stored as given, not copied.
        mItems = items;
        mSelectIndex = selectIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        localView = LayoutInflater.from(mContext).inflate( R.layout.choose_dialog_layout, null);
        // Binding also connects the cancel button to cancel() through its OnClick annotation; the
        // fields are only usable after this call.
        ButterKnife.bind(this,localView);

        // 弹出动画,从底部慢慢显示
        localView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_bottom_to_top));

        setContentView(localView);

        // 标题
        if (mTitleId > 0)
            mChooseTitle.setText(mTitleId);

        // 列表项目
        mListView.setAdapter(new ChooseDialogAdapter(mContext,  mItems, mSelectIndex));
        mListView.setOnItemClickListener(this);
        // Index 0 is skipped because the list already starts at the top; a negative index such as
        // -1 also skips the scroll.
        if (mSelectIndex > 0) {
            mListView.setSelection(mSelectIndex);
        }
    }

    // 点击“取消”
    @Override
    @OnClick(R.id.btn_cancel)
    public void cancel() {
        // Because cancel() is overridden, the back key and a touch outside, which Dialog routes
        // through cancel(), also report -1.
        if (mIChoose != null)
            mIChoose.onChoose(-1);

        dismiss();
    }

    // 点击项目
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // The reported index is the list position, e.g. tapping the third row passes 2.
        if (mIChoose != null)
            mIChoose.onChoose(index);

        dismiss();
    }

    /**
     * Receives the chosen position, or -1 when the dialog was cancelled.
     */
    public interface IChoose{
        void onChoose(int index);
    }

}
