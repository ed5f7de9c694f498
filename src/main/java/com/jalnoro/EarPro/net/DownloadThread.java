/*
 * Downloads a URL to a file path on a minimum-priority background thread, reporting whole-percent
 * progress and a final SUCCESS or FAIL to an optional listener. run registers the thread with
 * DownloadManager under its tag, then down_file streams the response into the file in 1 KB chunks.
 * When a listener is set, the tag is removed before onFinish is called, so a new download with the
 * same tag can be pulled from inside that callback.
 */
package com.jalnoro.EarPro.net;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadThread extends Thread {
    private String mUrl;
    private String mPath;
    private IOnDownLoad mIOnDownLoad;
    /**
     * Filled from the Content-Length header. A value of 0 or below ends the download as FAIL.
     */
    private int mFileSize = 0;//文件总长度
    /**
     * A double, so that downLoadFileSize * 100 cannot overflow int on large files.
     */
    private double downLoadFileSize = 0;//已经下载的文件长度
    public String mTag;

    public DownloadThread(String url, String path, IOnDownLoad iOnDownLoad, String tag) {
        mUrl = url;
        mPath = path;
        mIOnDownLoad = iOnDownLoad;
        mTag = tag;
        setPriority(MIN_PRIORITY);
    }

    public void setOnDownLoad(IOnDownLoad iOnDownLoad) {
        mIOnDownLoad = iOnDownLoad;
    }

    @Override
    public void run() {
        // 下文件
        try {
            // When the thread was started by DownloadManager.pull, its tag already maps to this
            // thread, so this call changes nothing.
            DownloadManager.mSingleton.pull(this);
            down_file();
        } catch (Exception e) {
            if (mIOnDownLoad != null) {
                DownloadManager.mSingleton.remove(mTag);
                mIOnDownLoad.onFinish(IOnDownLoad.FAIL);
            }
            e.printStackTrace();
        }
    }

    public void down_file() throws IOException {
        // 构造URL
        URL url = new URL(mUrl);
        // Starts at -1 so that the first chunk always reports, even at 0%.
        int lastProgress = -1;
        // 打开连接
        URLConnection con = url.openConnection();

        con.connect();

        // 输入流
        InputStream is = con.getInputStream();

        // 文件大小
        mFileSize = con.getContentLength();
        // getContentLength returns -1 when the length is unknown, so such responses, and empty
        // ones, are reported as FAIL before any file is created.
        if (mFileSize <= 0) {
            if (mIOnDownLoad != null) {
                DownloadManager.mSingleton.remove(mTag);
                mIOnDownLoad.onFinish(IOnDownLoad.FAIL);
            }
            return;
        }
        if (is == null) {
            if (mIOnDownLoad != null) {
                DownloadManager.mSingleton.remove(mTag);
                mIOnDownLoad.onFinish(IOnDownLoad.FAIL);
            }
        }
        // 输出的文件流
        FileOutputStream fos = new FileOutputStream(mPath);

        try {
            // 缓冲数据
            byte[] buf = new byte[1024];
            int numread, progress;
            while ((numread = is.read(buf)) != -1) {
                // 写入文件
                fos.write(buf, 0, numread);
                downLoadFileSize += numread;
                // Gives a truncated whole percent. For example, with mFileSize 2048 the first
                // 1024-byte read gives (1024 * 100) / 2048 = 50.
                progress = (int) ((downLoadFileSize * 100) / mFileSize);
                if (mIOnDownLoad != null) {
                    // Only changed percentages are reported, so the listener gets at most about
                    // 101 calls, not one per chunk.
                    if (progress != lastProgress) {
                        mIOnDownLoad.onProgress(progress);
                        lastProgress = progress;
                    }
                }
            }
        } finally {
            // Closes the file even when a read or write throws. The exception then reaches run,
            // which reports FAIL.
            fos.close();
        }

        // Success is reported only after the file has been closed.
        if (mIOnDownLoad != null) {
            DownloadManager.mSingleton.remove(mTag);
            mIOnDownLoad.onFinish(IOnDownLoad.SUCCESS);
        }
        // 关闭连接
        try {
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both callbacks run on the download thread, not on the UI thread. onFinish receives SUCCESS
     * (0) or FAIL (1).
     */
    public interface IOnDownLoad {
        int SUCCESS = 0;
        int FAIL = 1;

        void onProgress(int progress);

        void onFinish(int result);
    }

}
