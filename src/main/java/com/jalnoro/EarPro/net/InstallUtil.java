/*
 * Starts a background download of an APK to a file path and, when the download ends, hands the
 * file to PackageUtil.installApk. The Amaze variant first shows a toast, then uses fixed URL and
 * temporary path constants. Every download here is tagged Const.AMAZE_PKG, so while one is
 * registered, further calls do nothing.
 */
package com.jalnoro.EarPro.net;

import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.utils.Const;
import com.jalnoro.EarPro.utils.PackageUtil;
import com.jalnoro.EarPro.utils.PathUtil;
import com.jalnoro.EarPro.utils.ToastMaker;

import java.io.File;

public class InstallUtil {

    public static void DowndloadAndInstall(String url, final String filePath) {
        DownloadThread downloadThread = new DownloadThread(url, filePath, new DownloadThread.IOnDownLoad() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish(int result) {
                // Called on the download thread once the download ends. Any exception thrown by
                // installApk is caught and printed.
                File f = new File(filePath);
                try {
                    PackageUtil.installApk(f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Const.AMAZE_PKG);
        DownloadManager.mSingleton.pull(downloadThread);
    }

    public static void DowndloadAndInstallAmaze() {

        ToastMaker.showToastLong(R.string.start_download);

        DowndloadAndInstall(Const.AMAZE_URL, PathUtil.MY_ROOT_TEMP_AMAZE_APK);
    }

}
