/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

/**
 * An icon image: a bitmap, or a drawable resource id decoded on first getBitmap() from the
 * context given to SDKInitializer.
 */
public final class BitmapDescriptor {
    private Bitmap mBitmap;
    private final int mResourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        mBitmap = bitmap;
        mResourceId = resourceId;
    }

    public Bitmap getBitmap() {
        if (mBitmap == null && mResourceId != 0) {
            Context context = SDKInitializer.getContext();
            if (context != null) {
                mBitmap = BitmapFactory.decodeResource(context.getResources(), mResourceId);
            }
        }
        return mBitmap;
    }

    /** The drawable resource id this icon came from, or 0. */
    public int getResourceId() {
        return mResourceId;
    }
}
