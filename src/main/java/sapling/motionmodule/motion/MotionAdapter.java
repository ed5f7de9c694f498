/*
 * Multi-type RecyclerView adapter for the motion feed that registers a PracticeFinishDelegate,
 * built with the activity, this adapter and the fragment, to bind feed items.
 */
package sapling.motionmodule.motion;

import com.telrevel.sapling.foundation.base.SaplingBaseActivity;

import sapling.motionmodule.model.FeedModel;
import sapling.motionmodule.widgets.recycleview.adapter.RVMultiTypeBaseAdapter;

public class MotionAdapter extends RVMultiTypeBaseAdapter<FeedModel.FeedListEntity> {
    public MotionAdapter(SaplingBaseActivity context, MotionProxyFragment motionProxyFragment) {
        super(context);
        addItemViewDelegate(new PracticeFinishDelegate(context, this, motionProxyFragment));
    }
}
