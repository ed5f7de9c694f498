package com.jalnoro.EarPro.mine.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.PathUtil;

import java.io.File;

/**
 * Asks where the new avatar comes from: a photo taken into the camera file (request 3), or an
 * image of the gallery, whose path comes back in the "select_result" list (request 2).
 */
public class ChooseImgDialogManager {

    /**
     * volatile makes the double-checked locking below hand out a fully built instance to every
     * thread.
     */
    private volatile static ChooseImgDialogManager instance;

    public static ChooseImgDialogManager getInstance() {

        // The first check avoids locking once the instance exists. The second, inside the lock,
        // stops two threads that passed the first from each building one.
        if (instance == null) {
            synchronized (ChooseImgDialogManager.class) {
                if (instance == null) {
                    instance = new ChooseImgDialogManager();
                }
            }
        }

        return instance;
    }

    private ChooseImgDialogManager() {
    }

    /**
     * The file the camera writes the photo to.
     */
    public Uri getCameraPhotoPath() {
        // Always the same file, so each camera photo replaces the last one.
        return Uri.fromFile(new File(PathUtil.MY_ROOT_TEMP, "avatar.jpg"));
    }

    public void showDialog(final Activity activity, final Uri cameraUri) {
        new AlertDialog.Builder(activity).setItems(R.array.choose_img, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Position 0 of R.array.choose_img must be the camera entry; every other position
                // opens the gallery pick.
                if (which == 0) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to cameraUri, and its result carries no image of its own;
                    // the caller reads the file at cameraUri.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    activity.startActivityForResult(intent, 3);
                } else {
                    activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class), 2);
                }
            }
        }).show();
    }
}
