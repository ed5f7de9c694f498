/*
 * Shows a centred dialog for deleting a comment in the motion feed. Tapping the send view
 * dismisses the dialog; only when the comment's user id equals MotionDataManager's current user id
 * is a delete request sent through FeedFunctionManager, otherwise a short toast refuses it. On a
 * successful response the comment is removed by id from the adapter item's comment list and the
 * fragment is told to refresh.
 */
package sapling.motionmodule.motion;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.selnevo.support.framework.http.NetworkUtils;

import sapling.motionmodule.R;
import sapling.motionmodule.model.FeedModel;
import sapling.motionmodule.motion.net.FeedFunctionManager;

public class DelCommentDialogManager {

    static DelCommentDialogManager instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static DelCommentDialogManager getInstance() {
        if (instance == null) {
            synchronized (DelCommentDialogManager.class) {
                if (instance == null) {
                    instance = new DelCommentDialogManager();
                }
            }
        }
        return instance;
    }

    public void showDelCommentDialog(final Activity activity, final FeedModel.FeedListEntity.CommentModel commentModel, final MotionAdapter mAdapter, final int position, final MotionProxyFragment mMotionProxyFragment) {
        // The inflater is taken from the activity that shows this dialog.
        final LayoutInflater layoutInflater = LayoutInflater.from(activity);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Inflated with a null parent because the view is placed into the dialog window below, not
        // into an existing view group.
        final View rootview = layoutInflater.inflate(R.layout.comment_dialog, null);
        rootview.findViewById(R.id.sendTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // MotionDataManager.getInstance throws unless init was called, so this click needs
                // the current user to be set up first.
                if (commentModel.getUserId().equals(MotionDataManager.getInstance().getCurrentUserId())) {
                    FeedFunctionManager.getInstance().deleteCommentFeed(commentModel.getCommentId(), new NetworkUtils.DataCallback() {
                        @Override
                        public void onResponse(Object data) {
                            // position is captured when the dialog opens, and the item at that
                            // position is read only when the response arrives.
                            FeedModel.FeedListEntity feedentity = mAdapter.getItem(position);
                            for (FeedModel.FeedListEntity.CommentModel commentModel1 : feedentity.getCommentList()) {
                                if (commentModel1.getCommentId().equals(commentModel.getCommentId())) {
                                    // Removing inside the for-each is fine here only because break
                                    // leaves the loop at once, before the iterator can throw
                                    // ConcurrentModificationException.
                                    feedentity.getCommentList().remove(commentModel1);
                                    break;
                                }
                            }

                            mMotionProxyFragment.notifydataChanged();

                        }

                        @Override
                        public void onFailure(String errString) {

                        }

                        @Override
                        public boolean isFailed(int intCode) {
                            // Any nonzero code counts as a failure and only 0 as success, so
                            // onResponse runs only for code 0.
                            if (intCode != 0) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                } else {
                    Toast.makeText(activity,"只能删除自己的评论",Toast.LENGTH_SHORT).show();
                }


            }
        });
        // The window content is set after show(), since AlertDialog installs its own content the
        // first time it is shown and would replace a view set earlier.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(rootview);
        dialogWindow.setGravity(Gravity.CENTER);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this dialog window work with the soft keyboard.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

}
