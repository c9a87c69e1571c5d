/* Stand-in for Google Play services (com.google.android.gms): plain in-memory maps, location and tasks that keep what the app gives them. Not the maker's code. */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty view holding its GoogleMap. getMapAsync posts onMapReady to the main looper. The
 * lifecycle calls are recorded (getLifecycleState).
 */
public class MapView extends FrameLayout {
    private final GoogleMap mMap = new GoogleMap();
    private String mLifecycleState = "new";

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        mLifecycleState = "created";
    }

    public void onStart() {
        mLifecycleState = "started";
    }

    public void onResume() {
        mLifecycleState = "resumed";
    }

    public void onPause() {
        mLifecycleState = "paused";
    }

    public void onStop() {
        mLifecycleState = "stopped";
    }

    public void onDestroy() {
        mLifecycleState = "destroyed";
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** "new", "created", "started", "resumed", "paused", "stopped" or "destroyed". */
    public String getLifecycleState() {
        return mLifecycleState;
    }
}
