/*
 * onCreate opens the system image picker, and onActivityResult turns the Uri it gets back into a
 * file path through path(). When a path is found it becomes the result. Otherwise no result is
 * set, and the caller sees the activity's default cancelled result. The activity finishes in
 * either case.
 */
package com.jalnoro.EarPro.mine.helper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The gallery pick: lets the system's gallery choose an image and hands its file path back as
 * the one entry of the "select_result" list.
 */
public class ImageSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on the first creation: after a recreation the picker has already been started, and
        // its result still arrives here.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick counts only with RESULT_OK, a non-null Intent and a non-null data Uri; in any
        // other case path stays null and no result is set.
        String path = resultCode == RESULT_OK && data != null && data.getData() != null ? path(data.getData()) : null;
        if (path != null) {
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
        }
        finish();
    }

    /**
     * A file Uri gives its path directly. Any other Uri is queried for the DATA column, and the
     * first row's value is returned. The result is null when the query returns no cursor or no
     * rows.
     */
    private String path(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
