/*
 * Adapts the Google Maps SDK and the fused location provider to the IMGMap interface, so callers
 * work with IMGLatLng values and listeners rather than Google types. The host passes a MapView to
 * initMap and must forward its own lifecycle calls; the GoogleMap arrives later through
 * onMapReady, and map operations made before then return silently. After the map is ready,
 * initLocationService asks for permission, reads the last known fix, checks device location
 * settings and starts periodic updates. Each fix passes through handleLocationResult to the map's
 * LocatingSource and the positioning listener. Markers are keyed by the Integer tag of the View
 * they were drawn from, and walking routes are fetched asynchronously and drawn as a single
 * polyline.
 */
package com.gallerix.imguider.map.funcation.citytourfuncation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.map.geotransformer.TransformUtil;
import com.gallerix.imguider.map.googlemap.DirectionResultJSONParser;
import com.gallerix.imguider.map.googlemap.RoutePlanTask;
import com.gallerix.imguider.ui.googlemap.GoogleMapActivity;
import com.gallerix.imguider.utils.GoogleUtils;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PermissionUtils;
import com.gallerix.imguider.utils.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends LocationCallback so this object is itself the callback given to requestLocationUpdates
 * and later to removeLocationUpdates; both calls must pass the same instance.
 */
public class GoogleIMGMap extends LocationCallback implements IMGMap,
        OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMarkerClickListener {

    private static final String TAG = "GoogleCityTourMapFuncti";
    /**
     * Key of the nested Bundle that holds MapView state, written in onSaveInstanceState and read
     * back in onCreate.
     */
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    /**
     * Request code handed to PermissionUtils when the fine location permission is requested.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    private Context mContext;
    private MapView mMapView;
    /**
     * Null until onMapReady; marker, camera and polyline methods check it and do nothing while it
     * is null.
     */
    private GoogleMap mGoogleMap;
    private OnIMGMapReadyListener mOnIMGMapReadyListener;
    private GoogleApiClient mGoogleApiClient;
    private GoogleMapActivity.LocatingSource mLocatingSource;
    private OnIMGPositioningListener mOnIMGPositioningListener;
    protected LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Set only after requestLocationUpdates has actually been issued; onResume and onPause read it
     * so updates are never registered twice or removed when absent.
     */
    private boolean mRequestingLocationUpdates;
    /**
     * Created on the first createMarker call; each marker's tag is the Integer used by
     * getMarkerByPosition and onMarkerClick.
     */
    private List<Marker> mMarkerList;
    private OnIMGMarkerClickListener mOnIMGMarkerClickListener;
    private OnIMGRoutePlaningListener mOnIMGRoutePlaningListener;
    /**
     * The route line currently on the map; each new route removes it before drawing the next one.
     */
    private Polyline mPolyline;

    /**
     * Only stores the context; it must be a FragmentActivity, and enableMyLocationLayer further
     * requires an AppCompatActivity.
     */
    public GoogleIMGMap(FragmentActivity context) {
        mContext = context;
    }

    /**
     * The argument must be a MapView or the cast throws; a null view returns null and no map is
     * requested.
     */
    @Override
    public Object initMap(Object object) {
        mMapView = (MapView) object;
        if (mMapView == null) {
            return null;
        }
        mMapView.getMapAsync(this);
        return mMapView;
    }

    /**
     * Keeps the current camera target and changes only the zoom, so setMapScaleLevel(12) animates
     * to zoom 12 over the same center; it is ignored before the map is ready.
     */
    @Override
    public void setMapScaleLevel(int level) {
        if (mGoogleMap != null) {
            CameraPosition cameraPosition = mGoogleMap.getCameraPosition();
            if (cameraPosition != null) {
                CameraPosition position = new CameraPosition.Builder()
                        .target(cameraPosition.target).zoom(level).build();
                CameraUpdate newCameraPosition = CameraUpdateFactory
                        .newCameraPosition(position);
                mGoogleMap.animateCamera(newCameraPosition);
            }
        }
    }

    /**
     * Always animates to zoom 15.5 around the new center, replacing any level set earlier by
     * setMapScaleLevel.
     */
    @Override
    public void moveMapCenterTo(IMGLatLng newCenter) {
        if (newCenter == null) {
            return;
        }
        if (mGoogleMap == null) {
            return;
        }

        LatLng googleLatLng = newCenter.convertToGoogleLatLng();
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(googleLatLng).zoom(15.5f).build();
        CameraUpdate newCameraPosition = CameraUpdateFactory
                .newCameraPosition(cameraPosition);
        mGoogleMap.animateCamera(newCameraPosition);
    }

    /**
     * Location.distanceBetween writes the distance in meters into results[0], and the cast
     * truncates it, so 152.9 m becomes 152; -1 means a point was null.
     */
    @Override
    public int getDistance(IMGLatLng p1, IMGLatLng p2) {
        if (p1 != null && p2 != null) {
            LatLng gP1 = p1.convertToGoogleLatLng();
            LatLng gP2 = p2.convertToGoogleLatLng();
            float[] results = new float[1];
            Location.distanceBetween(
                    gP1.latitude, gP1.longitude,
                    gP2.latitude, gP2.longitude,
                    results);
            return (int) results[0];
        }
        return -1;
    }

    @Override
    public void onRequestPermissionsResult(boolean locationPermission) {

    }

    @Override
    public void release() {

    }

    /**
     * Restarts location updates only when none are active; startLocating still checks permissions
     * and the client, so this may do nothing.
     */
    @Override
    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        if (mLocatingSource != null) {
            mLocatingSource.onResume();
        }
        if (!mRequestingLocationUpdates) {
            startLocating();
        }
    }

    /**
     * Removes location updates while paused; clearing the flag lets the next onResume register
     * them again.
     */
    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        if (mLocatingSource != null) {
            mLocatingSource.onPause();
        }
        if (mRequestingLocationUpdates) {
            stopLocating();
        }
    }

    @Override
    public void onStart() {
        if (mMapView != null) {
            mMapView.onStart();
        }
    }

    @Override
    public void onStop() {
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * initMap must have run first, otherwise the MapView never receives onCreate and its saved
     * state is lost.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }
        if (mMapView != null) {
            mMapView.onCreate(mapViewBundle);
        }
    }

    /**
     * Reuses the nested bundle if it is already present, or creates and attaches one, so the
     * MapView writes to the key that onCreate reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
        }

        if (mMapView != null) {
            mMapView.onSaveInstanceState(mapViewBundle);
        }
    }

    @Override
    public void onLowMemory() {
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    public void setMapTraceMode(int traceMode) {

    }

    /**
     * Stores the map before notifying the listener, so callers can add markers from onMapReady;
     * marker clicks are routed here afterwards.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        if (mOnIMGMapReadyListener != null) {
            mOnIMGMapReadyListener.onMapReady();
        }
        mGoogleMap.setOnMarkerClickListener(this);
    }

    /**
     * Must be called after onMapReady, because setLocationSource below is called on mGoogleMap
     * without a null check. The Google API client is rebuilt only when absent or disconnected, and
     * build errors are only printed. A new LocatingSource replaces any previous one each time this
     * runs.
     */
    @Override
    public void initLocationService() {
        if (mContext == null) {
            return;
        }
        enableMyLocationLayer();

        checkLocation();

        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            try {
                mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .enableAutoManage((FragmentActivity) mContext, this)
                        .addApi(LocationServices.API)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mLocatingSource = new GoogleMapActivity.LocatingSource(mContext);
        mGoogleMap.setLocationSource(mLocatingSource);

        initLocationSetting();
    }

    /**
     * Creates the fused client on first use, which startLocating needs before it can register
     * updates. The last known location is read only when fine or coarse permission is granted; the
     * listener is tied to the activity, and a null result is dropped by handleLocationResult.
     */
    private void checkLocation() {
        if (mFusedLocationClient == null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
        }

        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener((Activity) mContext, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (mContext != null) {
                                if (location != null) {

                                }
                            }
                            handleLocationResult(location);
                        }
                    });
        }
    }

    /**
     * <获得定位权限>
     */
    private void enableMyLocationLayer() {
        if (mContext == null) {
            return;
        }
        // Only fine location is checked here; when it is missing the permission is requested, and
        // the blue location dot is enabled only when it is already granted and the map exists.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission((AppCompatActivity) mContext,
                    LOCATION_PERMISSION_REQUEST_CODE,
                    Manifest.permission.ACCESS_FINE_LOCATION, true);
        } else {
            if (mGoogleMap != null) {
                mGoogleMap.setMyLocationEnabled(true); // 设置为true表示启用显示定位蓝点，设置为false表示隐藏定位蓝点并不进行定位服务
            }
        }
    }

    /**
     * Checks device location settings against mLocationRequest. Success and failure both call
     * checkLocation and then startLocating, so updates can begin either way once permission is
     * granted. A failure that reports RESOLUTION_REQUIRED also opens the system dialog, and other
     * status codes are ignored.
     */
    private void initLocationSetting() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        SettingsClient client = LocationServices.getSettingsClient(mContext);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener((FragmentActivity) mContext, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                checkLocation();
                startLocating();
            }
        });
        task.addOnFailureListener((Activity) mContext, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Assumes that every failure from checkLocationSettings is an ApiException that
                // carries a status code.
                int statusCode = ((ApiException) e).getStatusCode();
                checkLocation();
                startLocating();
                switch (statusCode) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the
                            // result in onActivityResult().
                            ResolvableApiException rae = (ResolvableApiException) e;
                            // Request code 0; the user's choice is delivered to the activity's
                            // onActivityResult.
                            rae.startResolutionForResult((FragmentActivity) mContext, 0);
                        } catch (IntentSender.SendIntentException sie) {

                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * <请求定位>
     */
    @Override
    public void startLocating() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
            if (!mRequestingLocationUpdates) {
                mLocationRequest = new LocationRequest();
                mLocationRequest.setInterval(2000);
                mLocationRequest.setFastestInterval(2000);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                if (mFusedLocationClient != null) {
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                            this,
                            null);
                    mRequestingLocationUpdates = true;
                }
            }
        }
    }

    @Override
    public void stopLocating() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(this);
            mRequestingLocationUpdates = false;
        }
    }

    /**
     * Only re-reads the last known location; it does not request a fresh fix.
     */
    @Override
    public void updateLocationImmediately() {
        checkLocation();
    }

    @Override
    public void setOnIMGMapReadyListener(OnIMGMapReadyListener l) {
        mOnIMGMapReadyListener = l;
    }

    @Override
    public void setOnIMGPositioningListener(OnIMGPositioningListener l) {
        mOnIMGPositioningListener = l;
    }

    /**
     * Uses only the newest location in the batch; a null result is reported to the listener as
     * failure code 0.
     */
    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        if (locationResult != null) {
            Location location = locationResult.getLastLocation();
            handleLocationResult(location);

            if (mContext != null) {
                if (location != null) {

                }
            }
        } else {
            if (mOnIMGPositioningListener != null) {
                mOnIMGPositioningListener.onPositioningFailed(0);
            }
        }
    }

    /**
     * A null location returns at once with no callback. Otherwise the fix reaches both the
     * LocatingSource, which drives the map's location dot, and the positioning listener.
     */
    private void handleLocationResult(Location location) {
        if (location == null) {
            return;
        }
        if (location == null) {
            if (mOnIMGPositioningListener != null) {
                mOnIMGPositioningListener.onPositioningFailed(0);
            }
        } else {
            // When TransformUtil.outOfChina reports true, the raw coordinates are passed on
            // unchanged.
            if (TransformUtil.outOfChina(
                    location.getLatitude(), location.getLongitude())) {
                if (mLocatingSource != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    mLocatingSource.notifyLocationChanged(latLng);
                }
                if (mOnIMGPositioningListener != null) {
                    mOnIMGPositioningListener.onPositioningSucceed(
                            new IMGLatLng(location.getLatitude(),
                                    location.getLongitude()));
                }
            } else {
                IMGLatLng imgLatLng = new IMGLatLng(
                        location.getLatitude(), location.getLongitude());
                // Otherwise the coordinates go through TransformUtil.convertWGSToGCJ, and a null
                // result drops the fix without notifying anyone.
                imgLatLng = TransformUtil.convertWGSToGCJ(imgLatLng);
                if (imgLatLng != null) {
                    if (mOnIMGPositioningListener != null) {
                        mOnIMGPositioningListener.onPositioningSucceed(
                                new IMGLatLng(imgLatLng.getLat(), imgLatLng.getLng()));
                    }
                    if (mLocatingSource != null) {
                        LatLng latLng = new LatLng(imgLatLng.getLat(), imgLatLng.getLng());
                        mLocatingSource.notifyLocationChanged(latLng);
                    }
                }
            }
        }
    }

    /**
     * The connection callbacks only log or show a toast; location updates are driven by the fused
     * client, not by these events.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (mContext != null) {
            LogUtils.loggerDebug(TAG, "连接成功=onConnected");
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        if (mContext != null) {
            LogUtils.loggerDebug(TAG, "连接失败=onConnectionSuspended");
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (mContext != null) {
            Toast.makeText(mContext, "连接失败=onConnectionFailed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The marker icon is a bitmap rendered from the view, and the marker's tag is copied from the
     * view's tag. That tag must be an Integer, because lookup and click handling cast it; a view
     * tagged 3 can later be found by removeMarker(point, 3).
     */
    @Override
    public void createMarker(IMGLatLng imgLatLng, View view, String title) {
        if (imgLatLng == null) {
            return;
        }
        if (view == null) {
            return;
        }
        if (mGoogleMap == null) {
            return;
        }
        if (mMarkerList == null) {
            mMarkerList = new ArrayList<>();
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(imgLatLng.convertToGoogleLatLng());
        if (title != null) {
            markerOptions.title(title);
        }
        BitmapDescriptor descriptor = createBitmapDescriptor(view);
        markerOptions.icon(descriptor);
        Marker marker = mGoogleMap.addMarker(markerOptions);
        marker.setTag(view.getTag());
        mMarkerList.add(marker);
    }

    /**
     * The marker is found by the Integer tag of newIcon, not by imgLatLng, which is unused; its
     * position stays the same and only the icon, tag and non-null title change.
     */
    @Override
    public void changeMarkerInfo(IMGLatLng imgLatLng, View newIcon, String title) {
        if (newIcon == null) {
            return;
        }
        Marker marker = getMarkerByPosition((Integer) newIcon.getTag());
        if (marker == null) {
            return;
        }

        if (newIcon != null) {
            BitmapDescriptor newDescriptor = createBitmapDescriptor(newIcon);
            marker.setIcon(newDescriptor);
            marker.setTag(newIcon.getTag());
        }
        if (title != null) {
            marker.setTitle(title);
        }
    }

    /**
     * Looks up the marker by pointerPosition alone, ignoring imgLatLng. It removes the marker from
     * both the list and the map, and returns false when no marker has that tag.
     */
    @Override
    public boolean removeMarker(IMGLatLng imgLatLng, int pointerPosition) {
        Marker marker = getMarkerByPosition(pointerPosition);
        if (marker == null) {
            return false;
        }
        mMarkerList.remove(marker);
        marker.remove();
        return true;
    }

    @Override
    public void setOnIMGMarkerClickListener(OnIMGMarkerClickListener l) {
        mOnIMGMarkerClickListener = l;
    }

    private BitmapDescriptor createBitmapDescriptor(View view) {
        if (view == null) {
            return null;
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(getViewBitmap(view));
        return descriptor;
    }

    /**
     * Clears any old cache, measures the view with UNSPECIFIED specs so it takes its natural size,
     * lays it out at (0,0) and renders it into the drawing cache. It returns null when no cache
     * bitmap is produced.
     */
    private Bitmap getViewBitmap(View addViewContent) {
        addViewContent.destroyDrawingCache();
        addViewContent.setDrawingCacheEnabled(true);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        addViewContent.measure(widthSpec, heightSpec);
        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        return bitmap;
    }

    /**
     * Linear scan that returns the first marker whose Integer tag equals position, so with
     * duplicate tags the earliest-added marker wins; a missing list or no match gives null.
     */
    private Marker getMarkerByPosition(int position) {
        if (mMarkerList != null) {
            for (Marker marker : mMarkerList) {
                if (marker != null) {
                    int pointerPosition = (Integer) marker.getTag();
                    if (pointerPosition == position) {
                        return marker;
                    }
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public void setOnIMGRoutePlaningListener(OnIMGRoutePlaningListener l) {
        mOnIMGRoutePlaningListener = l;
    }

    /**
     * The call returns at once; the route is fetched by RoutePlanTask and drawn later in
     * handleDirectionsResult.
     */
    @Override
    public void walkingRoutePlaning(IMGLatLng start, IMGLatLng end) {
        if (start == null || end == null) {
            return;
        }
        LatLng gStart = start.convertToGoogleLatLng();
        LatLng gEnd = end.convertToGoogleLatLng();
        //使用Google服务器
        String url = getRoutePlaningUrl(gStart, gEnd);
        getRouteData(url);
    }

    /**
     * With origin (1.5, 2.5) and destination (3.0, 4.0), the URL is GoogleUtils.DIRECTIONS_URL +
     * "?origin=1.5,2.5&destination=3.0,4.0&mode=walking&key=" followed by the key from resources.
     */
    private String getRoutePlaningUrl(LatLng origin, LatLng dest) {
        if (origin == null || dest == null) {
            return null;
        }
        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        //模式
        String mode = "mode=" + "walking";
        // Building the parameters to the web service
        String key = "key=" + mContext.getString(R.string.google_map_api_key);
        String parameters = str_origin + "&" + str_dest + "&"
                + mode + "&" + key;
        // Building the url to the web service
        String url = GoogleUtils.DIRECTIONS_URL + "?" + parameters;
        // The API key is left out of the log
        System.out.println("getDerectionsURL--->: " + GoogleUtils.DIRECTIONS_URL
                + "?" + str_origin + "&" + str_dest + "&" + mode);
        return url;
    }

    /**
     * 获取路线信息
     *
     * @param url
     */
    private void getRouteData(String url) {
        // The callback passes the parsed response to handleDirectionsResult.
        RoutePlanTask task = new RoutePlanTask(
                new RoutePlanTask.OnDirectionsResultCallback() {
                    @Override
                    public void onDirectionResult(DirectionResultJSONParser direction) {
                        handleDirectionsResult(direction);
                    }
                });
        task.execute(url);
    }

    /**
     * "OK" draws the route, "ZERO_RESULTS" shows a no-result toast, and every other status is
     * logged, with OVER_QUERY_LIMIT logged separately, before a failure toast.
     */
    private void handleDirectionsResult(DirectionResultJSONParser direction) {
        if (direction == null) {
            return;
        }
        String status = direction.getStatus();
        switch (status) {
            case "OK":
                List<List<HashMap<String, String>>> points = direction.getPolyPoints();
                addLineToGoogleMap(points);
                break;
            case "ZERO_RESULTS":
                Toast.makeText(mContext, "没有结果", Toast.LENGTH_SHORT).show();
                break;
            default:
                if ("OVER_QUERY_LIMIT".equals(status)) {
                    LogUtils.loggerDebug("map", "次数太多，Google不给你提供服务鸟");
                } else {
                    LogUtils.loggerDebug("map", "其他异常");
                }
                Toast.makeText(mContext, "线路规划失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 在地图上添加线路
     *
     * @param result 点列表
     */
    private void addLineToGoogleMap(List<List<HashMap<String, String>>> result) {
        PolylineOptions lineOptions = null;
        MarkerOptions markerOptions = new MarkerOptions();
        // Traversing through all the routes遍历所有点
        for (int i = 0; i < result.size(); i++) {
            ArrayList<LatLng> points = new ArrayList<>();
            lineOptions = new PolylineOptions();
            // Fetching i-th route得到其中一条
            List<HashMap<String, String>> path = result.get(i);
            // Fetching all the points in i-th route
            for (int j = 0; j < path.size(); j++) {
                HashMap<String, String> point = path.get(j);
                // Each point map must hold numeric "lat" and "lng" strings; a missing or malformed
                // value makes parseDouble throw.
                double lat = Double.parseDouble(point.get("lat"));
                double lng = Double.parseDouble(point.get("lng"));
                LatLng position = new LatLng(lat, lng);
                points.add(position);
            }
            // Adding all the points in the route to LineOptions
            lineOptions.addAll(points);
            lineOptions.width(ScreenTools.dip2px(BaseApplication.getBaseApplication(), 5));
            lineOptions.endCap(new RoundCap());
            lineOptions.startCap(new RoundCap());
            lineOptions.jointType(JointType.ROUND);
            lineOptions.color(BaseApplication.getBaseApplication()
                    .getResources().getColor(R.color.theme_color));
        }
        // Drawing the last built polyline in the Google Map
        if (mGoogleMap != null) {
            // Removing the previous line first keeps at most one route on the map.
            if (mPolyline != null) {
                mPolyline.remove();
            }
            mPolyline = mGoogleMap.addPolyline(lineOptions);
        }
    }

    /**
     * Reports the marker's position and its Integer tag to the listener. Returning false leaves
     * Google Maps' default click handling, which centers the camera and opens the info window, in
     * place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng latLng = marker.getPosition();
        if (mOnIMGMarkerClickListener != null) {
            mOnIMGMarkerClickListener.onMarkerClick(
                    IMGLatLng.convertGoogleLatLngToIMGLatLng(latLng),
                    (Integer) marker.getTag());
        }
        return false;
    }
}
