/*
 * Tracks whether the device is on Wi-Fi and notifies registered listeners on the main handler when
 * that state flips. init records the starting state and the handler, and must run before
 * NetworkStatusChanged. On each call, NetworkStatusChanged compares a fresh reading with the
 * stored one, queues one callback per listener with the old and new values, and then stores the
 * new reading.
 */
package com.selnevo.support.framework.network;

import android.content.Context;
import android.os.Handler;

import com.selnevo.support.framework.http.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiStatusManager {
    private static volatile WifiStatusManager instance;
    /**
     * Last observed Wi-Fi state, set by init and by each NetworkStatusChanged call.
     */
    private boolean isWifi;
    private List<WifiStatusListener> listeners = new ArrayList<>();
    private Handler mainHandler;

    public static WifiStatusManager getInstance() {
        if (instance == null) {
            synchronized (WifiStatusManager.class) {
                if (instance == null) {
                    instance = new WifiStatusManager();
                }
            }
        }
        return instance;
    }

    public interface WifiStatusListener {
        void onWifiStatusChanged(Context context, boolean oldWifi, boolean newWifi);
    }

    private WifiStatusManager() { }

    public void init(Context context,Handler mainHandler) {
        isWifi =  NetworkUtils.isWifi(context);
        this.mainHandler = mainHandler;
    }

    public void register(WifiStatusListener listener) {
        // Removing first keeps each listener in the list once, so repeated register calls don't
        // produce duplicate callbacks.
        unregister(listener);
        listeners.add(listener);
    }

    public void unregister(WifiStatusListener listener) {
        listeners.remove(listener);
    }

    public void NetworkStatusChanged(final Context context) {
        final boolean status = NetworkUtils.isWifi(context);
        // the callbacks run later, after isWifi has been updated below
        final boolean oldStatus = isWifi;
        // Each runnable captures its listener when posted and skips it if that listener has
        // unregistered before the runnable runs.
        if (isWifi != status) {
            // For example, a change from true to false posts one callback per listener with
            // oldWifi true and newWifi false, while an unchanged reading posts nothing.
            for (int i = 0; i < listeners.size(); i++) {
                final WifiStatusListener listener = listeners.get(i);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listeners.contains(listener)) {
                            listener.onWifiStatusChanged(context, oldStatus, status);
                        }
                    }
                });
            }
        }
        isWifi = status;
    }


}
