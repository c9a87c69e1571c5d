/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
package com.baidu.mapapi;

import android.content.Context;

/**
 * Keeps the application context the SDK was initialised with; BitmapDescriptorFactory.fromResource
 * reads its resources from it.
 */
public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
