/*
 * Wraps a Baidu MapView. The constructor configures the map, attaches a cluster manager for
 * picture markers and starts location updates every 30 seconds. Each fix is stored in current and
 * drawn as the my-location dot, and notifyLatLngChanged() recenters on it. The camera target ms is
 * set by onMapLoaded from locationInfo, or else by the first marker added, because
 * getOverlayOptions only moves the camera while ms is null. Marker taps reach
 * onMapMarkClickListener only after setCityScenic installs the click handler, and closeLocation
 * stops locating and destroys the MapView.
 */
package com.gallerix.imguider.ui.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.weight.CircleImageView;
import com.gallerix.imguider.weight.map_util.ClusterItem;
import com.gallerix.imguider.weight.map_util.ClusterManager;

public class MapHelper implements BaiduMap.OnMapLoadedCallback {
    private Context mContent;
    private MapUtil mapUtil;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private ClusterManager<MyItem> mClusterManager;
    /**
     * Last camera state requested; while null, the next marker added becomes the map's center.
     */
    private MapStatus ms;
    /**
     * Latest location fix; null until the first one arrives.
     */
    private LatLng current;
    private onMapMarkClickListener onMapMarkClickListener;
    private LocationClient mLocationClient;
    private BDLocationInfo locationInfo;

    public void setOnMapMarkClickListener(MapHelper.onMapMarkClickListener onMapMarkClickListener) {
        this.onMapMarkClickListener = onMapMarkClickListener;
    }

    interface onMapMarkClickListener {
        void onMarkClick(Marker mark);
    }

    public MapHelper(MapView mMapView, Context mContent, @Nullable BDLocationInfo locationInfo) {
        this.mMapView = mMapView;
        this.mContent = mContent;
        mapUtil = new MapUtil(mContent);
        if (locationInfo != null)
            this.locationInfo = locationInfo;
        // initMap runs first so that mBaiduMap exists when location fixes start arriving; the
        // listener still null-checks it.
        initMap();
        startLocating();
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                // Kept for notifyLatLngChanged(), which shows an error toast while this is still
                // null.
                current = new LatLng(lat, lng);
                MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
                locationBuilder.latitude(current.latitude);
                locationBuilder.longitude(current.longitude);
                MyLocationData locationData = locationBuilder.build();
                if (mBaiduMap != null) {
                    mBaiduMap.setMyLocationData(locationData);
                }
            }
        }

        public void onReceivePoi(BDLocation bdLocation) {

        }
    }

    private void startLocating() {
        // The client and its listener are created once; repeat calls only restart the client if it
        // is stopped and request a fix.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mContent);
            LocationClientOption options = new LocationClientOption();
            options.setOpenGps(true);// 是否打开gps进行定位
            // bd09ll is Baidu's latitude/longitude coordinate system, the same one the map's
            // LatLng values use.
            options.setCoorType("bd09ll");
            options.setScanSpan(30 * 1000);  // 设置发起定位请求的间隔时间为30s
            mLocationClient.setLocOption(options);
            mLocationClient.registerLocationListener(new MyLocationListener());
        }
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        // Asks for a fix now instead of waiting for the first 30-second interval.
        mLocationClient.requestLocation();
    }

    private void stopLocating() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    public void setCityScenic() {
        setMarkClick();
    }

    public void initMap() {
        this.mMapView.showZoomControls(false);
        this.mBaiduMap = mMapView.getMap();
        this.mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        this.mBaiduMap.setBuildingsEnabled(false);
        this.mBaiduMap.setBaiduHeatMapEnabled(false);
        this.mBaiduMap.setTrafficEnabled(false);
        this.mBaiduMap.showMapPoi(true);
        this.mBaiduMap.showMapIndoorPoi(false);
        this.mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        this.mBaiduMap.setMyLocationEnabled(true);
        // onMapLoaded will center the camera once the map is ready.
        this.mBaiduMap.setOnMapLoadedCallback(this);
        mClusterManager = new ClusterManager<MyItem>(this.mContent, this.mBaiduMap);
        // Pan and zoom changes are delivered to the cluster manager.
        this.mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
    }

    @Override
    public void onMapLoaded() {
        // Runs only when the city position has both coordinates above zero.
        if (locationInfo != null && locationInfo.getCity_lat() > 0 && locationInfo.getCity_lng() > 0) {
            LatLng self_location = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
            LatLng city_location = new LatLng(locationInfo.getCity_lat(), locationInfo.getCity_lng());
            // DistanceUtil returns meters, so dividing by 1000 compares kilometers. A user 500 km
            // from the city is centered on the city; one 50 km away is centered on their own
            // position.
            if ((DistanceUtil.getDistance(self_location, city_location)) / 1000 > 400) {
                ms = new MapStatus.Builder().target(new LatLng(locationInfo.getCity_lat(), locationInfo.getCity_lng())).zoom(16).build();
            } else {
                ms = new MapStatus.Builder().target(new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude())).zoom(16).build();
            }
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        }
    }

    /**
     * 将带图片和名称的标记加入聚合管理器
     *
     * @param marker
     * @param address
     */
    @NonNull
    public void getOverlayOptions(View marker, Bitmap picBitmap, double lat, double lng, String address) {
        // Fills the marker layout with the picture and name, renders it to a bitmap and hands the
        // point to the cluster manager instead of adding an overlay. Any exception, such as a
        // missing view in the layout, is logged and that marker is skipped.
        try {
            LatLng point = new LatLng(lat, lng);
            // Only a marker added before any camera target exists moves the view, at zoom 16.
            if (ms == null) {
                ms = new MapStatus.Builder().target(point).zoom(16).build();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
            }
            CircleImageView mImageView = (CircleImageView) marker.findViewById(R.id.ivc_city_tour_marker);
            mImageView.setImageBitmap(picBitmap);
            TextView textView = (TextView) marker.findViewById(R.id.tv_city_tour_marker_name);
            textView.setText(address);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getViewBitmap(marker, address));
            mClusterManager.addItem(new MyItem(point, bitmap));
        } catch (Exception e) {
            Log.e("MapHelper", "Failed to add picture marker", e);
        }
    }

    /**
     * Numbered markers skip clustering and go straight onto the map as overlays; unlike the
     * picture variant, exceptions are not caught here.
     */
    public void getOverlayOptions(View marker, double lat, double lng, String num) {
        LatLng point = new LatLng(lat, lng);
        if (ms == null) {
            ms = new MapStatus.Builder().target(point).zoom(16).build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        }
        TextView textView = (TextView) marker.findViewById(R.id.tv_marker);
        textView.setText(num);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getViewBitmap(marker, num));
        mBaiduMap.addOverlay(new MarkerOptions().position(point).icon(bitmap));
    }

    /**
     * 将View绘制为Bitmap
     *
     * @param addViewContent
     * @param address
     * @return
     */
    private Bitmap getViewBitmap(View addViewContent, String address) {
        // The view is not attached to a window, so it is measured with UNSPECIFIED specs and laid
        // out at its natural size before drawing. Destroying the old cache first keeps a reused
        // view from returning its previous picture.
        addViewContent.destroyDrawingCache();
        addViewContent.setDrawingCacheEnabled(true);
        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        // Copied so the returned bitmap outlives the next destroyDrawingCache call on this reused
        // view.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        return bitmap;
    }

    private void setMarkClick() {
        BaiduMap.OnMarkerClickListener mMarkerlis = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                onMapMarkClickListener.onMarkClick(marker);
                return false;
            }
        };
        mBaiduMap.setOnMarkerClickListener(mMarkerlis);
    }

    /**
     * Pairs a position with its rendered icon for the cluster manager; both are fixed at
     * construction.
     */
    public class MyItem implements ClusterItem {
        private final LatLng mPosition;
        private final BitmapDescriptor mBitmapDescriptor;

        public MyItem(LatLng latLng, BitmapDescriptor descriptor) {
            mPosition = latLng;
            mBitmapDescriptor = descriptor;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            return mBitmapDescriptor;
        }
    }

    public void notifyLatLngChanged() {
        // Calling this before the first fix shows the location error toast instead of moving the
        // map.
        if (current == null) {
            Toast.makeText(mContent, mContent.getString(R.string.location_error), Toast.LENGTH_SHORT).show();
        } else {
            try {
                ms = new MapStatus.Builder().target(current).zoom(16).build();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
            } catch (Exception e) {
                Toast.makeText(mContent, R.string.location_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void notifyLatLngChanged(LatLng latLng) {
        // Zooms closer (20) than the zoom of 16 used everywhere else when a specific point is
        // given.
        ms = new MapStatus.Builder().target(latLng).zoom(20).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    public void show(double lat, double lng) {
        // Stores the point in MapUtil, which then opens its navigation-app chooser dialog.
        mapUtil.setLatitude(lat, lng);
    }

    public void closeLocation() {
        stopLocating();
        mBaiduMap.setMyLocationEnabled(false);
        // The MapView is destroyed and the reference cleared, so this belongs in the host's
        // teardown.
        mMapView.onDestroy();
        mMapView = null;
    }

    public void setPaddingBtm(int dip) {
        // Pads only the bottom edge of the map by the given amount.
        mBaiduMap.setViewPadding(0, 0, 0, dip);
    }
}
