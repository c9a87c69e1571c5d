/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty view holding its BaiduMap. Attaching it to a window loads the map (fires the
 * OnMapLoadedCallback). The lifecycle calls are recorded.
 */
public class MapView extends FrameLayout {
    private final BaiduMap mMap;
    private boolean mZoomControlsShown = true;
    private boolean mResumed;
    private boolean mDestroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMap = new BaiduMap(this);
    }

    public final BaiduMap getMap() {
        return mMap;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        mDestroyed = false;
    }

    public final void onResume() {
        mResumed = true;
    }

    public final void onPause() {
        mResumed = false;
    }

    public final void onDestroy() {
        mResumed = false;
        mDestroyed = true;
    }

    public void showZoomControls(boolean show) {
        mZoomControlsShown = show;
    }

    public boolean isZoomControlsShown() {
        return mZoomControlsShown;
    }

    public boolean isResumed() {
        return mResumed;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mMap.onMapViewAttached();
    }
}
