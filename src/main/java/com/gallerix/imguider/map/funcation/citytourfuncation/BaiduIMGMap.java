/*
 * Adapts the Baidu map, location and route-search SDKs to the IMGMap interface, converting
 * IMGLatLng values to Baidu LatLng at each boundary. initMap must run first: it configures the
 * MapView, wires marker clicks and load callbacks, and creates the route searcher.
 * initLocationService then starts a location client whose fixes go both to the positioning
 * listener and to the map's own-location layer. Markers live in mMarkerList and are identified by
 * their title string, taken from the marker view's tag. Walking-route results replace the
 * previously drawn route overlay, and the lifecycle methods forward to the MapView and location
 * client, with release tearing down the search and location services.
 */
package com.gallerix.imguider.map.funcation.citytourfuncation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.gallerix.imguider.R;
import com.gallerix.imguider.weight.map_util.OverlayManager;
import com.gallerix.imguider.weight.map_util.WalkingRouteOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 百度地图的装饰类
 */
public class BaiduIMGMap implements IMGMap, BaiduMap.OnMapLoadedCallback
        , OnGetRoutePlanResultListener {

    /**
     * Used to create the location client and to show toasts for route errors.
     */
    private Context mContext;
    private MapView mMapView; // 显示在应用界面上
    private BaiduMap mBaiduMap; // 地图主控制类
    private LocationClient mLocationClient; // 定位服务接口
    private BDLocationListener mLocationListener;
    /**
     * Holds every overlay added by createMarker, in insertion order. It is created lazily on the
     * first marker and searched linearly by title.
     */
    private List<Overlay> mMarkerList; // 覆盖物
    private RoutePlanSearch mRoutePlanSearch; // 路径规划（对外）
    /**
     * The walking route currently drawn on the map, or null. Each successful walking result
     * replaces it.
     */
    private OverlayManager mOverlayManager; // 路径规划（对内）

    /**
     * Callback targets set by the setters below; while one is null, the matching event is dropped.
     */
    private OnIMGMarkerClickListener mOnIMGMarkerClickListener;
    private OnIMGMapReadyListener mOnIMGMapReadyListener;
    private OnIMGRoutePlaningListener mOnIMGRoutePlaningListener;
    private OnIMGPositioningListener mOnIMGPositioningListener;

    public BaiduIMGMap(Context context) {
        mContext = context;
    }

    /**
     * Returns null in every case. The argument must be a Baidu MapView or the cast throws. Several
     * methods use mBaiduMap without a null check, so this must run before them.
     */
    @Override
    public Object initMap(Object mapView) {
        mMapView = (MapView) mapView;
        mMapView.showZoomControls(false); // 隐藏缩放控件
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 设置为 普通地图模式
        mBaiduMap.setBuildingsEnabled(false); // 禁止渲染多边形楼
        mBaiduMap.setBaiduHeatMapEnabled(false); // 禁止百度城市热力图图层
        mBaiduMap.setTrafficEnabled(false); // 禁止实时路况图
        mBaiduMap.showMapIndoorPoi(false); // 禁止 室内图
        mBaiduMap.setOnMapLoadedCallback(this); // 加载 回调
        // Returning true tells the SDK the click was consumed, which happens only when a listener
        // is set and the marker has a position.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                boolean isHandled = false;
                LatLng latLng = marker.getPosition();
                if(latLng != null) {
                    // marker 的 title 保存的是它的位置
                    int markerPosition = -1;
                    try {
                        // A title of "3" yields position 3. A non-numeric title leaves -1, which
                        // is still passed to the listener.
                        markerPosition = Integer.valueOf(marker.getTitle());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if(mOnIMGMarkerClickListener != null) {
                        mOnIMGMarkerClickListener.onMarkerClick(IMGLatLng.convertBDLatLngToIMGLatLng(latLng)
                                , markerPosition);
                        isHandled = true;
                    }
                }
                return isHandled;
            }
        });
        // Created here, so walkingRoutePlaning called before initMap returns without searching.
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        mRoutePlanSearch.setOnGetRoutePlanResultListener(this);
        return null;
    }

    /**
     * 0 maps to NORMAL, 1 to FOLLOWING and 2 to COMPASS; any other value passes a null mode to the
     * configuration. mBaiduMap is used unchecked, so initMap must come first.
     */
    @Override
    public void setMapTraceMode(int traceMode) {
        MyLocationConfiguration.LocationMode traceModeIMG = null;
        switch (traceMode) {
            case 0:
                traceModeIMG = MyLocationConfiguration.LocationMode.NORMAL;
                break;
            case 1:
                traceModeIMG = MyLocationConfiguration.LocationMode.FOLLOWING;
                break;
            case 2:
                traceModeIMG = MyLocationConfiguration.LocationMode.COMPASS;
                break;
            default:
                break;
        }
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationConfiguration locationConfig = new MyLocationConfiguration(traceModeIMG, true
                , BitmapDescriptorFactory.fromResource(R.drawable.icon_qq));
        mBaiduMap.setMyLocationConfiguration(locationConfig);
    }

    @Override
    public void initLocationService() {
        if(mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(true);
        }
        // An existing client is reused, so repeated calls keep one client but reapply the options
        // below.
        if (mLocationClient == null && mContext != null) {
            mLocationClient = new LocationClient(mContext);
        }
        LocationClientOption option = new LocationClientOption();
        //设置定位模式
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置是否使用gps
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);
        // Requests Baidu's own lat/long system, the one the map's LatLng uses, so a fix can be
        // shown without conversion.
        option.setCoorType("bd09ll"); //设置返回经纬度坐标类型
        // While the client is started, a fix is delivered about every 5 seconds.
        option.setScanSpan(5000); //设置发起定位请求的间隔，int类型，单位ms
        mLocationClient.setLocOption(option);
        // 注册监听
        mLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix is reported as failure code 0, and the map layer keeps its last
                // position.
                if (location == null) {
                    if(mOnIMGPositioningListener != null) {
                        mOnIMGPositioningListener.onPositioningFailed(0);
                    }
                    return;
                } else {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    // The listener hears about the fix before the map's location dot is moved.
                    if(mOnIMGPositioningListener != null) {
                        mOnIMGPositioningListener.onPositioningSucceed(new IMGLatLng(latitude, longitude));
                    }
                    MyLocationData.Builder location_builder = new MyLocationData.Builder();
                    location_builder.latitude(location.getLatitude());
                    location_builder.longitude(location.getLongitude());
                    MyLocationData locationData = location_builder.build(); // 构建 MyLocationData对象
                    // The location service can run before initMap, in which case only the listener
                    // receives the fix.
                    if(mBaiduMap != null) {
                        mBaiduMap.setMyLocationData(locationData);
                    }
                    return;
                }
            }
        };
        mLocationClient.registerLocationListener(mLocationListener);
        // Starts the client if needed and asks for one fix at once, rather than waiting for the
        // first 5-second interval.
        startLocating();
    }

    /**
     * The title is built from markerView's tag, so a tag of 3 gives "3", which clicks parse and
     * getMarkerByPosition matches. If two markers share a tag, lookups find only the earlier one.
     */
    @Override
    public void createMarker(IMGLatLng latLng, View markerView, String markerTitle) {
        if(latLng == null || markerView == null || mBaiduMap == null) {
            return ;
        }
        if(mMarkerList == null) {
            mMarkerList = new ArrayList<>();
        }
        // Snapshots the view into a bitmap, so later edits to the view don't show until
        // changeMarkerInfo re-renders it.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);
        // 在地图上定位 mark
        Overlay marker = mBaiduMap.addOverlay(new MarkerOptions().position(latLng
                .convertToBDLatLng()).icon(descriptor).title("" + markerView.getTag()));
        mMarkerList.add(marker);
    }

    @Override
    public void changeMarkerInfo(IMGLatLng latLng, View markerView, String markerTitle) {
        if(markerView == null) {
            return ;
        }
        // The tag must be an Integer; it selects which existing marker to update.
        Marker marker = getMarkerByPosition((Integer) markerView.getTag());
        if(marker == null || markerView == null) {
            return ;
        }
        marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
        marker.setTitle("" + markerView.getTag());
    }

    /**
     * Walks the list in insertion order and returns the first marker whose title equals the number
     * as text. For example, 7 matches "7". Returns null when the list was never created or nothing
     * matches.
     */
    private Marker getMarkerByPosition(int position) {
        if(mMarkerList == null) {
            return null;
        }
        Marker markerResult = null;
        for(Overlay marker : mMarkerList) {
            if(marker == null) {
                continue;
            }
            // Only createMarker adds to this list, and it adds only marker overlays, so the cast
            // holds.
            Marker tempMarker = (Marker) marker;
            String markerTitle = tempMarker.getTitle(); // 获得这个 map中的marker的 title（也就是位置）
            if(markerTitle != null && markerTitle.equals("" + position)) {
                markerResult = tempMarker;
                break;
            }
        }
        return markerResult;
    }

    /**
     * Removes the marker from both the list and the map. Returns false when no marker's title
     * matches markerPosition.
     */
    @Override
    public boolean removeMarker(IMGLatLng latLng, int markerPosition) {
        boolean isRemoveSuccess;
        Marker marker = getMarkerByPosition(markerPosition);
        if(marker == null) {
            isRemoveSuccess = false;
        } else {
            if(mMarkerList != null) {
                mMarkerList.remove(marker);
            }
            marker.remove();
            isRemoveSuccess = true;
        }
        return isRemoveSuccess;
    }

    @Override
    public void setOnIMGMarkerClickListener(OnIMGMarkerClickListener listener) {
        mOnIMGMarkerClickListener = listener;
    }

    @Override
    public void startLocating() {
        if(mLocationClient != null) {
            if(!mLocationClient.isStarted()) {
                mLocationClient.start();
            }
            mLocationClient.requestLocation();
        }
    }

    @Override
    public void stopLocating() {
        // After this, startLocating or onResume can restart the same client.
        if(mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    public void updateLocationImmediately() {
        if(mLocationClient != null) {
            mLocationClient.requestLocation();
        }
    }

    @Override
    public void setOnIMGMapReadyListener(OnIMGMapReadyListener listener) {
        mOnIMGMapReadyListener = listener;
    }

    /**
     * The old route is cleared right away, and the new one is drawn later in
     * onGetWalkingRouteResult when the search answers. Null endpoints, or a call before initMap,
     * leave the current route in place.
     */
    @Override
    public void walkingRoutePlaning(IMGLatLng startNode, IMGLatLng endNode) {
        if(startNode == null || endNode == null || mRoutePlanSearch == null) {
            return ;
        }
        LatLng realStartNode = startNode.convertToBDLatLng();
        LatLng realEndNode = endNode.convertToBDLatLng();
        if(mOverlayManager != null) {
            mOverlayManager.removeFromMap();
        }
        PlanNode start, end;
        start = PlanNode.withLocation(realStartNode);
        end = PlanNode.withLocation(realEndNode);
        // 开始搜索
        mRoutePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(start).to(end));
    }

    @Override
    public void setOnIMGRoutePlaningListener(OnIMGRoutePlaningListener listener) {
        mOnIMGRoutePlaningListener = listener;
    }

    @Override
    public void setOnIMGPositioningListener(OnIMGPositioningListener listener) {
        mOnIMGPositioningListener = listener;
    }

    /**
     * Keeps the current center and changes only the zoom. Negative levels, or calls before
     * initMap, are ignored.
     */
    @Override
    public void setMapScaleLevel(int level) {
        if(mBaiduMap != null && level >= 0) {
            MapStatus mapStatus = mBaiduMap.getMapStatus();
            // 取出 target 位置：经纬度
            LatLng currentCenterPosition = mapStatus.target;
            MapStatus mMapStatus = new MapStatus.Builder().target(currentCenterPosition).zoom(level).build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
        }
    }

    /**
     * Keeps the current zoom, truncated to an int, so 15.7 becomes 15, and moves only the center.
     */
    @Override
    public void moveMapCenterTo(IMGLatLng latLng) {
        if(latLng == null || mBaiduMap == null) {  // 判断参数有效性与 地图是否初始化成功
            return ;
        }
        MapStatus mapStatus = mBaiduMap.getMapStatus();
        // 取出 zoom 位置：缩放级别
        int currentZoomLevel = (int)mapStatus.zoom;
        LatLng targetLatLng = latLng.convertToBDLatLng();
        MapStatus mMapStatus = new MapStatus.Builder().target(targetLatLng).zoom(currentZoomLevel).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));

    }

    /**
     * Returns -1 when either point is null. Otherwise the distance is truncated toward zero, so
     * 12.9 becomes 12.
     */
    @Override
    public int getDistance(IMGLatLng sourceLatLng, IMGLatLng targetLatLng) {
        if(sourceLatLng == null || targetLatLng == null) {
            return -1;
        }
        LatLng source = sourceLatLng.convertToBDLatLng();
        LatLng target = targetLatLng.convertToBDLatLng();
        double distance = DistanceUtil.getDistance(source, target);
        return (int) distance;
    }

    @Override
    public void onMapLoaded() {
        if(mOnIMGMapReadyListener != null) {
            mOnIMGMapReadyListener.onMapReady();
        }
    }

    // -----------------------------------步行路线搜索回调方法------------------------

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        if(walkingRouteResult != null && walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
        }
        // An ambiguous start or end point shows a short toast and draws nothing.
        if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点模糊
            Toast.makeText(mContext, R.string.data_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (walkingRouteResult.getRouteLines() != null && walkingRouteResult.getRouteLines().size() > 0) {
                // Both endpoint icons are transparent, so only the route line is visible.
                WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap) {
                    @Override
                    public BitmapDescriptor getStartMarker() {
                        return BitmapDescriptorFactory.fromResource(R.drawable.transparent);
                    }

                    @Override
                    public BitmapDescriptor getTerminalMarker() {
                        return BitmapDescriptorFactory.fromResource(R.drawable.transparent);
                    }
                };
                // 设置数据
                overlay.setData(walkingRouteResult.getRouteLines().get(0));
                // 添加到地图
                overlay.addToMap();
                // 显示覆盖物
                overlay.zoomToSpan();
                // The earlier overlay is removed only after the new one is on the map, and the new
                // one then becomes the overlay to remove next time.
                if(mOverlayManager != null) { // 如果之前有路径规划，就要先移除掉
                    mOverlayManager.removeFromMap();
                }
                mOverlayManager = overlay;
            }
        }
    }

    /**
     * Only walking searches are issued from this class, so the other route callbacks do nothing.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    // -----------------------------------步行路线搜索回调方法------------------------

    /** 以下为 MapView 的 生命周期方法 */
    @Override
    public void onRequestPermissionsResult(boolean isPassed) {
        
    }

    /**
     * Destroys the route searcher and stops the client before unregistering its listener. Nulling
     * both fields turns the later location and route calls into no-ops.
     */
    @Override
    public void release() {
        if(mRoutePlanSearch != null) {
            mRoutePlanSearch.destroy();
            mRoutePlanSearch = null;
        }
        if(mLocationClient != null) {
            mLocationClient.stop();
            if(mLocationListener != null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
                mLocationListener = null;
            }
            mLocationClient = null;
        }
    }

    /**
     * Restarts the client if onPause stopped it; the 5-second updates resume without a new
     * registration.
     */
    @Override
    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        if(mLocationClient != null) {
            if(!mLocationClient.isStarted()) {
                mLocationClient.start();
            }
        }
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        if(mLocationClient != null) {
            if(mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }

    @Override
    public void onStart() { }

    @Override
    public void onStop() { }

    /**
     * release runs before the MapView is destroyed, so location callbacks stop before the map they
     * update goes away.
     */
    @Override
    public void onDestroy() {
        release();
        if(mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * Forwards creation to the MapView only if initMap has already set it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(mMapView != null) {
            mMapView.onCreate(mContext, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) { }

    @Override
    public void onLowMemory() { }

    /** 以上为 MapView 的 生命周期方法 */
}
