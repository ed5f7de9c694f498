package com.jalnoro.EarPro.utils.ui;

import android.content.DialogInterface;

import java.io.File;

/**
 * The delete dialog of OpenFileActivity: "是" (item 0) deletes the file at the position and takes
 * it off the list; any choice closes the dialog.
 */
public class DeleteClickListener implements DialogInterface.OnClickListener {
    private OpenFileActivity mActivity;
    private int mPosition;

    public DeleteClickListener(OpenFileActivity activity, int position) {
        mActivity = activity;
        mPosition = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index into choices, so only the first item deletes.
        if (which == 0) {
            // directory is joined without a separator, so it must end with one.
            new File(mActivity.directory + mActivity.fileNames.get(mPosition)).delete();
            // This removes by index from the list the adapter shows, so the row goes once the
            // adapter is notified.
            mActivity.fileNames.remove(mPosition);
            mActivity.adapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
