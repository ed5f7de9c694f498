/*
 * Adapts the framework's data callback. EarproDataCallback answers true from isFailed for every
 * code, and AmazeDefaultDataCallback forwards a response or failure message to an optional
 * DataListener.
 */
package com.jalnoro.EarPro.net;

import com.selnevo.support.framework.http.NetworkUtils;

public class EarproNetwork {
    public static abstract class EarproDataCallback<T> extends NetworkUtils.DataCallback<T>
    {
        @Override
        public boolean isFailed(int code) {
            return true;
        }
    }

    public static class AmazeDefaultDataCallback<T> extends EarproDataCallback<T>
    {
        /**
         * May be null, in which case responses and failures are dropped.
         */
        private NetworkUtils.DataListener<T> listener;

        public AmazeDefaultDataCallback(NetworkUtils.DataListener<T> listener)
        {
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
            if (listener != null)
                listener.onFailure(msg);
        }
    }

}
