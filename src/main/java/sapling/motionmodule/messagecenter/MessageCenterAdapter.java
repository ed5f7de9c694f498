/*
 * Adapter whose rows are drawn by three delegates, each chosen per item by its own isForViewType.
 * The check-list delegate also receives this adapter.
 */
package sapling.motionmodule.messagecenter;

import sapling.motionmodule.model.FeedModel;
import sapling.motionmodule.widgets.recycleview.adapter.RVMultiTypeBaseAdapter;

public class MessageCenterAdapter extends RVMultiTypeBaseAdapter<FeedModel.FeedListEntity> {
    public MessageCenterAdapter(MessageCenterActivity context) {
        super(context);
        addItemViewDelegate(new MessageCenterTextDelegate(context));
        addItemViewDelegate(new MessageCenterHomeWorkDelegate(context));
        addItemViewDelegate(new MessageCenterHaveClassDelegate(context, this));
    }
}
