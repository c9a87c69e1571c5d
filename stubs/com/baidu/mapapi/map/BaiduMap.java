/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map behind a MapView. Nothing is drawn: it keeps the overlays put on it, the map status and
 * the listeners. Status changes are applied at once (no animation) and reported to the
 * OnMapStatusChangeListener as start, change and finish. The map counts as loaded when its
 * MapView is first attached to a window. The layer, padding and UI settings are accepted and
 * have no effect.
 *
 * A test "clicks" a marker with {@link #performMarkerClick(Marker)}.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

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

    private final List<Overlay> mOverlays = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    /** Starts where the SDK starts: central Beijing at zoom 12. */
    private MapStatus mMapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private boolean mMyLocationEnabled;
    private MyLocationConfiguration mLocationConfiguration;
    private boolean mLoaded;

    private OnMarkerClickListener mMarkerClickListener;
    private OnMapLoadedCallback mMapLoadedCallback;
    private OnMapStatusChangeListener mMapStatusChangeListener;

    BaiduMap() {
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
        MapStatus status = update.apply(mMapStatus);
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
    }

    // ---- layers

    public final void setMapType(int type) {
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setBaiduHeatMapEnabled(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void showMapPoi(boolean show) {
    }

    public void showMapIndoorPoi(boolean show) {
    }

    public final UiSettings getUiSettings() {
        return mUiSettings;
    }

    // ---- my location

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    /** In FOLLOWING and COMPASS mode, with the layer enabled, the map centres on the data. */
    public void setMyLocationData(MyLocationData data) {
        if (data != null && mMyLocationEnabled && mLocationConfiguration != null
                && mLocationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            changeStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(new LatLng(data.latitude, data.longitude)).build()));
        }
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mLocationConfiguration = configuration;
    }

    // ---- listeners

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mMapStatusChangeListener = listener;
    }

    /** Fires once the map is loaded; at once if it already is. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mMapLoadedCallback = callback;
        if (mLoaded && callback != null) {
            callback.onMapLoaded();
        }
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
