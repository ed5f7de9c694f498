/*
 * Path helpers for the app's folder on external storage.
 */
package com.selnevo.support.framework.file;

import android.os.Environment;

import com.selnevo.support.framework.common.Env;

import java.io.File;

public class FileUtils {
    /**
     * The app's folder on external storage, named after Env.appName.
     */
    public static String getApplicationExternalDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Env.appName;
    }

    public static boolean createDirectory(String path) {
        File directory = new File(path);
        // Returns true at once when the directory exists. mkdirs also makes missing parents; false
        // means the directory could not be made, for example when a file holds the path.
        return directory.isDirectory() || directory.mkdirs();
    }
}
