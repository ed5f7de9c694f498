/*
 * Extends MultiItemTypeAdapter with editing of the inherited mDatas list. The constructor passes
 * null up and then installs an empty ArrayList. The other methods read, replace, append or remove
 * items, and each recreates the list if it is null. None of them notify the adapter of changes, so
 * callers must trigger a refresh themselves.
 */
package sapling.motionmodule.widgets.recycleview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RVMultiTypeBaseAdapter<T> extends MultiItemTypeAdapter<T> {

    protected Context context;

    public RVMultiTypeBaseAdapter(Context context) {
        super(context, null);
        mDatas = new ArrayList<>();
        this.context = context;
    }


    /**
     * 根据标记集合位置取得对应的数据
     */
    public T getItem(int position) {
        // Out-of-range positions, negatives included, return null instead of throwing.
        if (mDatas == null || mDatas.isEmpty() || position < 0 || position >= mDatas.size()) {//首先mData不能为空且不为0 并且指定位置要在给定的mData范围内
            return null;
        }
        return mDatas.get(position);
    }


    /**
     * 设置Adapter数据，新增或替换
     */
    public void setData(List<T> dataList) {
        // The list is cleared in place and keeps the same object, and null or empty input leaves
        // the adapter empty.
        if (mDatas != null) {
            mDatas.clear();
        } else {
            mDatas = new ArrayList<>();
        }
        if (dataList != null && !dataList.isEmpty()) {
            mDatas.addAll(dataList);
        }
    }


    /**
     * 添加另外一组数据到当前Adapter
     */
    public void addData(List<T> dataList) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (dataList != null && !dataList.isEmpty()) {
            mDatas.addAll(dataList);
        }
    }


    /**
     * 添加某一个单独条目到当前Adapter
     */
    public void addData(T dataItem) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (dataItem != null) {
            mDatas.add(dataItem);
        }
    }

    /**
     * 移除某一个单独条目
     */
    public void removeData(T dataItem) {
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        // remove(Object) matches by equals, so when duplicates exist only the first one is
        // removed.
        if (mDatas.contains(dataItem)) {
            mDatas.remove(dataItem);
        }
    }



}
