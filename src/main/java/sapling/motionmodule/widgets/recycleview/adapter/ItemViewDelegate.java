/*
 * Per-item-type strategy: a layout id, a test choosing which items it handles, and a binder
 * filling a ViewHolder.
 */
package sapling.motionmodule.widgets.recycleview.adapter;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, final T item, int position);
}
