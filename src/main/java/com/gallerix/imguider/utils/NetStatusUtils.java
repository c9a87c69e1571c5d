package com.gallerix.imguider.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells which kind of network the device is on.
 */
public class NetStatusUtils {

    /**
     * ConnectivityManager.TYPE_WIFI (1) on wifi, TYPE_MOBILE (0) on a mobile network (other
     * connected types are returned as their ConnectivityManager type), -1 without a connection.
     */
    public static int getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return -1;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
