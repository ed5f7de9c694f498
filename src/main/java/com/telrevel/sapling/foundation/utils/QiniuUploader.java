/*
 * Uploads local files to Qiniu storage in two steps: it first asks the backend, through
 * UploadService, for a token and a server-chosen file name, then hands the file, name and token to
 * the Qiniu UploadManager. The single shared instance tracks each upload as an UploadTask in two
 * maps, one keyed by the caller's customKey and one by the server file name, because the Qiniu
 * callbacks report only the latter. cancel, progress and isFinish read tasks by customKey, and
 * cancel only sets a flag that the Qiniu cancellation signal polls.
 */
package com.telrevel.sapling.foundation.utils;

import android.text.TextUtils;

import com.telrevel.sapling.foundation.service.UploadService;
import com.selnevo.support.framework.common.Env;
import com.selnevo.support.framework.http.DefaultInterceptor;
import com.selnevo.support.framework.http.NetworkUtils;
import com.selnevo.support.framework.http.RetrofitBuilder;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class QiniuUploader {

    /**
     * Sent as the fileType query parameter; uploadFile rejects only an empty type, not an unlisted
     * one.
     */
    public static final String FILE_TYPE_IMAGE = "IMAGE";
    public static final String FILE_TYPE_AUDIO = "AUDIO";
    public static final String FILE_TYPE_VIDEO = "VIDEO";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile QiniuUploader instance;
    private UploadManager uploadManager;
    private UploadService service;
    /**
     * Keyed by the caller's customKey; an entry stays while its upload runs, and the key can be
     * used again once the upload has finished, failed or been canceled.
     */
    private Map<String, UploadTask> tasks = new HashMap<>();
    /**
     * Keyed by the file name from the token, which is the key Qiniu passes to its completion and
     * progress handlers; filled once the token arrives.
     */
    private Map<String, UploadTask> qiniuTasks = new HashMap<>();

    public static QiniuUploader getInstance() {
        if (instance == null) {
            synchronized (QiniuUploader.class) {
                if (instance == null) {
                    instance = new QiniuUploader();
                }
            }
        }

        return instance;
    }

    /**
     * Chooses the dev or production base URL from Env.developing, registers a signing key for each
     * host on the shared interceptor, then builds the Retrofit service with Gson and the Qiniu
     * upload manager.
     */
    private QiniuUploader() {
        String baseUrl;

        if (Env.developing) {
            baseUrl = "https://api-base-dev.backend.example";
        } else {
            baseUrl = "https://api-base.backend.example";
        }

        DefaultInterceptor.getInstance().setSignKey("api-base-dev.backend.example", "SIGN_KEY_PLACEHOLDER");
        DefaultInterceptor.getInstance().setSignKey("api-base.backend.example", "SIGN_KEY_PLACEHOLDER");

        Retrofit retrofit = RetrofitBuilder.getInstance().builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
        service = retrofit.create(UploadService.class);

        // Files larger than 512 KB go up in 256 KB chunks and smaller ones in a single request;
        // timeouts are in seconds.
        Configuration.Builder config = new Configuration.Builder().chunkSize(256 * 1024).putThreshhold(512 * 1024).connectTimeout(10).responseTimeout(60);
        // Qiniu finds the upload host of the token's bucket itself, unless the setting
        // qiniu.upHost names one.
        String upHost = System.getProperty("qiniu.upHost");
        if (upHost != null) {
            config.zone(new FixedZone(new String[]{upHost}));
        }
        uploadManager = new UploadManager(config.build());
    }

    /**
     * Only flags the task; Qiniu stops the upload when it next polls the cancellation signal.
     * Unknown keys are ignored.
     */
    public void cancel(String key) {
        UploadTask uploadTask = tasks.get(key);
        if (uploadTask != null) {
            uploadTask.setCanceled(true);
        }
    }

    /**
     * Returns the last fraction reported by Qiniu, or 0 for an unknown key; a reused task keeps
     * its old value until the first new progress callback.
     */
    public float progress(String key) {
        UploadTask uploadTask = tasks.get(key);

        return uploadTask != null ? uploadTask.getProgress() : 0;
    }

    /**
     * True only after Qiniu reported success; false for unknown keys and for running, failed or
     * canceled uploads.
     */
    public boolean isFinish(String key) {
        UploadTask uploadTask = tasks.get(key);

        return uploadTask != null ? uploadTask.isFinished() : false;
    }

    /**
     * Returns without calling the listener when type is empty or customKey already has a running
     * upload. Otherwise the token request runs asynchronously and the listener hears back from its
     * callbacks.
     */
    public void uploadFile(final String filePath, final String type, final String endWith, final String customKey, final UploadListener listener) {
        if (TextUtils.isEmpty(type) || createTask(customKey) == null) {
            return;
        }

        service.fetchToken(type, endWith).enqueue(new NetworkUtils.DataCallback<QiniuToken>() {

            @Override
            public boolean isFailed(int statusCode) {
                return true;
            }

            @Override
            public void onResponse(QiniuToken data) {
                // Without a file name or token nothing can be uploaded, so the key is released and
                // failed gets a null error.
                if (data == null || data.getFileName() == null || data.getToken() == null) {
                    tasks.remove(customKey);

                    if (listener != null) {
                        listener.failed(null);
                    }
                } else {
                    // Linking the server file name to the task lets the Qiniu handlers, which only
                    // see that name, update it.
                    UploadTask uploadTask = tasks.get(customKey);

                    if (uploadTask != null) {
                        uploadTask.setKey(data.getFileName());
                        qiniuTasks.put(data.getFileName(), uploadTask);
                    }
                    // Start time for the remaining-time estimate in the progress handler.
                    uploadTask.setStartTime(System.currentTimeMillis());
                    uploadManager.put(filePath, data.getFileName(), data.getToken(), new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    UploadTask uploadTask = qiniuTasks.get(key);

                                    if (uploadTask != null) {
                                        // A failed upload is marked canceled, which lets
                                        // createTask reuse customKey.
                                        if (info.isOK()) {
                                            uploadTask.setFinished(true);
                                        } else {
                                            uploadTask.setCanceled(true);
                                        }
                                    }

                                    if (listener != null) {
                                        if (info.isOK()) {
                                            // The caller gets the web path from the token
                                            // response, not anything from the Qiniu response.
                                            listener.finish(data.getWebPath());
                                        } else {
                                            listener.failed(info.error);
                                        }
                                    }
                                }
                            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    UploadTask uploadTask = qiniuTasks.get(key);
                                    uploadTask.setProgress((float) percent);

                                    if (listener != null) {
                                        // The key passed on is the server file name, not
                                        // customKey.
                                        listener.progress(key, (float) percent);

                                        // remaining seconds, extrapolated from elapsed time and progress so far
                                        long elapsedSeconds = (System.currentTimeMillis() - uploadTask.getStartTime()) / 1000;
                                        // Example: 10 s elapsed at 0.25 done gives 10 / 0.25 - 10
                                        // = 30 s left.
                                        long estimateTime = (long) ((float) elapsedSeconds / percent) - elapsedSeconds;
                                        listener.estimateFinishTime((int) estimateTime);
                                    }
                                }
                            }, new UpCancellationSignal() {
                                @Override
                                public boolean isCancelled() {
                                    // Looked up by customKey, so cancel(customKey) stops this
                                    // upload.
                                    UploadTask uploadTask = tasks.get(customKey);

                                    return uploadTask != null && uploadTask.isCanceled();
                                }
                            })
                    );
                }
            }

            @Override
            public void onFailure(String error) {
                // No upload started, so the key is free for a retry.
                tasks.remove(customKey);
                if (listener != null) {
                    listener.failed(error);
                }
            }
        });
    }

    // returns null when a task with this key is already running; a canceled or finished one is
    // reused
    private UploadTask createTask(String localKey) {
        UploadTask uploadTask = tasks.get(localKey);

        if (uploadTask != null) {
            if (uploadTask.isCanceled() || uploadTask.isFinished()) {
                // Both flags are cleared so the reused task counts as running again; key, start
                // time and progress are overwritten later by the new upload.
                uploadTask.setCanceled(false);
                uploadTask.setFinished(false);
            } else {
                uploadTask = null;
            }
        } else {
            uploadTask = new UploadTask();
            uploadTask.setLocalKey(localKey);
            // The entry stays after the upload ends; only a token failure removes it.
            tasks.put(localKey, uploadTask);
        }

        return uploadTask;
    }

    /**
     * Callbacks for one upload: progress and estimateFinishTime repeat during transfer, then
     * finish gets the web path or failed gets an error text.
     */
    public interface UploadListener {
        void estimateFinishTime(int seconds);

        void failed(String error);

        void progress(String key, float progress);

        void finish(String webPath);
    }

    /**
     * Mutable state of one upload: localKey is the caller's customKey and key the server file
     * name. While running, finished and canceled are both false.
     */
    public static class UploadTask {
        private String localKey;
        private String key;
        private float progress;
        private long startTime;
        private boolean finished;
        private boolean canceled;

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getLocalKey() {
            return localKey;
        }

        public void setLocalKey(String localKey) {
            this.localKey = localKey;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public boolean isCanceled() {
            return canceled;
        }

        public void setCanceled(boolean canceled) {
            this.canceled = canceled;
        }
    }

    /**
     * Gson-parsed token response; uploadFile needs token and file name, passes webPath to finish,
     * and reads no appId.
     */
    public static class QiniuToken {
        private String appId;
        private String token;
        private String fileName;
        private String webPath;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getWebPath() {
            return webPath;
        }

        public void setWebPath(String webPath) {
            this.webPath = webPath;
        }
    }
}
