/*
 * Carries the HTTP timeouts in milliseconds and a connectivity check built on the system
 * ConnectivityManager, which is fetched once in the constructor.
 */
package com.supersonic.wisdom.library.data.framework.network.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Timeouts in milliseconds for posting events, and the device's connectivity.
 */
public class NetworkConfig {

    public int connectTimeout;
    public int readTimeout;
    public Connectivity connectivity;

    public NetworkConfig(Context context, int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.connectivity = new Connectivity(context);
    }

    public static class Connectivity {

        public ConnectivityManager manager;

        public Connectivity(Context context) {
            this.manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        /**
         * True when the device has an active, connected network now.
         */
        public boolean isAvailable() {
            // getActiveNetworkInfo gives null when no network is active. EventUploaderTest forces
            // that case and expects postEvents to return -6.
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
