/*
 * Static networking helpers built around Retrofit and OkHttp: gzip compression, language-dependent
 * error strings, callbacks that unwrap ResponseData envelopes, an upload body that reports
 * progress, connectivity checks and a query-string parser. DataCallback is the central piece: it
 * turns transport failures, bodiless HTTP responses and envelopes with a failing code into one
 * onFailure(String) path, using the errorMessage overloads for the first two. DefaultDataCallback
 * adapts that path to a simple DataListener. ProgressRequestBody posts progress to the main thread
 * while writing, and the connectivity checks return false whenever the context or service is
 * missing.
 */
package com.selnevo.support.framework.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selnevo.support.framework.model.ResponseData;
import com.selnevo.support.framework.singleton.info.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkUtils {

    /**
     * Returns null if compression throws an IOException, and a null str throws before compression
     * starts; the str.length() capacity is only an initial buffer size.
     */
    public static byte[] gzipCompress(String str) {
        byte[] data = null;
        try {
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream(str.length());
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(arrayOutputStream);
            gzipOutputStream.write(str.getBytes());
            // Closing the gzip stream before toByteArray writes the remaining compressed data and
            // trailer; reading the buffer earlier would give a truncated archive.
            gzipOutputStream.close();
            data = arrayOutputStream.toByteArray();
            arrayOutputStream.close();
        } catch (IOException e) {
            // do nothing
        }
        return data;
    }

    /**
     * Logs the throwable but returns one fixed message chosen by language, whatever the cause.
     */
    public static String errorMessage(Throwable t) {
        Log.e("NetworkUtils", "errorMessage =  " + t);
        if (AppInfo.getInstance().isChinese()) {
            return "无法连接网络";
        } else {
            return "Connection failed";
        }
    }

    /**
     * 4xx and 5xx codes both give the busy message with the code, so 404 gives Server busy(404);
     * any other code, such as a 200 with no body, gives it without a code.
     */
    public static String errorMessage(Response response) {
        if (response.code() >= 400 && response.code() < 500) {
            if (AppInfo.getInstance().isChinese()) {
                return "服务器繁忙(" + response.code() + ")";
            } else {
                return "Server busy(" + response.code() + ")";
            }
        } else if (response.code() >= 500 && response.code() < 600) {
            if (AppInfo.getInstance().isChinese()) {
                return "服务器繁忙(" + response.code() + ")";
            } else {
                return "Server busy(" + response.code() + ")";
            }
        } else {
            if (AppInfo.getInstance().isChinese()) {
                return "服务器繁忙";
            } else {
                return "Server busy";
            }
        }
    }

    /**
     * Subclasses supply the data, failure and isFailed handlers; the two Retrofit callbacks here
     * decide which one runs.
     */
    public abstract static class DataCallback<T> implements Callback<ResponseData<T>> {

        @Override
        public void onResponse(Call<ResponseData<T>> call, Response<ResponseData<T>> response) {
            // A null body, as with an HTTP error or an empty response, is reported through
            // errorMessage(response) with its status code.
            if (response.body() != null) {
                if (response.body().isSuccessful()) {
                    onResponse(response.body().getData());
                } else {
                    // isFailed lets a subclass accept some non-success envelope codes: returning
                    // false delivers the envelope data as if the call had succeeded.
                    if (!isFailed(response.body().getCode())) {
                        onResponse(response.body().getData());
                    } else {
                        onFailure(response.body().getMsg());
                    }
                }
            } else {
                onFailure(errorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<ResponseData<T>> call, Throwable t) {
            onFailure(NetworkUtils.errorMessage(t));
        }

        abstract public void onResponse(T data);

        abstract public void onFailure(String msg);

        abstract public boolean isFailed(int code);
    }

    /**
     * Forwards results to a DataListener and drops them when the listener is null; isFailed
     * returns true, so every non-success envelope code is reported as a failure.
     */
    public static class DefaultDataCallback<T> extends DataCallback<T> {
        private DataListener<T> listener;

        public DefaultDataCallback(DataListener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(T data) {
            if (listener != null) {
                listener.onReceiveData(data);
            }
        }

        @Override
        public void onFailure(String msg) {
            if (listener != null) {
                listener.onFailure(msg);
            }
        }

        @Override
        public boolean isFailed(int code) {
            return true;
        }
    }

    public interface DataListener<T> {
        void onReceiveData(T data);

        void onFailure(String msg);
    }

    public static class ProgressRequestBody extends RequestBody {
        private static final int DEFAULT_BUFFER_SIZE = 65536;
        private ProgressListener listener;
        private MediaType contentType;
        private byte[] content;
        /**
         * Passed back to the listener with each update so one listener can tell several bodies
         * apart.
         */
        private int index;
        private int progress;

        public interface ProgressListener {
            void progress(float progress, int index);
        }

        public void setListener(ProgressListener listener) {
            this.listener = listener;
        }

        public ProgressRequestBody(MediaType contentType, byte[] content, int index) {
            this.contentType = contentType;
            this.content = content;
            this.index = index;
        }

        @Override
        public MediaType contentType() {
            return contentType;
        }

        @Override
        public long contentLength() {
            return content.length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // When the sink is an in-memory okio Buffer, such as when an interceptor copies the
            // body, everything is written at once with no progress reports; other sinks get
            // chunked writes with reports.
            String type = sink.getClass().getName();
            if (type != null && type.equals("okio.Buffer")) {
                sink.write(content, 0, content.length);
            } else {
                progress = 0;
                while (progress < content.length) {
                    // Writes in 64 KiB chunks with a shorter last one: 150000 bytes go out as
                    // 65536, 65536 and 18928, with a progress post before each write.
                    int length = DEFAULT_BUFFER_SIZE;
                    if (progress + DEFAULT_BUFFER_SIZE > content.length) {
                        length = content.length - progress;
                    }
                    if (listener != null) {
                        // Posting moves the callback to the main thread; the runnable reads the
                        // progress field when it runs, not when it is posted.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.progress((float) progress / content.length, index);
                                }
                            }
                        });
                    }
                    sink.write(content, progress, length);
                    progress += length;
                }
            }
        }
    }

    /**
     * 判断网络是否是wifi
     * @param context 上下文
     * @return true，为wifi环境，false，不为wifi环境
     */
    public static boolean isWifi(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }
        return false;
    }

    /**
     * 判断网络是否可用
     * @param context 上下文
     * @return true，可用；false，不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                return info != null && info.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取url的所有query参数
     * @param url 链接，https://host.example/path?state=0&msg=ok
     * @return 参数，state=0, msg=ok
     */
    public static Map<String, String> getQueryFromUrlWithoutDecode(String url) {
        Map<String, String> query = new HashMap<>();
        if (url == null) {
            return query;
        }
        String[] temp1 = url.split("\\?");
        if (temp1.length == 2) {
            String[] temp2 = temp1[1].split("&");
            if (temp2.length > 0) {
                for (int i = 0; i < temp2.length; i++) {
                    String[] temp3 = temp2[i].split("=");
                    if (temp3.length == 2) {
                        query.put(temp3[0], temp3[1]);
                    }
                }
            }
        }

        return query;
    }
}
