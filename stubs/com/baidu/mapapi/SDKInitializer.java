/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
package com.baidu.mapapi;

import android.content.Context;

/** Initialising the SDK does nothing: the stand-in needs no context. */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
