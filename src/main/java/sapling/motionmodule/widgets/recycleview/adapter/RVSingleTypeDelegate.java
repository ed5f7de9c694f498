/*
 * Base delegate for a list with a single item type; it matches every item.
 */
package sapling.motionmodule.widgets.recycleview.adapter;

public abstract class RVSingleTypeDelegate<T> implements ItemViewDelegate<T> {

    @Override
    public boolean isForViewType(T item, int position) {
        return true;
    }

}
