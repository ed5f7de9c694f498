/*
 * Two callbacks, each given a View: one for loading more, one for no more data.
 */
package sapling.motionmodule.widgets.recycleview;

import android.view.View;

public interface LoadMoreAndNoMoreDataCallback {
    void onShowLoadMore(View view);

    void onShowNoMoreData(View view);
}
