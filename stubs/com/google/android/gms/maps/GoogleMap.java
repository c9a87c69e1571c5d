/* Stand-in for Google Play services (com.google.android.gms): plain in-memory maps, location and tasks that keep what the app gives them. Not the maker's code. */
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map behind a MapView. Nothing is drawn: it keeps the markers and polylines put on it (until
 * removed), the camera (moved at once, no animation), the marker click listener and the location
 * source. While the my-location layer is enabled the location source is activated, and the last
 * location it reports is kept (getMyLocation).
 *
 * A test "clicks" a marker with {@link #performMarkerClick(Marker)}.
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 0f);
    private OnMarkerClickListener mMarkerClickListener;
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private boolean mSourceActive;
    private Location mMyLocation;

    private final LocationSource.OnLocationChangedListener mLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    mMyLocation = location;
                }
            };

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        return polyline;
    }

    /** The markers on the map (not removed), in the order added. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Marker marker : mMarkers) {
            if (!marker.isRemoved()) {
                markers.add(marker);
            }
        }
        return markers;
    }

    /** The polylines on the map (not removed), in the order added. */
    public List<Polyline> getPolylines() {
        List<Polyline> polylines = new ArrayList<>();
        for (Polyline polyline : mPolylines) {
            if (!polyline.isRemoved()) {
                polylines.add(polyline);
            }
        }
        return polylines;
    }

    public void animateCamera(CameraUpdate update) {
        mCameraPosition = update.mPosition;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    /** Test hook: a tap on the marker. Returns the listener's answer, false without a listener. */
    public boolean performMarkerClick(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }

    public void setLocationSource(LocationSource source) {
        deactivateSource();
        mLocationSource = source;
        activateSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        if (enabled) {
            activateSource();
        } else {
            deactivateSource();
        }
    }

    /** The last location the location source reported, or null. */
    public Location getMyLocation() {
        return mMyLocation;
    }

    private void activateSource() {
        if (mMyLocationEnabled && mLocationSource != null && !mSourceActive) {
            mSourceActive = true;
            mLocationSource.activate(mLocationListener);
        }
    }

    private void deactivateSource() {
        if (mSourceActive) {
            mSourceActive = false;
            mLocationSource.deactivate();
        }
    }
}
