package com.gallerix.imguider.ui.googlemap;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.gallerix.imguider.map.funcation.citytourfuncation.IMGLatLng;
import com.gallerix.imguider.map.geotransformer.TransformUtil;

/**
 * 谷歌地图页：一个全屏 MapView，定位蓝点由 LocatingSource 提供（融合定位的结果，中国境内转为 GCJ-02）
 */
public class GoogleMapActivity extends AppCompatActivity implements OnMapReadyCallback {
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";

    private MapView mMapView;
    private LocatingSource mLocatingSource;
    private FusedLocationProviderClient mFusedLocationClient;

    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult == null ? null : locationResult.getLastLocation();
            if (location != null) {
                IMGLatLng gcj = TransformUtil.convertWGSToGCJ(
                        new IMGLatLng(location.getLatitude(), location.getLongitude()));
                mLocatingSource.notifyLocationChanged(new LatLng(gcj.getLat(), gcj.getLng()));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocatingSource = new LocatingSource(this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mMapView = new MapView(this);
        setContentView(mMapView);
        mMapView.onCreate(savedInstanceState == null ? null : savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY));
        mMapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setLocationSource(mLocatingSource);
        if (hasLocationPermission()) {
            googleMap.setMyLocationEnabled(true);
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        mLocatingSource.onResume();
        if (hasLocationPermission()) {
            LocationRequest request = new LocationRequest()
                    .setInterval(2000)
                    .setFastestInterval(2000)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mFusedLocationClient.requestLocationUpdates(request, mLocationCallback, Looper.getMainLooper());
        }
    }

    @Override
    protected void onPause() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        mLocatingSource.onPause();
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mMapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle mapViewBundle = new Bundle();
        mMapView.onSaveInstanceState(mapViewBundle);
        outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
    }

    /**
     * 地图的定位源：把 notifyLocationChanged 收到的坐标交给地图的定位图层；暂停（onPause）期间的坐标丢弃
     */
    public static class LocatingSource implements LocationSource {
        private OnLocationChangedListener mListener;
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
            location.setTime(System.currentTimeMillis());
            mListener.onLocationChanged(location);
        }
    }
}
