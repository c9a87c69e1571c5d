/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
package com.baidu.mapapi.map;

import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map behind a MapView. Nothing is drawn: it keeps the overlays put on it, the map status,
 * the listeners, the my-location data/configuration and the layer flags, and hands them back
 * through getters. Status changes are applied at once (no animation) and reported to the
 * OnMapStatusChangeListener as start, change and finish. The map counts as loaded when its
 * MapView is first attached to a window.
 *
 * A test "clicks" a marker with {@link #performMarkerClick(Marker)}.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView mMapView;
    private final List<Overlay> mOverlays = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    /** Starts where the SDK starts: central Beijing at zoom 12. */
    private MapStatus mMapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mBuildingsEnabled = true;
    private boolean mHeatMapEnabled;
    private boolean mTrafficEnabled;
    private boolean mMapPoiShown = true;
    private boolean mIndoorPoiShown = true;
    private boolean mMyLocationEnabled;
    private MyLocationData mLocationData;
    private MyLocationConfiguration mLocationConfiguration;
    private final int[] mViewPadding = new int[4];
    private boolean mLoaded;

    private OnMarkerClickListener mMarkerClickListener;
    private OnMapLoadedCallback mMapLoadedCallback;
    private OnMapStatusChangeListener mMapStatusChangeListener;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    // ---- overlays

    public final Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    /** Every overlay now on the map, in the order added. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(mOverlays));
    }

    /** The markers now on the map, in the order added. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : mOverlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /** Test hook: a tap on the marker. Returns the listener's answer, false without a listener. */
    public boolean performMarkerClick(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }

    // ---- map status

    public final MapStatus getMapStatus() {
        return mMapStatus;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        DisplayMetrics metrics = mMapView.getResources().getDisplayMetrics();
        int width = mMapView.getWidth() > 0 ? mMapView.getWidth() : metrics.widthPixels;
        int height = mMapView.getHeight() > 0 ? mMapView.getHeight() : metrics.heightPixels;
        width -= mViewPadding[0] + mViewPadding[2];
        height -= mViewPadding[1] + mViewPadding[3];
        float density = metrics.density > 0 ? metrics.density : 1f;
        MapStatus status = update.apply(mMapStatus, Math.max(1, width) / density, Math.max(1, height) / density);
        if (mMapStatusChangeListener != null) {
            mMapStatusChangeListener.onMapStatusChangeStart(mMapStatus);
        }
        mMapStatus = status;
        if (mMapStatusChangeListener != null) {
            mMapStatusChangeListener.onMapStatusChange(status);
            mMapStatusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        mViewPadding[0] = left;
        mViewPadding[1] = top;
        mViewPadding[2] = right;
        mViewPadding[3] = bottom;
    }

    /** left, top, right, bottom */
    public int[] getViewPadding() {
        return mViewPadding.clone();
    }

    // ---- layers

    public final void setMapType(int type) {
        mMapType = type;
    }

    public final int getMapType() {
        return mMapType;
    }

    public void setBuildingsEnabled(boolean enabled) {
        mBuildingsEnabled = enabled;
    }

    public boolean isBuildingsEnabled() {
        return mBuildingsEnabled;
    }

    public void setBaiduHeatMapEnabled(boolean enabled) {
        mHeatMapEnabled = enabled;
    }

    public boolean isBaiduHeatMapEnabled() {
        return mHeatMapEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return mTrafficEnabled;
    }

    public void showMapPoi(boolean show) {
        mMapPoiShown = show;
    }

    public boolean isMapPoiShown() {
        return mMapPoiShown;
    }

    public void showMapIndoorPoi(boolean show) {
        mIndoorPoiShown = show;
    }

    public boolean isMapIndoorPoiShown() {
        return mIndoorPoiShown;
    }

    public final UiSettings getUiSettings() {
        return mUiSettings;
    }

    // ---- my location

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mLocationData = data;
        if (data != null && mMyLocationEnabled && mLocationConfiguration != null
                && mLocationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            changeStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(new LatLng(data.latitude, data.longitude)).build()));
        }
    }

    public MyLocationData getLocationData() {
        return mLocationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mLocationConfiguration = configuration;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return mLocationConfiguration;
    }

    // ---- listeners

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return mMarkerClickListener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mMapStatusChangeListener = listener;
    }

    public OnMapStatusChangeListener getOnMapStatusChangeListener() {
        return mMapStatusChangeListener;
    }

    /** Fires once the map is loaded; at once if it already is. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mMapLoadedCallback = callback;
        if (mLoaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    public boolean isMapLoaded() {
        return mLoaded;
    }

    void onMapViewAttached() {
        if (!mLoaded) {
            mLoaded = true;
            if (mMapLoadedCallback != null) {
                mMapLoadedCallback.onMapLoaded();
            }
        }
    }
}
