/*
 * Shows tour records as markers on a Baidu map and plans a route from the user's position to the
 * selected record. Records become markers in one of two ways: numbered text markers, or picture
 * markers with a name label. The picture markers are loaded asynchronously and rendered from a
 * shared layout view into bitmaps. A marker click stores its position in mCenterPoint, swaps its
 * icon to a photo, and calls planRoute(). planRoute() asks the location client for a fix, and
 * MyLocationListener then reports the distance and starts a walking or transit search. The search
 * result callbacks draw the route overlay and chain marker clicks to it. The map, location client
 * and route search are created in the constructor and must be released through
 * destroyMapManager().
 */
package com.gallerix.imguider.ui.playaudio.citytour;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.ui.map.MapUtil;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.ScreenTools;
import com.gallerix.imguider.utils.frescoutils.FrescoUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;
import com.gallerix.imguider.weight.CircleImageView;
import com.gallerix.imguider.weight.ImageUtil;
import com.gallerix.imguider.weight.map_util.OverlayManager;
import com.gallerix.imguider.weight.map_util.TransitRouteOverlay;
import com.gallerix.imguider.weight.map_util.WalkingRouteOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * This class uses the MapView it is given, or creates its own when none is passed. It shows
 * numbered or picture markers for tour records, centers
 * the map, and plans walking or transit routes from the user's location to the selected marker.
 */
public class MapManager implements BaiduMap.OnMapLoadedCallback, OnGetRoutePlanResultListener {

    /**
     * Log tag built by LogUtils from this class; used by all debug logging below.
     */
    public static final String TAG = LogUtils.makeLogTag(MapManager.class);
    /**
     * Map controller taken from mMapView in initMapView; set to null by destroyMapManager, and
     * notifyLatLngChanged and the location listener check for that.
     */
    private BaiduMap mBaiduMap;

    //middle point
    private LatLng mCenterPoint;
    /**
     * Last fix delivered to MyLocationListener; null until the first location arrives, which
     * moveMapCenterTo treats as "no user position".
     */
    private LatLng mCurrentLocation;
    /**
     * Markers in the order they were added. For text markers this matches the record index, so a
     * marker's title parses back to its slot in this list and in mRecords.
     */
    private final List<Marker> mMarkerList;

    private Context mContext;
    private MapView mMapView;
    /**
     * True only when the constructor created the MapView itself; destroyMapManager destroys the
     * view only in that case and leaves a passed-in view to its owner.
     */
    private boolean mOwnsMapView;
    /**
     * Kept in a field so the route-result handlers can wrap it together with the route overlay's
     * click handling instead of replacing it.
     */
    private BaiduMap.OnMarkerClickListener mMarkerClickListener;
    /**
     * Distance threshold in meters, as DistanceUtil measures. It decides whether the map centers
     * on the target or the user, whether walking or transit search runs, and whether a fix
     * triggers route planning.
     */
    private static final int DIFF_DISTANCE = 3000;

    /**
     * Created lazily by outsideRouteGuider.
     */
    private MapUtil mJumpUtil;

    private LocationClient mLocationClient;
    private BDLocationListener mLocationListener;
    /**
     * Set by planRoute and cleared by the next location fix after that fix has reported the
     * distance to the selected marker.
     */
    private boolean isNeedPlanRoot = false;
    /**
     * Last status built by notifyLatLngChanged (target plus zoom 17).
     */
    private MapStatus mMapStatus;
    /**
     * Numeric code stored as text. The location listener parses it with Integer.valueOf and plans
     * a route only when it is 1 or less, so a non-numeric value fails there.
     */
    private String transport;
    /**
     * The route overlay currently drawn. It is removed before a new search starts and, for walking
     * results, before the new overlay takes its place.
     */
    private OverlayManager mOverlayManager;
    /**
     * Route search instance created in initMapView with this object as its result listener;
     * destroyed in destroyMapManager.
     */
    RoutePlanSearch mRoutePlanSearch = null;

    /**
     * Overwritten with the city from every location fix; transit search is only issued when this
     * is non-empty.
     */
    private String mCityName;

    /**
     * Single inflated view reused for every numbered icon. BitmapDescriptorFactory.fromView
     * snapshots it, so changing its text later does not alter icons already made.
     */
    private View mTextMarkerView;
    /**
     * Shared between picture markers and the photo icon of a selected text marker. Whichever path
     * inflates it first decides which layout it holds, so both layouts need the
     * ivc_city_tour_marker view.
     */
    private View mImageMarkerView;

    /**
     * Index in mMarkerList of the last clicked marker, or -1 before any click; read when reporting
     * distance.
     */
    private int mCurrentPos = -1;
    /**
     * Record index whose marker currently shows a photo, or -1; used to put the number icon back
     * when another marker is selected.
     */
    private int mPreClickPos = -1;
    /**
     * Set only by createTextMarkers; changeMarkersIcon does nothing while it is null.
     */
    private List<RecordBean> mRecords;

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    /**
     * Receives the marker title and the rounded-down meter distance after planRoute triggers a
     * location fix.
     */
    private OnDistanceListener mDistanceListener;

    public OnDistanceListener getDistanceListener() {
        return mDistanceListener;
    }

    public void setDistanceListener(OnDistanceListener distanceListener) {
        this.mDistanceListener = distanceListener;
    }

    public String getmCityName() {
        return mCityName;
    }

    public void setmCityName(String mCityName) {
        this.mCityName = mCityName;
    }

    /**
     * Notified after a marker click has updated the target, started route planning and swapped
     * icons; marker click handling is skipped while this is null.
     */
    private OnCityTourMapMarkerEventListener mListener;

    /**
     * Straight-line distance in meters between two points, via Baidu's DistanceUtil.
     */
    private double getDistance(LatLng p1, LatLng p2) {
        return DistanceUtil.getDistance(p1, p2);
    }

    public void setOnCityTourMapMarkerEventListener(OnCityTourMapMarkerEventListener listener) {
        this.mListener = listener;
    }

    /**
     * A mapView argument that is not a MapView, including null, makes the manager create and own
     * its own MapView. initMapView then configures it, installs listeners and starts locating
     * immediately.
     */
    public MapManager(Context context, Object mapView) {
        mContext = context;
        mMarkerList = new ArrayList<>();
        if (mapView instanceof MapView) {
            mMapView = (MapView) mapView;
        } else {
            mMapView = new MapView(context);
            mOwnsMapView = true;
        }
        initMapView();
    }

    public LatLng getCenterPoint() {
        return mCenterPoint;
    }

    /**
     * Besides storing the target, this animates the map to it at zoom 17; a null point is stored
     * but does not move the map.
     */
    public void setCenterPoint(LatLng centerPoint) {
        this.mCenterPoint = centerPoint;
        notifyLatLngChanged(centerPoint);
    }


    public List<Marker> getMarkerList() {
        return mMarkerList;
    }

    //pass the center point to MapUtil
    public void outsideRouteGuider() {
        if(mJumpUtil == null) {
            mJumpUtil = new MapUtil(mContext);
        }

        if(mCenterPoint != null) {
            mJumpUtil.setLatitude(mCenterPoint.latitude, mCenterPoint.longitude);
        }
    }

    // 1.default map center at the center point
    // 2.if current len > 3k ,center at the center point
    // 3.else center at cur location

    public void moveMapCenterTo() {
        if(mCurrentLocation == null && mCenterPoint == null) {
        } else {
            if (mCurrentLocation == null) {
                notifyLatLngChanged(mCenterPoint);
            } else if (mCenterPoint == null) {
                notifyLatLngChanged(mCurrentLocation);
            } else {
                if (getDistance(mCurrentLocation, mCenterPoint) > DIFF_DISTANCE) {
                    notifyLatLngChanged(mCenterPoint);
                } else {
                    notifyLatLngChanged(mCurrentLocation);
                }
            }
        }
    }

    private void initMapView() {
        // Zoom buttons are hidden and the remaining layers turned off so only the base map and the
        // tour markers show.
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        //set normal map style
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //disable building layer
        mBaiduMap.setBuildingsEnabled(false);
        //disable heat map
        mBaiduMap.setBaiduHeatMapEnabled(false);
        //disable traffic map
        mBaiduMap.setTrafficEnabled(false);
        //show  or  hide  indoor  pop
        mBaiduMap.showMapIndoorPoi(false);
        // Enables the my-location layer that MyLocationListener feeds with setMyLocationData.
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapLoadedCallback(this);
        // On a click the marker becomes the route target and its index is found by identity in
        // mMarkerList. A marker not found there leaves mCurrentPos at its previous value. The
        // listener returns false after the registered listener has been notified.
        mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (mListener != null) {
                    mCenterPoint = marker.getPosition();
                    if (mMarkerList != null)
                        for (int i = 0; i < mMarkerList.size(); i++) {
                            if (mMarkerList.get(i) == marker) {
                                mCurrentPos = i;
                            }
                        }

                    // planRoute only requests a fix; the distance report and route search happen
                    // later in MyLocationListener, after the new target is already stored above.
                    planRoute();
                    changeMarkersIcon(marker);
                    mListener.onMarkerClick(marker);
                }
                return false;
            }
        };
        // Later replaced by wrappers in the route-result handlers, which still call this same
        // listener first.
        mBaiduMap.setOnMarkerClickListener(mMarkerClickListener);
        // 获取路线规划类实例
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        // 设置搜索结果监听者
        mRoutePlanSearch.setOnGetRoutePlanResultListener(this);
        //开启定位监听
        startLocating();
    }

    /**
     * The position must be a valid index into mMarkerList, otherwise get throws; a negative
     * position or an empty list is ignored.
     */
    public void changeMarkerStatus(int position) {
        if (position >= 0 && mMarkerList != null && !mMarkerList.isEmpty()) {
            changeMarkersIcon(mMarkerList.get(position));
        }

    }

    /**
     * Gives the clicked marker a photo icon and puts the previously selected marker back to its
     * number icon. Example: after selecting record 2, selecting record 5 shows a photo on marker 5
     * and resets marker 2 to the text "3". The marker title must parse as an integer record index,
     * as createTextMarker sets it.
     */
    private void changeMarkersIcon(final Marker marker) {
        if (marker == null || mRecords == null) {
            return;
        }

        String posStr = marker.getTitle();
        if (posStr == null) {
            return;
        }
        final int pos = Integer.valueOf(posStr);

        // Clicking the marker that already shows its photo loads nothing again.
        if (pos != mPreClickPos) {
            // Spot pictures are stored as a comma-separated list; only the first URL is used for
            // the icon.
            String[] urls = mRecords.get(pos).getSpotpictures().split(",");
            if (urls == null || urls.length == 0) {
                return;
            }

            String url = urls[0];
            if (url == null) {
                return;
            }

            loadMarkerImage(url, new OnImageLoaded() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        marker.setIcon(createImageBitmapDescriptor(bitmap));

                        // The swap and the mPreClickPos update happen only once a usable bitmap
                        // arrives, so a failed or recycled load keeps the previous selection
                        // intact.
                        if (mPreClickPos != -1 && mPreClickPos != pos) {
                            mMarkerList.get(mPreClickPos).setIcon(createTextBitmapDescriptor(mPreClickPos));
                        }
                        mPreClickPos = pos;
                    }
                }
            });
        }
    }

    /**
     * Creates picture markers with a start, middle or end badge. Example for three records: index
     * 0 gets type 0 (start), index 1 type 2 (middle), index 2 type 1 (end); a single record gets
     * only the start badge. The first record sets the center and the map moves there before any
     * image has loaded.
     */
    public void createMarkers(final List<RecordBean> records) {
        if (records != null && !records.isEmpty()) {
            for (int i = 0; i < records.size(); i++) {
                RecordBean bean = records.get(i);
                if (bean != null) {
                    if (i == 0) {
                        // Latitude and longitude are stored as strings and parsed here; a
                        // non-numeric value throws NumberFormatException.
                        mCenterPoint = new LatLng(Double.valueOf(bean.getLat()),
                                Double.valueOf(bean.getLng()));

                        LogUtils.loggerDebug(TAG, mCenterPoint.latitude + ":ada:" + mCenterPoint.longitude);
                    }

                    if(i == 0) {
                        loadMarkerImage(bean, i, 0);
                    } else if(i == records.size() - 1) {
                        loadMarkerImage(bean, i, 1);
                    } else {
                        loadMarkerImage(bean, i, 2);
                    }

                }
            }
            notifyLatLngChanged(mCenterPoint);
        }
    }

    /**
     * Adds one numbered marker per non-null record, synchronously and in record order, so
     * mMarkerList index i matches record i. It then centers the map on the first record.
     */
    public void createTextMarkers(final List<RecordBean> records) {
        if (records != null && !records.isEmpty()) {
            // Kept so a click can look up the record's pictures by the index stored in the marker
            // title.
            mRecords = records;

            for(int i = 0; i < records.size(); i++) {
                RecordBean bean = records.get(i);
                if (bean != null) {
                    LatLng latLng = new LatLng(Double.valueOf(bean.getLat()),
                            Double.valueOf(bean.getLng()));
                    mMarkerList.add((Marker) createTextMarker(i, latLng));

                    if (i == 0) {
                        mCenterPoint = latLng;
                        LogUtils.loggerDebug(TAG, mCenterPoint.latitude + ":ada:" + mCenterPoint.longitude);
                    }
                }
            }
            notifyLatLngChanged(mCenterPoint);
        }
    }

    /**
     * Loads the record's picture, or the default scenic icon on failure, and builds the marker on
     * the UI thread. Markers are appended when their image arrives, so mMarkerList follows
     * load-completion order, not record order. The context must be an AudioPlayActivity for the
     * UI-thread posting to work.
     */
    private void loadMarkerImage(final RecordBean bean, final int position, final int type) {
        if (bean == null || mContext == null) {
            return;
        }

        if (mImageMarkerView == null) {
            mImageMarkerView = View.inflate(mContext, R.layout.marker_city_tour_layout, null);
        }

        // Returns only when both coordinates are missing; a record with just one of them reaches
        // the parse below.
        if (bean.getLat() == null && bean.getLng() == null) {
            return;
        }

        final double lat = Double.valueOf(bean.getLat());
        final double lng = Double.valueOf(bean.getLng());

        ImageLoader.getInstance().loadImage(bean.getSpotpictures(), BaseApplication.mOptions, new ImageUtil(new ImageUtil.onImageHandlerFinish() {
            @Override
            public void imageHandlerComplete(final Bitmap bitmap) {
                // A null context means destroyMapManager has run, so a late image result is
                // dropped.
                if (mContext != null) {
                    ((AudioPlayActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!bitmap.isRecycled()) {
                                Marker marker = (Marker) createMarker(mImageMarkerView, bitmap, position, bean.getSpotname(), lat, lng, type);
                                mMarkerList.add(marker);
                            }
                        }
                    });
                }
            }

            @Override
            public void imageHandlerFailed() {
                if (mContext != null) {
                    // On failure the default scenic icon stands in for the photo so the record
                    // still gets a marker.
                    final Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.map_scenic_icon);
                    ((AudioPlayActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Marker marker = (Marker) createMarker(mImageMarkerView, bitmap, position, bean.getSpotname(), lat, lng, type);
                            mMarkerList.add(marker);
                        }
                    });
                }
            }
        }));
    }

    /**
     * The title stores the zero-based index as text, which changeMarkersIcon and the distance
     * report read back; the icon shows the index plus one, so index 0 displays "1".
     */
    public Overlay createTextMarker(int position, LatLng latLng) {
        BitmapDescriptor bitmap = createTextBitmapDescriptor(position);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap).title(""+position);

        // The returned Overlay is the Marker that createTextMarkers casts and stores.
        return mBaiduMap.addOverlay(option);
    }

    private BitmapDescriptor createTextBitmapDescriptor(int position) {
        if (mTextMarkerView == null) {
            mTextMarkerView = View.inflate(mContext, R.layout.marker_text, null);
        }

        // Writing into the shared view is safe only because the descriptor is built right after,
        // before any other call changes the text.
        TextView tvNum = (TextView) mTextMarkerView.findViewById(R.id.tv_marker);
        tvNum.setText("" + (position + 1));

        return createBitmapDescriptor(mTextMarkerView);
    }

    private BitmapDescriptor createBitmapDescriptor(View v) {
        return BitmapDescriptorFactory.fromView(v);
    }

    /**
     * Puts the bitmap into the shared image view's circle view and snapshots it into a marker
     * icon.
     */
    private BitmapDescriptor createImageBitmapDescriptor(Bitmap image) {
        if (mImageMarkerView == null) {
            mImageMarkerView = View.inflate(mContext, R.layout.marker_image_ct_layout, null);
        }

        CircleImageView iv = (CircleImageView) mImageMarkerView.findViewById(R.id.ivc_city_tour_marker);
        iv.setImageBitmap(image);

        return createBitmapDescriptor(mImageMarkerView);
    }

    /**
     * Fetches the URL through Fresco and through the image loader. Each successful result is
     * delivered to the callback on the UI thread, and each failure hands the callback the default
     * scenic icon.
     */
    private void loadMarkerImage(final String image, final OnImageLoaded loaded) {

        if (loaded == null || image == null) {
            return;
        }

        FrescoUtils.getAsyncBitmap(image, new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(final Bitmap bitmap) {
                if (mContext != null && bitmap != null && !bitmap.isRecycled()) {
                    ((AudioPlayActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!bitmap.isRecycled()) {
                                loaded.onImageLoaded(bitmap);
                            }
                        }
                    });
                }
            }

            @Override
            protected void onFailureImpl
            (DataSource<CloseableReference<CloseableImage>> dataSource) {
                // This failure path runs on the loader's callback thread, not posted to the UI
                // thread, and uses mContext without a null check.
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.map_scenic_icon);
                loaded.onImageLoaded(bitmap);
            }
        });

        ImageLoader.getInstance().loadImage(image, BaseApplication.mOptions, new ImageUtil(new ImageUtil.onImageHandlerFinish() {
            @Override
            public void imageHandlerComplete(final Bitmap bitmap) {
                if (mContext != null) {
                    ((AudioPlayActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!bitmap.isRecycled())
                                loaded.onImageLoaded(bitmap);
                        }
                    });
                }
            }

            @Override
            public void imageHandlerFailed() {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.map_scenic_icon);
                loaded.onImageLoaded(bitmap);
            }
        }));
    }

    /**
     * Renders the shared marker view into a bitmap and adds it as a marker; x is the latitude and
     * y the longitude. Example: position 2 with name "Tower" shows "3.Tower". The title is the
     * name, not the index.
     */
    public Overlay createMarker(View v, Bitmap bm, int position, String name, double x, double y, int type) {
        final LatLng point = new LatLng(x, y);
        if(position == 1) {
            mCenterPoint = new LatLng(x, y);
        }

        CircleImageView imageView = (CircleImageView) v.findViewById(R.id.ivc_city_tour_marker);
        imageView.setImageBitmap(bm);

        ImageView startEndIcon = (ImageView) v.findViewById(R.id.iv_maker_ap_frag_start);
        TextView textView = (TextView) v.findViewById(R.id.tv_city_tour_marker_name);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // Start and end markers show a badge and pull the name label 20 dp to the left, presumably
        // to overlap it; middle markers hide the badge and reset the margin. The reset matters
        // because the view is reused.
        if(type == 0) {
            startEndIcon.setVisibility(View.VISIBLE);
            params.setMargins(ScreenTools.dip2px(mContext, -20), 0, 0, 0);
            startEndIcon.setImageResource(R.drawable.lines_location_began3x);
        } else if(type == 1) {
            startEndIcon.setVisibility(View.VISIBLE);
            params.setMargins(ScreenTools.dip2px(mContext, -20), 0, 0, 0);
            startEndIcon.setImageResource(R.drawable.lines_location_end3x);
        } else {
            params.setMargins(0, 0, 0, 0);
            startEndIcon.setVisibility(View.GONE);
        }
        textView.setText((position+1) + "." + name);

        // The view is drawn into a bitmap now, so later edits to the shared view do not change
        // this marker.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getViewBitmap(v));
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap).title(name);

        return mBaiduMap.addOverlay(option);
    }

    /**
     * Lays out the detached view at its natural size, since an UNSPECIFIED measure spec means no
     * size limit, and draws it into the drawing cache. It returns a copy because the cache is
     * destroyed on the next call. The result is null when the view produced no cache.
     */
    private Bitmap getViewBitmap(View addViewContent) {
        addViewContent.destroyDrawingCache();
        addViewContent.setDrawingCacheEnabled(true);
        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        addViewContent.layout(0, 0,
                addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());

        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        } else {
            // 根据bitmap 对象创建一个新的bitmap对象.
            return Bitmap.createBitmap(cacheBitmap);
        }
    }

    /**
     * The map may finish loading after markers already set the center, so the map is recentered
     * here once it is ready.
     */
    @Override
    public void onMapLoaded() {
        LogUtils.loggerDebug(TAG, "map loaded!!!");
        notifyLatLngChanged(mCenterPoint);
    }

    /**
     * Animates the camera to the point at a fixed zoom of 17; null points and a released map are
     * ignored.
     */
    private void notifyLatLngChanged(LatLng point) {
        if (point == null || mBaiduMap == null) {
            return;
        }

        LogUtils.loggerDebug(TAG, "notify location changed");
        mMapStatus = new MapStatus.Builder().target(point)
                .zoom(17).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
    }

    /**
     * Called by the route search with walking results. An ambiguous address shows a data-error
     * toast. A result with at least one route recenters the map, draws the first route and
     * replaces the previous overlay.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            Toast.makeText(mContext, R.string.data_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR && result.getRouteLines() != null && result.getRouteLines().size() > 0) {
            //获取步行线路规划结果
            moveMapCenterTo();

            // The custom overlay uses transparent start and end icons so the route does not cover
            // the tour markers.
            final WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
            // The route overlay and the marker click listener installed in initMapView both
            // receive marker clicks from this point on.
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // The non-short-circuit | makes both handlers run on every click even when the
                    // first returns true.
                    return mMarkerClickListener.onMarkerClick(marker) | overlay.onMarkerClick(marker);
                }
            });
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();

            if (mOverlayManager != null) {
                mOverlayManager.removeFromMap();
            }
            mOverlayManager = overlay;
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            Toast.makeText(mContext, R.string.data_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR && result.getRouteLines() != null && result.getRouteLines().size() > 1) {
            final TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    return mMarkerClickListener.onMarkerClick(marker) | overlay.onMarkerClick(marker);
                }
            });
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
            // The previous overlay was already removed in startRoutePlaning before this search was
            // issued.
            mOverlayManager = overlay;
        }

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

    /**
     * Clears the old route, then searches from point1 to point2. Example: 2500 m gives a walking
     * search, while 4200 m gives a transit search that is sent only if a city name is known.
     * Results arrive in onGetWalkingRouteResult or onGetTransitRouteResult.
     */
    private void startRoutePlaning(LatLng point1, LatLng point2, String cityName) {
        if (point1 == null || point2 == null) {
            return;
        }

        LogUtils.loggerDebug(TAG, "" +
                point1.latitude + " : " + point1.longitude + " point2 === " +
                point2.latitude + " : " + point2.longitude);

        if (mOverlayManager != null) {
            mOverlayManager.removeFromMap();
        }
        // 设置起终点信息
        PlanNode stNode = PlanNode.withLocation(point1);
        PlanNode enNode = PlanNode.withLocation(point2);
        double m = DistanceUtil.getDistance(point1, point2);
        LogUtils.loggerDebug(TAG, "m = " + m);

        if (m > DIFF_DISTANCE) {
            if (cityName != null && !cityName.isEmpty()) {
                mRoutePlanSearch.transitSearch(new TransitRoutePlanOption()
                        .city(cityName).from(stNode).to(enNode));
            }
        } else {
            mRoutePlanSearch.walkingSearch((new WalkingRoutePlanOption())
                    .from(stNode).to(enNode));
        }

    }

    // 定制RouteOverly
    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.transparent);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.transparent);
        }
    }

    /**
     * Transit overlay that returns null for its start and end markers.
     */
    private class MyTransitRouteOverlay extends TransitRouteOverlay {

        public MyTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }
    }

    /**
     * Does not search directly: the flag makes the next location fix report the distance to the
     * selected marker, and that fix may then start the route search.
     */
    public void planRoute() {
        isNeedPlanRoot = true;
        startLocating();
    }

    /**
     * Releases resources in order: location updates are stopped and their listener removed, then
     * the route search is destroyed, then the map view if this object created it. Clearing
     * mContext makes pending image callbacks skip their work.
     */
    public void destroyMapManager() {
        stopLocating();
        if (mLocationClient != null && mLocationListener != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }
        if (mRoutePlanSearch != null) {
            mRoutePlanSearch.destroy();
        }
        if (mOwnsMapView && mMapView != null) {
            mMapView.onDestroy();
        }
        mBaiduMap = null;
        mLocationClient = null;
        mOverlayManager = null;
        mContext = null;
    }


    /**
     * Callback from loadMarkerImage(String, ...) that receives the downloaded photo or the default
     * icon.
     */
    private interface OnImageLoaded {
        void onImageLoaded(Bitmap bitmap);
    }

    /**
     * Told which marker was clicked after the manager has updated its target and icons.
     */
    public interface OnCityTourMapMarkerEventListener {
        void onMarkerClick(Marker marker);
    }

    /**
     * Receives the marker title, which is the index text for numbered markers, and the truncated
     * meter distance.
     */
    public interface OnDistanceListener {
        void onDistanceChanged(String name, int distance);
    }

    /**
     * Handles each fix: stores the city and position, reports the distance once if planRoute asked
     * for it, and may start route planning. It also updates the map's my-location dot. The
     * distance is measured to mCenterPoint, the current target.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location != null) {
                LogUtils.loggerDebug(TAG, "定位成功");
                mCityName = location.getCity();
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                LogUtils.loggerDebug(TAG, "定位位置：lat = " + lat + "  ，lng：=" + lng);

                LatLng latLng = new LatLng(lat, lng);
                mCurrentLocation = latLng;
                if (isNeedPlanRoot) {
                    // The report needs a listener, a clicked marker and a non-empty list. The
                    // distance is cast to int, so 1234.7 m is reported as 1234.
                    if (mDistanceListener != null && mCurrentPos > -1 && mMarkerList != null && !mMarkerList.isEmpty()) {
                        Marker marker = mMarkerList.get(mCurrentPos);
                        if (marker != null) {
                            mDistanceListener.onDistanceChanged(marker.getTitle(),
                                    (int) getDistance(latLng, mCenterPoint));
                        }
                    }

                    isNeedPlanRoot = false;

                }

                LogUtils.loggerDebug(TAG, "当前位置到目标位置距离：" + getDistance(latLng, mCenterPoint));

                String s = "当前距离=" + getDistance(latLng, mCenterPoint)
                        + "; 交通方式：" + transport;
                // A route is planned on any fix within 3000 m of the target when the transport
                // code is 1 or less. With the 30-second scan span this can redraw the route on
                // each periodic fix.
                if(getDistance(latLng, mCenterPoint) <= DIFF_DISTANCE && transport != null && Integer.valueOf(transport) <= 1) {
                    startRoutePlaning(latLng, mCenterPoint, mCityName);
                }

                MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
                locationBuilder.latitude(latLng.latitude);
                locationBuilder.longitude(latLng.longitude);
                MyLocationData locationData = locationBuilder.build();
                if (mBaiduMap != null) {
                    mBaiduMap.setMyLocationData(locationData);
                }
            }
        }

        /**
         * Receives POI results from the location client; nothing is done with them.
         */
        public void onReceivePoi(BDLocation bdLocation) {

        }
    }

    /**
     * 开始定位
     */
    private void startLocating() {
        // Created once, with GPS on and a 30-second periodic scan (1000 * 30 ms); the listener is
        // registered only at creation, so repeated calls do not add duplicates.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mContext);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setScanSpan(1000 * 30);
            mLocationClient.setLocOption(option);
            mLocationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(mLocationListener);
        }

        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }

        // Asks for a fresh fix now, so a click does not wait for the next 30-second scan.
        mLocationClient.requestLocation();
    }

    /**
     * 结束定位
     */
    private void stopLocating() {
        // Stops updates but keeps the client and its listener; startLocating can start it again.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }
}
