/*
 * Keeps a static map from tag to download thread, so that only one download per tag is registered
 * at a time. pull starts a thread only when its tag is free, and remove frees the tag again.
 */
package com.jalnoro.EarPro.net;

import java.util.HashMap;

public class DownloadManager {
    private static HashMap<String, DownloadThread> mThreadMap = new HashMap<>();

    public static DownloadManager mSingleton = new DownloadManager();

    private DownloadManager() {

    }

    public void pull(DownloadThread thread) {
        DownloadThread tread = get(thread.mTag);
        // If a thread already holds this tag, the passed thread is neither stored nor started.
        if (tread == null) {
            mThreadMap.put(thread.mTag, thread);
            thread.start();
        }
    }

    public DownloadThread get(String tag) {
        if (mThreadMap.containsKey(tag))
            return mThreadMap.get(tag);
        else
            return null;
    }

    public void remove(final String tag) {
        if (mThreadMap.containsKey(tag)) {
            mThreadMap.remove(tag);
        }
    }

}
