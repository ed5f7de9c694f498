package com.jalnoro.EarPro.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {

    /**
     * Saves the bitmap as a PNG named after the current time; returns its path, or null when it
     * can't be written.
     */
    public static String saveImage(Context context, String dir, Bitmap bitmap) {
        // Two saves that get the same time string write to the same file.
        return saveImage(context, dir, TimeUtil.getCurTimeFormatString() + ".png", bitmap);
    }

    /**
     * Saves the bitmap under the name (PNG for a .png name, else JPEG) and tells the media scanner;
     * returns its path, or null when it can't be written.
     */
    public static String saveImage(Context context, String dir, String fileName, Bitmap bitmap) {
        File file = new File(dir, fileName);
        // On any failure the media scanner is not told and null is returned.
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The check is case-sensitive, so ".PNG" or any other name is written as JPEG. Quality
            // 100 affects only JPEG; PNG is lossless.
            bitmap.compress(fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // This tells the media scanner about the new file so it shows up in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }
}
