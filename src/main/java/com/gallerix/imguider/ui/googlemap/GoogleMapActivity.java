/*
 * Pushes positions to a map's location layer. The map hands LocatingSource a listener through
 * activate, callers feed coordinates through notifyLocationChanged, and onPause and onResume open
 * and close that flow.
 */
package com.gallerix.imguider.ui.googlemap;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.model.LatLng;

/**
 * 谷歌地图的定位源所在处：GoogleIMGMap 用其中的 LocatingSource 提供定位蓝点
 */
public class GoogleMapActivity {
    /**
     * 地图的定位源：把 notifyLocationChanged 收到的坐标交给地图的定位图层；暂停（onPause）期间的坐标丢弃
     */
    public static class LocatingSource implements LocationSource {
        /**
         * Null before activate and after deactivate; positions that arrive then are dropped.
         */
        private OnLocationChangedListener mListener;
        /**
         * Starts false; onResume does not replay the positions dropped while paused.
         */
        private boolean mPaused;

        public LocatingSource(Context context) {
        }

        @Override
        public void activate(OnLocationChangedListener listener) {
            mListener = listener;
        }

        @Override
        public void deactivate() {
            mListener = null;
        }

        public void onPause() {
            mPaused = true;
        }

        public void onResume() {
            mPaused = false;
        }

        public void notifyLocationChanged(LatLng latLng) {
            if (mListener == null || mPaused || latLng == null) {
                return;
            }
            Location location = new Location("LocatingSource");
            location.setLatitude(latLng.latitude);
            location.setLongitude(latLng.longitude);
            // The time is when the position is forwarded, not when it was measured.
            location.setTime(System.currentTimeMillis());
            mListener.onLocationChanged(location);
        }
    }
}
