package com.jalnoro.EarPro.utils.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One row per file name of OpenFileActivity; it shows the activity's own list, so a name removed
 * there goes on the next refresh.
 */
public class FileListAdapter extends ArrayAdapter<String> {

    public FileListAdapter(Context context, ArrayList<String> fileNames) {
        // The list is kept, not copied, so changes to fileNames show after notifyDataSetChanged.
        super(context, android.R.layout.simple_list_item_1, fileNames);
    }
}
