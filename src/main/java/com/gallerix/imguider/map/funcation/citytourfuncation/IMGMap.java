/*
 * Contract for a map component. Its lifecycle hooks mirror an Android Activity's and take Bundle
 * state. It also places and removes marker views at IMGLatLng positions, answers distance and
 * walking-route requests, centers and scales the map, and tracks location. Results that arrive
 * later go out through four nested listener interfaces, each registered with its own setter.
 * initMap takes and returns Object, so each implementation chooses the argument and result types.
 */
package com.gallerix.imguider.map.funcation.citytourfuncation;

import android.os.Bundle;
import android.view.View;

public interface IMGMap {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void release();

    void onLowMemory();

    Object initMap(Object param);

    void changeMarkerInfo(IMGLatLng latlng, View markerView, String markerClickTag);

    void createMarker(IMGLatLng latlng, View markerView, String markerClickTag);

    int getDistance(IMGLatLng latlngStart, IMGLatLng latlngEnd);

    boolean removeMarker(IMGLatLng latlng, int moveTimeDelay);

    void moveMapCenterTo(IMGLatLng latlng);

    void setMapScaleLevel(int mapScaleLevel);

    void walkingRoutePlaning(IMGLatLng mPosition, IMGLatLng tPosition);

    void setMapTraceMode(int mapTraceMode);

    void initLocationService();

    void setOnIMGPositioningListener(OnIMGPositioningListener positioningListener);

    void setOnIMGRoutePlaningListener(OnIMGRoutePlaningListener routePlaningListener);

    void setOnIMGMarkerClickListener(OnIMGMarkerClickListener markerClickListener);

    void setOnIMGMapReadyListener(OnIMGMapReadyListener mapReadyListener);

    /**
     * The host passes the permission outcome in as a single success flag rather than as raw
     * request codes.
     */
    void onRequestPermissionsResult(boolean succeed);

    void startLocating();

    void stopLocating();

    void updateLocationImmediately();

    interface OnIMGPositioningListener {
        void onPositioningSucceed(IMGLatLng latlng);

        void onPositioningFailed(int errorCode);
    }

    interface OnIMGRoutePlaningListener {
        void onRoutePlanSucceed(IMGLatLng distance);

        void onRoutePlanFailed(int errorCode);
    }

    interface OnIMGMarkerClickListener {
        void onMarkerClick(IMGLatLng mPosition, int markerId);
    }

    interface OnIMGMapReadyListener {
        void onMapReady();
    }
}
